package com.caldelin.launcher.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caldelin.launcher.util.PackageUtil;

public class RecommendClickListener extends BaseDownloadListener implements View.OnClickListener{

	private Activity activity;
	private char type;
	
	public RecommendClickListener(Activity activity,char type) {
		super(activity);
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		boolean check = PackageUtil.checkObvivexTV(activity);
		if(!check){
			downLoadObvivex();
		}else{
			Intent intent=new Intent();
			intent.putExtra("LauncherType", "Recommend");
			intent.setAction("com.kanketv.video.launcher");
			switch (type) {
			case 'T':
				intent.putExtra("type", 'T');
				break;
			case 'F':
				intent.putExtra("type", 'F');
				break;
			case 'C':
				intent.putExtra("type", 'C');
				break;
			case 'S':
				intent.putExtra("type", 'S');
				break;
			case 'H':
				intent.putExtra("type", 'H');
				break;
			}
			activity.sendBroadcast(intent);
		}
	}

}

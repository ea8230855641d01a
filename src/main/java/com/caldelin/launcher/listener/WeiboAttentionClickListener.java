package com.caldelin.launcher.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caldelin.launcher.util.PackageUtil;

public class WeiboAttentionClickListener extends BaseDownloadListener implements View.OnClickListener{

	private Activity activity;
	private char type;
	
	public WeiboAttentionClickListener(Activity activity,char type) {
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
			intent.putExtra("LauncherType", "WAttention");
			intent.putExtra("title", "\u03a2\ufffd\ufffd\ufffd\ufffd\u05e2");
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
			}
			activity.sendBroadcast(intent);
		}
	}

}

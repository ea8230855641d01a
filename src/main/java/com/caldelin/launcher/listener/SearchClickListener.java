/*
 * Click handler that broadcasts a "Search" launcher intent with a fixed title extra once the
 * player package is present, and otherwise starts the base-class download and install.
 */
package com.caldelin.launcher.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caldelin.launcher.util.PackageUtil;

public class SearchClickListener extends BaseDownloadListener implements View.OnClickListener{

	private Activity activity;
	
	public SearchClickListener(Activity activity) {
		super(activity);
		this.activity = activity;
	}
	

	@Override
	public void onClick(View v) {
		boolean check = PackageUtil.checkObvivexTV(activity);
		if(!check){
			downLoadObvivex();
		}else{
			Intent intent=new Intent();
			intent.putExtra("LauncherType", "Search");
			// The title is a fixed literal, passed on exactly as written.
			intent.putExtra("title", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
			intent.setAction("com.kanketv.video.launcher");
			activity.sendBroadcast(intent);
		}
	}
}

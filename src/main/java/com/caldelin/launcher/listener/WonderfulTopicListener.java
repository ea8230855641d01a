/*
 * Click handler that broadcasts a "WonderfulTopic" launcher intent, with no extra beyond
 * LauncherType, when the player package is installed; otherwise it starts the base-class download
 * and install.
 */
package com.caldelin.launcher.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caldelin.launcher.util.PackageUtil;

public class WonderfulTopicListener extends BaseDownloadListener implements View.OnClickListener{

	private Activity activity;
	
	public WonderfulTopicListener(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		boolean check = PackageUtil.checkObvivexTV(activity);
		if(!check){
			downLoadObvivex();
		}else{
			Intent intent=new Intent();
			intent.putExtra("LauncherType", "WonderfulTopic");
			intent.setAction("com.kanketv.video.launcher");
			activity.sendBroadcast(intent);
		}
	}

}

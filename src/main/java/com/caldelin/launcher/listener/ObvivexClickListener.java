/*
 * Click handler that broadcasts a "MyObvivex" launcher intent when the player package is
 * installed, and otherwise starts the base-class download and install.
 */
package com.caldelin.launcher.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caldelin.launcher.util.PackageUtil;

public class ObvivexClickListener extends BaseDownloadListener implements View.OnClickListener{

	public ObvivexClickListener(Activity activity) {
		super(activity);
		// Sets this class's own activity field; the base class keeps its own copy from super.
		this.activity = activity; 
	}

	private Activity activity;
	@Override
	public void onClick(View v) {
		
		boolean check = PackageUtil.checkObvivexTV(activity);
		if(!check){
			downLoadObvivex();
		}else{
			Intent intent=new Intent();
			intent.putExtra("LauncherType", "MyObvivex");
			intent.setAction("com.kanketv.video.launcher");
			activity.sendBroadcast(intent);
		}
	}
}

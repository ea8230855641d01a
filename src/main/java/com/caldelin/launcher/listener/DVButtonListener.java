/*
 * Click handler that broadcasts a "DVplay" launcher intent carrying the URL given at construction,
 * once the player package is present; when the package is missing it starts the base-class
 * download and install instead. Its download callbacks only delegate to the base class.
 */
package com.caldelin.launcher.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caldelin.launcher.util.PackageUtil;

import java.io.File;

public class DVButtonListener extends BaseDownloadListener implements View.OnClickListener{

	private Activity activity;
	private String url;
	
	public DVButtonListener(String url,Activity activity) {
		super(activity);
		this.url = url;
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		boolean check = PackageUtil.checkObvivexTV(activity);
		if(!check){
			downLoadObvivex();
		}else{
			Intent intent=new Intent();
			intent.putExtra("LauncherType", "DVplay");
			// The url is passed on unchanged, so whatever string the constructor received reaches
			// the receiver as is.
			intent.putExtra("url", url);
			intent.setAction("com.kanketv.video.launcher");
			activity.sendBroadcast(intent);
		}
	}

	@Override
	public void onDownloadProgressChanged(File downloadedFile, int progress) {
		super.onDownloadProgressChanged(downloadedFile, progress);
	}

	@Override
	public void onDownloadStart(File downloadedFile) {
		super.onDownloadStart(downloadedFile);
	}

	@Override
	public void onDownloadStop(File downloadedFile, int status, int flag) {
		super.onDownloadStop(downloadedFile, status, flag);
	}

}

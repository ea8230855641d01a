/*
 * Click handler for a channel tile: if the player package is missing it starts the base-class
 * download and install, and otherwise it broadcasts a "Channel" launcher intent tagged with the
 * tile's category.
 */
package com.caldelin.launcher.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caldelin.launcher.util.Category;
import com.caldelin.launcher.util.PackageUtil;

public class ChannelListener extends BaseDownloadListener implements View.OnClickListener{
	
	private Activity activity;
	private char type;
	public ChannelListener(Activity activity,char type) {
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
			intent.putExtra("LauncherType", "Channel");
			intent.setAction("com.kanketv.video.launcher");
			// Only TV, FILM, COMIC, ART and DOC add a "type" extra; any other char sends the
			// broadcast without one.
			switch (type) {
			case Category.TV:
				intent.putExtra("type", Category.TV);
				break;
			case Category.FILM:
				intent.putExtra("type", Category.FILM);
				break;
			case Category.COMIC:
				intent.putExtra("type", Category.COMIC);
				break;
			case Category.ART:
				intent.putExtra("type", Category.ART);
				break;
			case Category.DOC:
				intent.putExtra("type", Category.DOC);
				break;
			}
			activity.sendBroadcast(intent);
		}
	}
}

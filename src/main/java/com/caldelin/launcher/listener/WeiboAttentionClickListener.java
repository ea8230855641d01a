/*
 * Click handler that broadcasts a "WAttention" launcher intent with a fixed title and the tile's
 * category when the player package is installed, and otherwise starts the base-class download and
 * install.
 */
package com.caldelin.launcher.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caldelin.launcher.util.Category;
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
			// Only TV, FILM and COMIC set "type"; any other char sends no type extra.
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
			}
			activity.sendBroadcast(intent);
		}
	}

}

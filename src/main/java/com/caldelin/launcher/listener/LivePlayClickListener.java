/*
 * Click handler for a live channel tile: when the player package is missing it starts the
 * base-class download and install. Otherwise play reads the network flag from
 * NetworkChangeBroadCast and either shows a rounded toast or broadcasts a "LivePlay" intent with
 * the live item's id and channel. showRoundCornerToast builds a custom Toast view from a string
 * resource and shows it at once.
 */
package com.caldelin.launcher.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.caldelin.launcher.R;
import com.caldelin.launcher.broadcast.NetworkChangeBroadCast;
import com.caldelin.launcher.data.node.LiveBasicInfo;
import com.caldelin.launcher.util.PackageUtil;

import java.io.File;

public class LivePlayClickListener extends BaseDownloadListener implements View.OnClickListener{

	private Activity activity;
	private LiveBasicInfo liveBasicInfo;
	
	public LivePlayClickListener(Activity activity, LiveBasicInfo liveBasicInfo) {
		super(activity);
		this.activity = activity;
		this.liveBasicInfo = liveBasicInfo;
	}

	@Override
	public void onClick(View v) {
		// The package check runs before the network check here, so with no package and no network
		// the download is still attempted.
		boolean check = PackageUtil.checkObvivexTV(activity);
		if(!check){
			downLoadObvivex();
		}else{
			play();
		}
	}
	
	private void play(){
		 if(!NetworkChangeBroadCast.getNetStatus()){
	        	showRoundCornerToast(activity, R.string.net_info);
	     }else{
	        System.out.println("The live id is:"+ liveBasicInfo.getId());
	        System.out.println("The channel is:"+ liveBasicInfo.getChannel());
			Intent livePlay=new Intent();
			livePlay.putExtra("LauncherType", "LivePlay");
			livePlay.putExtra("onliveId", liveBasicInfo.getId());
			livePlay.putExtra("channel", liveBasicInfo.getChannel());
			livePlay.setAction("com.kanketv.video.launcher");
			activity.sendBroadcast(livePlay);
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

	/**
	 * Static and needs only a Context; the returned Toast is already showing, so a caller may
	 * cancel it.
	 */
	public static Toast showRoundCornerToast(Context context, int resid) {
		Toast toast = new Toast(context);
		
		TextView txt = new TextView(context);
		txt.setTextColor(Color.WHITE);
		txt.setTextSize(24);
		txt.setText(context.getString(resid));
		txt.setBackgroundResource(R.drawable.toast_conners_style);
		// Padding of 30 px left and right and 15 px top and bottom keeps the text off the edges of
		// the rounded background.
		txt.setPadding(30, 15, 30, 15);

		toast.setView(txt);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
		return toast;
	}

}

/*
 * Click handler for a video tile: it first checks the network flag from NetworkChangeBroadCast and
 * shows a rounded toast when offline. Online, it starts the base-class download and install if the
 * player package is missing, and otherwise calls play. play broadcasts a "VideoPlay" launcher
 * intent filled from the VideoBasicInfo given at construction. The download callbacks only
 * delegate to the base class.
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
import com.caldelin.launcher.data.node.VideoBasicInfo;
import com.caldelin.launcher.util.PackageUtil;

import java.io.File;

public class VideoPlayClickListener extends BaseDownloadListener implements
		View.OnClickListener {

	private VideoBasicInfo videoBasicInfo;
	private Activity activity;

	public VideoPlayClickListener(Activity activity, VideoBasicInfo basicInfo) {
		super(activity);
		this.videoBasicInfo = basicInfo;

		this.activity = activity;
	}


	@Override
	public void onClick(View view) {
		
		// The network is checked first here, so while offline the package is not checked and
		// nothing is downloaded.
		if(!NetworkChangeBroadCast.getNetStatus())
		{     
	     	VideoPlayClickListener.showRoundCornerToast(activity, R.string.net_info);
	     	
	    }
		else {
			
			boolean check = PackageUtil.checkObvivexTV(activity);
			if (!check) {
				downLoadObvivex();
			} else {
				play();
			}
		}
	}

	/**
	 * Public, so it can be called directly; doing so skips the network and package checks that
	 * onClick performs. A null info makes it do nothing.
	 */
	public void play() {
		if (videoBasicInfo != null) {
			System.out.println("The title:"+videoBasicInfo.getTitle());
			System.out.println("The subTitle:"+videoBasicInfo.getSubTitle());
			System.out.println("The classId:"+videoBasicInfo.getClassId());
			System.out.println("The playId:"+videoBasicInfo.getPlayId());
			System.out.println("The movieId:"+videoBasicInfo.getId());
			System.out.println("The flagOfHtml5:"+videoBasicInfo.getFlagOfHtml5());
			Intent videoPlay = new Intent();
			videoPlay.putExtra("LauncherType", "VideoPlay");
			videoPlay.putExtra("subTitle", videoBasicInfo.getSubTitle());
			videoPlay.putExtra("title", videoBasicInfo.getTitle());
			// videoSource is always the string "0" on this path.
			videoPlay.putExtra("videoSource", "0");
			videoPlay.putExtra("classId", videoBasicInfo.getClassId());
			videoPlay.putExtra("playId", videoBasicInfo.getPlayId());
			videoPlay.putExtra("webId", videoBasicInfo.getWebId());
			videoPlay.putExtra("videoId", videoBasicInfo.getId());
			videoPlay.putExtra("flagOfHtml5", videoBasicInfo.getFlagOfHtml5());
			videoPlay.setAction("com.kanketv.video.launcher");
			activity.sendBroadcast(videoPlay);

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
	 * Same as LivePlayClickListener.showRoundCornerToast: a white 24 sp text view on the rounded
	 * background, shown for LENGTH_SHORT and returned already showing.
	 */
	public static Toast showRoundCornerToast(Context context, int resid) {
		Toast toast = new Toast(context);
		
		TextView txt = new TextView(context);
		txt.setTextColor(Color.WHITE);
		txt.setTextSize(24);
		txt.setText(context.getString(resid));
		txt.setBackgroundResource(R.drawable.toast_conners_style);
		txt.setPadding(30, 15, 30, 15);

		toast.setView(txt);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
		return toast;
	}

}

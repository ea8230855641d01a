/*
 * Moves download events from the download thread to the thread that owns this Handler.
 * HttpDownloader calls this object's notifier methods, and each one packs its event into a Message
 * with a Bundle. handleMessage later unpacks the Message on the Handler's thread and forwards it
 * to the wrapped notifier. A static flag allows one download at a time, and a second request is
 * answered at once with a MULTI_DOWNLOAD stop. Pause, Resume and Stop pass straight to the
 * downloader.
 */
package com.obvivex.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;

public class DownloadHandler extends Handler implements IDownloadNotifier {
	private static final long serialVersionUID = 1L;
	private static final int MSG_PROGRESS_CHANGED = 0;
	private static final int MSG_START = 1;
	private static final int MSG_STOP = 2;
	IDownloadNotifier notifier;
	/**
	 * Static, so every DownloadHandler in the process shares it; set when a download starts and
	 * cleared in onDownloadStop.
	 */
	private static boolean downloading = false;

	private HttpDownloader downloader = new HttpDownloader(this);

	public DownloadHandler(IDownloadNotifier notifier) {
		this.notifier = notifier;
	}
	
	public void downFile(final String urlStr, final String path, final String fileName) {
		
		// A rejected request is reported directly on the caller's thread, not through a Message;
		// the file is the existing one under external storage, or null.
		if(downloading){
			FileUtil fileUtil = new FileUtil();
			File file = fileUtil.isFileExist(path+fileName);
			notifier.onDownloadStop(file, Signal.MULTI_DOWNLOAD, 0);
		}else{
			downloading = true;
			downloader.downFile(urlStr, path, fileName);
		}
		
	}

	public void Resume() {
		downloader.Resume();
	}

	public void Pause() {
		downloader.Pause();
	}

	public void Stop() {
		downloader.Stop();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		File file = (File) bundle.getSerializable("file");
		int progress = bundle.getInt("progress");
		int signal = bundle.getInt("signal");
		// Keys a message kind never puts, such as progress and signal for MSG_START, read as 0.
		switch (msg.what) {
		case MSG_PROGRESS_CHANGED:
			notifier.onDownloadProgressChanged(file, progress);
			break;
		case MSG_START:
			notifier.onDownloadStart(file);
			break;
		case MSG_STOP:
			notifier.onDownloadStop(file, signal, progress);
			break;

		}
	}

	@Override
	public void onDownloadProgressChanged(File file, int progress) {
		Message msg = obtainMessage();
		msg.what = MSG_PROGRESS_CHANGED;
		Bundle bundle = new Bundle();
		bundle.putSerializable("file", file);
		bundle.putInt("progress", progress);
		msg.setData(bundle);
		msg.sendToTarget();
	}

	@Override
	public void onDownloadStart(File file) {
		Message msg = obtainMessage();
		msg.what = MSG_START;
		Bundle bundle = new Bundle();
		bundle.putSerializable("file", file);
		msg.setData(bundle);
		msg.sendToTarget();
	}

	@Override
	public void onDownloadStop(File file, int signal, int progress) {
		// Cleared before posting, so a new downFile is accepted as soon as the stop is reported.
		downloading = false;
		Message msg = obtainMessage();
		msg.what = MSG_STOP;
		Bundle bundle = new Bundle();
		bundle.putSerializable("file", file);
		bundle.putInt("signal", signal);
		bundle.putInt("progress", progress);
		msg.setData(bundle);
		msg.sendToTarget();
	}

}

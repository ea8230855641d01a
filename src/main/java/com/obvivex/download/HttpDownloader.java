/*
 * Starts each download on a new thread. That thread opens the HTTP connection, reads the content
 * length and hands the stream to FileUtil.write2SDFromInput, which reports start, progress and
 * stop to the notifier. doDownload is synchronized, so downloads through one instance run one
 * after another. Pause, Resume and Stop all go to the same FileUtil. The Parcelable part writes
 * only the notifier and rebuilds a downloader around it.
 */
package com.obvivex.download;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpDownloader implements Parcelable  {

	private IDownloadNotifier notifier;
	FileUtil fileUtil = new FileUtil();
	
	HttpDownloader(IDownloadNotifier notifier) {
		this.notifier = notifier;
	}

	public void downFile(final String urlStr, final String path, final String fileName) {
			new DownloadThread(urlStr, path, fileName).start();
	}
	private class DownloadThread extends Thread{
		String urlStr, path, fileName;
		public DownloadThread(String urlStr, String path, String fileName){
			this.urlStr = urlStr;
			this.path = path;
			this.fileName = fileName;
		}
		@Override
		public void run() {
			doDownload(urlStr, path, fileName);
		}
	}

	private synchronized void doDownload(String urlStr, String path, String fileName) {
		// Used only for the stop reports raised in this method; FileUtil builds its own path under
		// external storage.
		File file = new File(path + fileName);
		InputStream input = null;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection urlCon = (HttpURLConnection) url.openConnection();
			int contentLength = urlCon.getContentLength();
			input = urlCon.getInputStream();
			File file1 = fileUtil.write2SDFromInput(path, fileName, input, contentLength, notifier);
			if(file1 == null){
				notifier.onDownloadStop(file, Signal.UNKNOWN_EXCEPTION, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Failures while opening the URL, connection or stream land here, while errors during
			// writing are caught and reported inside FileUtil.
			notifier.onDownloadStop(file, Signal.NETWORK_EXCEPTION, 0);
		} finally {
			try {
				// input is still null when the connection failed; the resulting exception is
				// caught below.
				input.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	void Resume() {
		fileUtil.onResume();
	}

	void Pause() {
		fileUtil.onPause();
	}

	void Stop() {
		fileUtil.onStop();
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// createFromParcel wraps the notifier in a new downloader with its own FileUtil, so pause
		// and stop state are not carried over.
		parcel.writeSerializable(notifier);
	}

	public static final Parcelable.Creator<HttpDownloader> CREATOR = new Parcelable.Creator<HttpDownloader>() {  
        public HttpDownloader createFromParcel(Parcel source) {   
        	IDownloadNotifier notifier = (IDownloadNotifier) source.readSerializable();
            return new HttpDownloader(notifier);  
        }  
        public HttpDownloader[] newArray(int size) {  
            return new HttpDownloader[size];  
        }  
    };

}

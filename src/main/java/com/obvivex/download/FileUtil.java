package com.obvivex.download;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Writes a stream to external storage and holds the pause and stop flags that the write loop
 * polls; each HttpDownloader has one instance.
 */
class FileUtil implements IDownloadController{

	private String SDPATH;
	private boolean isStop, isPause, isStart;
	private static final int TIME_OUT = 5000;
	private Timer timeoutTimer;
	int lastProgress;
	public FileUtil() {
		// Every path given to this class is relative to this root, which ends in a slash.
		SDPATH = Environment.getExternalStorageDirectory() + "/";
	}

	public String getSDPATH() {
		return SDPATH;
	}

	public File createSDFile(String fileName) throws IOException {
		File file = new File(SDPATH + fileName);
		file.createNewFile();
		return file;
	}

	public File createSDDir(String dirName) {
		File dir = new File(SDPATH + dirName);
		dir.mkdirs();
		return dir;
	}

	public File isFileExist(String fileName) {
		File file = new File(SDPATH + fileName);
		return file.exists() ? file : null;
	}
	/**
	 * 写文件
	 */
	public File write2SDFromInput(String path, String fileName, InputStream input, int contentLength, IDownloadNotifier notifier) {
		File file = null;
		OutputStream output = null;
		int progress = 0;
		try {
			createSDDir(path);
			file = createSDFile(path + fileName);
			output = new FileOutputStream(file);
			notifier.onDownloadStart(file);
			// The buffer is resized on each pass to what the stream reports as readable without
			// blocking, and holds at least one byte so that a read can report the end of the stream.
			byte[] buffer = new byte[Math.max(input.available(), 1)];
			int total = 0;
			int readLength = 0;
			isStart = true;
			// Stall watchdog: if lastProgress has not moved after TIME_OUT ms, it reports
			// NETWORK_EXCEPTION with the last progress it saw.
			initTimer(notifier, file, progress, Signal.NETWORK_EXCEPTION);
			while ((readLength = input.read(buffer)) != -1) {
				output.write(buffer, 0, readLength);
				buffer = new byte[Math.max(input.available(), 1)];
				total += readLength;
				//算出下载百分比，然后显示到进度条上
				double currentRatio = total * 1.0 / contentLength;
				int currentProgress = progress;
				progress = (int) (currentRatio * 100);
				lastProgress = progress;
				if (currentProgress != progress) {
					notifier.onDownloadProgressChanged(file, progress);
				}
				/**
				 * 用户停止
				 */
				if (isStop)
					throw new UserStopException("user stop");
				// Blocks the download thread on lock until onResume or onStop notifies it.
				if (isPause) {
					t_wait();
				}
			}
			//清空缓存
			output.flush();
			notifier.onDownloadStop(file, Signal.FINISH, 100);
		} catch (UserStopException e) {
			e.printStackTrace();
			notifier.onDownloadStop(file, Signal.USER_STOP, 0);
		} catch (Exception e) {
			e.printStackTrace();
			notifier.onDownloadStop(file, Signal.UNKNOWN_EXCEPTION, 0);
		} finally {
			// With isStart false, a pending watchdog task will not report a stop. The stop flag
			// belongs to this download, so the next one starts without it.
			isStart = false;
			isStop = false;
			if (timeoutTimer != null)
				timeoutTimer.cancel();
			try {
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	private Object lock = new Object();
	@Override
	public void onResume() {
		isPause = false;
		t_notify();
	}

	@Override
	public void onPause() {
		isPause = true;
	}

	@Override
	public void onStop() {
		isStop = true;
		// A paused download is waiting on lock; it wakes to see the stop.
		t_notify();
	}
	
	private synchronized void t_wait(){
		try {
			synchronized(lock){
				// Checked under lock, so a resume that came before the wait is not lost.
				while (isPause)
					lock.wait();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private void t_notify(){
		synchronized(lock){
			isPause = false;
			lock.notifyAll();
		}
	}
	
	protected void initTimer(IDownloadNotifier notifier, File file, int progress, int signal){
		timeoutTimer = new Timer();
		timeoutTimer.schedule(new AutoCountTimerTask(notifier, file, progress, signal), TIME_OUT);
	}
	
	/**
	 * Re-arms only if a timer was started; cancel drops the earlier task.
	 */
	public void refreshTimer(IDownloadNotifier notifier, File file, int progress, int signal){
		if(timeoutTimer != null){
			timeoutTimer.cancel();
			timeoutTimer.purge();
			initTimer(notifier, file, progress, signal);
		}
	}
	
	protected class AutoCountTimerTask extends TimerTask{
		
		public AutoCountTimerTask(IDownloadNotifier notifier, File file, int progress, int signal){
			this.notifier = notifier;
			this.file = file;
			this.progress = progress;
			this.signal = signal;
		}
		File file;
		int progress;
		int signal;
		IDownloadNotifier notifier;
		@Override
		public void run() {
			// Acts only while a write runs. With no progress since the last check it reports a
			// stop, unless the user paused; otherwise it re-arms with the newer progress.
			if(isStart){
				if(lastProgress == progress && !isPause){
					notifier.onDownloadStop(file, signal, progress);
				}else {
					refreshTimer(notifier, file, lastProgress, signal);
				}
			}
		}
		
	}
}

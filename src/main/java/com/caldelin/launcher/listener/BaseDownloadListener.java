/*
 * Base for the launcher's click listeners that need the player package: downLoadObvivex installs
 * it from external storage when a copy is already there, and otherwise starts a DownloadHandler
 * with this object as the notifier. The handler then calls back here: onDownloadStart opens a
 * 0–100 progress dialog, onDownloadProgressChanged moves its bar, and onDownloadStop closes it and
 * then either installs the finished file or shows a network-error toast. progressDlg is shared by
 * these callbacks and stays null until onDownloadStart runs.
 */
package com.caldelin.launcher.listener;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.obvivex.download.DownloadHandler;
import com.obvivex.download.IDownloadNotifier;
import com.obvivex.download.Signal;
import com.caldelin.launcher.R;
import com.caldelin.launcher.util.LauncherUtil;

import java.io.File;

public abstract class BaseDownloadListener implements IDownloadNotifier {
	private static final long serialVersionUID = 1L;
	private ProgressDialog progressDlg = null;
	Activity activity = null;
	
	public BaseDownloadListener(Activity activity){
		this.activity = activity;
	}
	
	public void downLoadObvivex() {
		// onDownloadStop moves a finished download to this same path, so a copy from an earlier
		// completed download is installed without fetching it again.
		File file = new File(LauncherUtil.SDPATH + LauncherUtil.KANKETV_DIRECTORY + LauncherUtil.KANKETV_FILENAME);
		if (file.exists()) {
			installApplication(file);
		} else {
			DownloadHandler downloadHandler = new DownloadHandler(this);
			downloadHandler.downFile("http://www.vendor.example/tv/Player_Public.apk",
					LauncherUtil.KANKETV_DIRECTORY_CACHE, LauncherUtil.KANKETV_FILENAME);
		}
	}

	@Override
	public void onDownloadStop(File downloadedFile, int status, int flag) {
		if (progressDlg != null) {
			progressDlg.cancel();
		}
		// Only FINISH installs; the two exception statuses show a toast, and any other status just
		// closes the dialog.
		if (status == Signal.FINISH) {
			// Download finished: move the file out of the cache and install it
			File file = new File(LauncherUtil.SDPATH + LauncherUtil.KANKETV_DIRECTORY + LauncherUtil.KANKETV_FILENAME);
			downloadedFile.renameTo(file);
			installApplication(file);
		} else if (status == Signal.UNKNOWN_EXCEPTION || status == Signal.NETWORK_EXCEPTION) {

			Toast toast = Toast.makeText(activity, "网络异常",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

	}

	/**
	 * Opens the system installer through an ACTION_VIEW intent that carries a file URI and the
	 * package-archive MIME type.
	 */
	private void installApplication(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	@Override
	public void onDownloadProgressChanged(File downloadedFile, int progress) {
		progressDlg.setProgress(progress);
	}

	@Override
	public void onDownloadStart(File downloadedFile) {
		showDownloadDialog();
	}

	private void showDownloadDialog() {
		progressDlg = new ProgressDialog(activity);
		progressDlg.setProgress(0);
		progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDlg.setTitle(activity.getString(R.string.downloading));
		progressDlg.setMessage(activity.getString(R.string.wait));
		progressDlg.setMax(100);
		// Cancelling only hides the dialog; nothing here stops the download.
		progressDlg.setCancelable(true);
		progressDlg.setCanceledOnTouchOutside(false);
		progressDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		progressDlg.show();
	}

}

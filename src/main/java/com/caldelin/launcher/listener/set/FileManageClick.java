/*
 * Asks the system for any app that can pick an openable file of any type; when no app answers, a
 * toast is shown instead.
 */
package com.caldelin.launcher.listener.set;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.caldelin.launcher.R;
import com.caldelin.launcher.scroll.ToastShow;

public class FileManageClick implements OnClickListener {

	private Activity activity;

	public FileManageClick(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// With no file manager to answer, the same toast as SetClick's is shown.
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			ToastShow.showRoundCornerToast(activity, R.string.category_error);
		}
	}
}

/*
 * Opens the url given at construction with an ACTION_VIEW intent, so the system picks the app that
 * handles it.
 */
package com.caldelin.launcher.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the advert's link.
 */
public class ADButtonListener implements View.OnClickListener {

	private Activity activity;
	private String url;

	public ADButtonListener(String url, Activity activity) {
		this.url = url;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(intent);
	}
}

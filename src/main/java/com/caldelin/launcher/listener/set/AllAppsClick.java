/*
 * Click listener that opens ApplicationActivity from the given activity; it holds only that
 * activity and passes no extras.
 */
package com.caldelin.launcher.listener.set;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.caldelin.launcher.applications.ApplicationActivity;

public class AllAppsClick implements OnClickListener {

	private Activity activity;

	public AllAppsClick(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ApplicationActivity.class));
	}
}

/*
 * Starts the app at the clicked row of the all-apps grid with the intent that the app itself
 * supplies.
 */
package com.caldelin.launcher.applications;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.caldelin.launcher.applications.util.Application;
import com.caldelin.launcher.applications.util.ApplicationData;

/**
 * A click starts the clicked app of the all-apps list.
 */
public class ApplicationsItemClickListener implements AdapterView.OnItemClickListener {
	private Activity activity;

	public ApplicationsItemClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes ApplicationData's all-apps list directly, so the adapter must show
		// that list in the same order.
		Application app = ApplicationData.getInstance().getAppAllList().get(position);
		activity.startActivity(app.getIntent());
	}
}

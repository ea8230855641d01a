/*
 * On a long press, looks up the app at the pressed position in getAppAllList() and opens the
 * system uninstall screen for its package with an ACTION_DELETE intent.
 */
package com.caldelin.launcher.applications;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.caldelin.launcher.applications.util.Application;
import com.caldelin.launcher.applications.util.ApplicationData;

public class ApplicationsItemLongClickListener implements AdapterView.OnItemLongClickListener {
	private Activity activity;


	public ApplicationsItemLongClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		startUninstall(activity, position);

		// Returns false, reporting the long press as not consumed.
		return false;
	}

	private void startUninstall(Activity activity, int num) {
		System.out.println("----come into long click----");
		// Like the menu key in ApplicationActivity, this assumes the grid position indexes
		// getAppAllList().
		Application app = ApplicationData.getInstance().getAppAllList().get(num);
		Uri packageURI = Uri.parse("package:" + app.getPackageName());
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		activity.startActivity(uninstallIntent);
	}
}

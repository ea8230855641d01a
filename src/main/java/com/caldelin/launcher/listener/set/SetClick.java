/*
 * Opens the system settings screen on click. If starting that intent throws, it searches the
 * cached app list for an app whose name equals the localized sys_set string and launches that
 * package instead. When no such app can be started, it shows an error toast.
 */
package com.caldelin.launcher.listener.set;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;

import com.caldelin.launcher.R;
import com.caldelin.launcher.applications.util.Application;
import com.caldelin.launcher.applications.util.ApplicationData;
import com.caldelin.launcher.scroll.ToastShow;

import java.util.List;

public class SetClick implements OnClickListener {

	private Activity activity;

	public SetClick(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intentSet = new Intent(Settings.ACTION_SETTINGS);
		try {
			activity.startActivity(intentSet);
		} catch (Exception e) {
			List<Application> apps = ApplicationData.getInstance()
					.getAppAllList();
			if (apps != null) {
				// The first name match that has a launch intent wins; matches with no launch
				// intent are skipped and the search goes on.
				for (Application app : apps) {
					if (activity.getResources().getString(R.string.sys_set)
							.equals(app.getAppName())) {
						System.out.println("The name is:" + app.getAppName());
						String packageName = app.getPackageName();
						PackageManager pm = activity.getPackageManager();
						Intent intent = pm.getLaunchIntentForPackage(packageName);
						if(intent != null){
							activity.startActivity(intent);
							return;
						}
					}
				}
			}
			// Reached when the list is null, nothing matches, or no match has a launch intent.
			ToastShow.showRoundCornerToast(activity, R.string.category_error);
		}
	}

}

/*
 * Holds one installed app's name, package, category, icon and launch intent. When no intent is
 * given, the first getIntent call builds one from the ResolveInfo and stores it, so later calls
 * return that same object.
 */
package com.caldelin.launcher.applications.util;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One launchable app: its name, package, icon and the activity that starts it.
 */
public class Application {
	private String appName;
	private String packageName;
	private Intent intent;
	private int category;
	private Drawable appIcon;
	private ResolveInfo resolveInfo;
	private boolean clickFlag = false;

	/**
	 * intent may be null: the launch intent is then built from resolveInfo.
	 */
	public Application(String appName, String packageName, Intent intent, int category,
			Drawable appIcon, ResolveInfo resolveInfo) {
		this.appName = appName;
		this.packageName = packageName;
		this.intent = intent;
		this.category = category;
		this.appIcon = appIcon;
		this.resolveInfo = resolveInfo;
	}

	public String getAppName() {
		return appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public Drawable getAppIcon() {
		return appIcon;
	}

	public void setClickFlag(boolean clickFlag) {
		this.clickFlag = clickFlag;
	}

	public Intent getIntent() {
		// Builds only when no intent is stored; with both intent and resolveInfo null the result
		// is null, as for the apps AppCategoryImp reads back.
		if (intent == null && resolveInfo != null) {
			intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName,
					resolveInfo.activityInfo.name));
			// NEW_TASK lets the app start in its own task, apart from the launcher's.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
}

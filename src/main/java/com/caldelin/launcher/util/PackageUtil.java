/*
 * Checks whether a package is installed by scanning the whole installed-package list, and shows
 * centered long toasts. The Obvivex wrappers pass the fixed package constant and name constant to
 * these general methods.
 */
package com.caldelin.launcher.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.Toast;

import java.util.List;

public class PackageUtil {

	public static final String KANKETV_PACKAGE = "com.obvivex.video";

	public static final String KANKETV_UPNP_SERVICE = "";

	public static final String KANKETV_NAME = "";

	public static boolean checkPackage(Context context, String targetPackage) {
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packageInfos = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
		boolean result = false;
		// This is a linear, case-sensitive scan that stops at the first exact match. An empty list
		// returns false.
		for (PackageInfo info : packageInfos) {
			if (info.packageName.equals(targetPackage)) {
				result = true;
				break;
			}
		}
		return result;
	}

	public static boolean checkObvivexTV(Context context) {
		return checkPackage(context, KANKETV_PACKAGE);
	}

	public static void showPackageUninstalled(Context context, String name) {
		// The text shown is the name argument itself, and the toast is centered on screen.
		Toast toast = Toast.makeText(context, name, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showObvivexTvUninstalled(Context context) {
		showPackageUninstalled(context, KANKETV_NAME);
	}
}

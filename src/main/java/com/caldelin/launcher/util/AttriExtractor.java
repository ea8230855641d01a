/*
 * Static helpers that each read one fact about the device or its environment: density conversion,
 * telephony identifiers, build strings, the app's version name, screen size, network type and free
 * storage. The only shared state is the two cache-directory fields, which hold whatever their
 * setters last stored.
 */
package com.caldelin.launcher.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;

public class AttriExtractor
{
	private static File imageLocalCacheDir = null;

	private static File focusImageLocalCacheDir = null;

	public static int dipToPx(Activity activity, int dip)
	{
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dip at
		// density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
		return (int) (dip * dm.density + 0.5f);
	}

	public static String getIMEI(Context context)
	{
		// A null context returns an empty string instead of querying the telephony service.
		if (context == null)
			return "";

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		return telephonyManager.getDeviceId();
	}

	public static String getIMSI(Context context)
	{
		if (context == null)
			return "";
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		return telephonyManager.getSubscriberId();
	}

	public static String getOSVersionInfo()
	{
		// Joins the SDK level, the manufacturer and the product with hyphens.
		return String.valueOf(Build.VERSION.SDK) + "-" + Build.MANUFACTURER
				+ "-" + Build.PRODUCT;
	}

	public static String getClientVersionName(Context context)
	{
		// Stays null when the package lookup throws NameNotFoundException, so callers can receive
		// null.
		String version = null;

		try
		{
			PackageManager pm = context.getPackageManager();
			version = pm.getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		return version;
	}

	public static String getMobileModel()
	{
		return Build.MODEL;
	}

	public static String getMobileResolution(Context context)
	{
		// The context is cast to Activity, so passing any other Context type throws
		// ClassCastException.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);

		// Width and height are joined with nothing between them, so 1920 by 1080 gives "19201080".
		return displayMetrics.widthPixels + "" + displayMetrics.heightPixels;
	}

	public static String getAccessType(Context context)
	{
		String strType = "";

		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = conn.getActiveNetworkInfo();
		// Returns "1" for Wi-Fi, "2" for any other active network, and an empty string when no
		// network is active.
		if (info != null)
		{
			if (info.getType() == ConnectivityManager.TYPE_WIFI)
				strType = "1";
			else
				strType = "2";
		}

		return strType;
	}

	public static File getLocalImageCacheDir()
	{
		return imageLocalCacheDir;

	}

	public static File getLocalFocusImageCacheDir()
	{
		return focusImageLocalCacheDir;

	}

	public static void setLocalFocusImageCacheDir(File focusImageLocalCacheDir)
	{
		AttriExtractor.focusImageLocalCacheDir = focusImageLocalCacheDir;
	}

	public static void setLocalImageCacheDir(File imageLocalCacheDir)
	{
		AttriExtractor.imageLocalCacheDir = imageLocalCacheDir;
	}

	public static long getSDCardSpareQuantity()
	{
		String status = Environment.getExternalStorageState();
		// -1 is the result whenever external storage is not mounted.
		long temp = -1;

		if (Environment.MEDIA_MOUNTED.equals(status))
		{
			String path = Environment.getExternalStorageDirectory().getPath();
			StatFs stat = new StatFs(path);
			if (stat != null)
			{
				long blockSize = stat.getBlockSize();

				long blockCounts = stat.getAvailableBlocks();

				temp = blockCounts * blockSize;
				// Keeps a 2 MiB reserve out of the reported figure. With 3 MiB free the result is
				// 1048576, and below 2 MiB free it turns negative.
				temp -= 2 * 1024 * 1024;
			}

		} else
			temp = -1;

		return temp;
	}

	public static long getDataSpareQuantity()
	{
		String path = Environment.getDataDirectory().getAbsolutePath();
		StatFs statFs = new StatFs(path);

		long blockSize = statFs.getBlockSize();

		long availableBlock = statFs.getAvailableBlocks();

		// Applies the same 2 MiB reserve to the internal data partition, so the result can be
		// negative.
		return (availableBlock * blockSize) - 2 * 1024 * 1024;
	}
}

/*
 * Storage path and file-name constants. SDPATH is computed once, when the class loads, from the
 * external storage directory with a slash added.
 */
package com.caldelin.launcher.util;

import android.os.Environment;

public class LauncherUtil {

	public static final String SDPATH = Environment
			.getExternalStorageDirectory() + "/";

	public static final String KANKETV_DIRECTORY = "kanketv/";

	public static final String KANKETV_DIRECTORY_CACHE = "kanketv/cache/";

	public static final String KANKETV_FILENAME = "kanketv.apk";

	public static final String KANKETV_URL = "";

}

/*
 * Fills one shared SubLiveInfo with live-stream details. It starts from the given URL, then
 * replaces it with values another installed package stored in its preferences. Callers read the
 * result through getSubLiveInfo.
 */
package com.caldelin.launcher.play.live;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldelin.launcher.data.node.SubLiveInfo;
import com.caldelin.launcher.index.Main;

public class GetLiveData {
	private static SubLiveInfo subLiveInfo = new SubLiveInfo();

	public static SubLiveInfo getSubLiveInfo() {
		return subLiveInfo;
	}

	public static void getData(String url) throws Exception {
		if (Main.mActivity != null) {
			// This is set first so the passed URL stays as the play URL when the other package or
			// its preferences cannot be loaded, because the exception is swallowed below.
			subLiveInfo.setPlayUrl(url);
			SharedPreferences sharedPreferences = null;
			try {
				Context otherAppContext = Main.mActivity.createPackageContext(
						"com.obvivex.video", Context.CONTEXT_IGNORE_SECURITY);
				sharedPreferences = otherAppContext.getSharedPreferences(
						"ObvivexSharedPreferences", Context.MODE_WORLD_READABLE);
				sharedPreferences.getString("sharedPreferences_onlive", "");
				String	storedUrl = sharedPreferences.getString("url", url);
				String	name = sharedPreferences.getString("sharedPreferences_onlive_name", "");
				if(storedUrl==null)return;
				subLiveInfo.setId(name);
				subLiveInfo.setUrl(storedUrl);
				subLiveInfo.setPlayUrl(storedUrl);
				subLiveInfo.setTitle(name);
			} catch (Exception e1) {
			}
		}
	}
}

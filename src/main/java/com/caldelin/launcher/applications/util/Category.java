/*
 * Defines the integer category codes used by the app lists and the category database, and maps
 * each code to a localized label taken from Main.mActivity's resources.
 */
package com.caldelin.launcher.applications.util;

import com.caldelin.launcher.R;
import com.caldelin.launcher.index.Main;

public class Category {

	public static final int OTHER = 0;// 其它

	public static final int WEB = 1;// 网页

	public static final int MUSIC = 2;// 音乐

	public static final int GAME = 3;// 游戏

	public static final int VIDEO = 4;// 视频

	public static final int TOOL = 5;// 工具

	public static final int SET = 6;// 设置

	/**
	 * SET has no case, so it returns null, as do unknown codes; VIDEO uses the movie string.
	 */
	public static String getCategoryName(int category) {
		switch (category) {
		case OTHER:
			return Main.mActivity
			.getResources().getString(R.string.other);
		case WEB:
			return Main.mActivity
			.getResources().getString(R.string.web);
		case MUSIC:
			return Main.mActivity
			.getResources().getString(R.string.music);
		case GAME:
			return Main.mActivity
			.getResources().getString(R.string.game);
		case VIDEO:
			return Main.mActivity
			.getResources().getString(R.string.movie);
		case TOOL:
			return Main.mActivity
			.getResources().getString(R.string.tool);
		default:
			return null;
		}
	}

}

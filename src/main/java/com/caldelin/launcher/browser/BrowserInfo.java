/*
 * Plain holder for one bookmark's title, url and thumbnail bitmap; every field starts null and is
 * filled only through its setter, with no checks.
 */
package com.caldelin.launcher.browser;

import android.graphics.Bitmap;

/**
 * One bookmark: title, url and thumbnail.
 */
public class BrowserInfo {
	private String title;
	private String url;
	private Bitmap bitmap;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}

/*
 * Reads browser bookmarks from the system browser provider, most visited first, into BrowserInfo
 * objects with title, URL and decoded thumbnail. The query is bracketed by the base database's
 * open and close.
 */
package com.caldelin.launcher.browser;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.Browser;

import com.caldelin.launcher.data.database.BaseDatabase;

import java.util.ArrayList;
import java.util.List;

public class BrowserExecute extends BaseDatabase {

	public BrowserExecute(Context context) {
		super(context);
	}

	public List<BrowserInfo> getBrowserInfo() {
		super.open();
		String sortOrder = Browser.BookmarkColumns.VISITS + " DESC";
		// Keeps only rows flagged as bookmarks and leaves out plain history entries.
		String where = Browser.BookmarkColumns.BOOKMARK + " = " + "1";
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(Browser.BOOKMARKS_URI, Browser.HISTORY_PROJECTION, where, null, sortOrder);
		List<BrowserInfo> bsInfo = new ArrayList<BrowserInfo>();
		while (cursor != null && cursor.moveToNext()) {
			BrowserInfo info = new BrowserInfo();
			info.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			info.setUrl(cursor.getString(cursor.getColumnIndex(Browser.BookmarkColumns.URL)));
			byte b[] = cursor.getBlob(cursor.getColumnIndex(Browser.BookmarkColumns.THUMBNAIL));
			// Rows without a thumbnail are skipped entirely, so the result holds only bookmarks
			// that have an image.
			if (b != null) {
				info.setBitmap(BitmapFactory.decodeByteArray(b, 0, b.length));
				bsInfo.add(info);
			}
		}
		// A null cursor skips the loop and yields an empty list.
		if (cursor != null) {
			cursor.close();
		}
		super.close();
		return bsInfo;
	}
}

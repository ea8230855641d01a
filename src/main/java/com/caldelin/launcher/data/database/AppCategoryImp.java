/*
 * Stores which packages belong to which launcher category, one app_category row per package and
 * category. Each method opens the database, runs one statement and closes it again, so no
 * connection is held between calls. The instance's category picks the rows for reads, adds and
 * single deletes.
 */
package com.caldelin.launcher.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.caldelin.launcher.applications.util.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps stored in one category, by package name.
 */
public class AppCategoryImp extends BaseDatabase {
	private static final String TABLE = "app_category";

	private int category;

	public AppCategoryImp(Context context, int category) {
		super(context);
		this.category = category;
	}

	/**
	 * Leaves category at 0; deleteAppByPackageName does not read it.
	 */
	public AppCategoryImp(Context context) {
		super(context);
	}

	/**
	 * The stored apps of this category, newest first, each known only by its package name.
	 */
	public List<Application> getAllApplications() {
		List<Application> apps = new ArrayList<Application>();
		open();
		Cursor cursor = db.query(TABLE, new String[] { "package_name" }, "category = ?",
				new String[] { String.valueOf(category) }, null, null, "rowid DESC");
		while (cursor.moveToNext()) {
			// Only the package name is filled: name, intent, icon and resolveInfo are null, so
			// getIntent on these returns null.
			apps.add(new Application(null, cursor.getString(0), null, category, null, null));
		}
		cursor.close();
		close();
		return apps;
	}

	public void addApp(String packageName) {
		open();
		ContentValues values = new ContentValues();
		values.put("package_name", packageName);
		values.put("category", category);
		// The table has no key, so adding the same package twice stores two rows, and deleteApp
		// then removes both.
		db.insert(TABLE, null, values);
		close();
	}

	public void deleteApp(String packageName) {
		open();
		db.delete(TABLE, "package_name = ? AND category = ?",
				new String[] { packageName, String.valueOf(category) });
		close();
	}

	/**
	 * Removes the package from every category.
	 */
	public void deleteAppByPackageName(String packageName) {
		open();
		db.delete(TABLE, "package_name = ?", new String[] { packageName });
		close();
	}
}

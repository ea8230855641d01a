/*
 * Wraps an SQLiteOpenHelper for launcher.db. open fills db with a writable handle and close closes
 * it again, so subclasses must call open before they touch db.
 */
package com.caldelin.launcher.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens and closes the launcher's database; the app_category table is made on first use.
 */
public class BaseDatabase {
	private static final String DATABASE_NAME = "launcher.db";
	private static final int DATABASE_VERSION = 1;

	protected Context context;
	protected SQLiteDatabase db;
	private DatabaseHelper helper;

	public BaseDatabase(Context context) {
		this.context = context;
		this.helper = new DatabaseHelper(context);
	}

	public void open() {
		// On a device's first call this creates the file and runs onCreate.
		db = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE app_category (package_name TEXT NOT NULL, category INTEGER NOT NULL)");
		}

		/**
		 * Empty, so raising DATABASE_VERSION would leave the existing table unchanged.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}

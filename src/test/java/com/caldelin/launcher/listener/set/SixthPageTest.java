/*
 * Drives the launcher's sixth page under Robolectric. Each test builds Main through LauncherHost,
 * clicks one tile and then checks what it leads to: a popup folder, a started activity, a toast or
 * a saved preference. A fake bookmarks provider is registered under the "browser" authority so
 * that the web folder gets known rows. Robolectric's shadows let the tests read the latest popup,
 * the intents that were started and the toasts that were shown.
 */
package com.caldelin.launcher.listener.set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import com.caldelin.launcher.LauncherHost;
import com.caldelin.launcher.R;
import com.caldelin.launcher.index.Main;
import com.caldelin.launcher.title.SetBackground;
import com.caldelin.launcher.weather.WeatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SixthPageTest {

	/** The browser's bookmarks, which Android's browser provider would hold. */
	public static class BookmarksProvider extends ContentProvider {
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// With a null cursor factory, create gives an in-memory database that lives only as
			// long as this provider, so every test starts from the same four rows.
			db = SQLiteDatabase.create(null);
			// The columns follow the browser's bookmarks table. Only title, url, visits, bookmark
			// and thumbnail get values below; the other columns stay null.
			db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY, url TEXT, visits INTEGER, date INTEGER,"
					+ " bookmark INTEGER, title TEXT, favicon BLOB, thumbnail BLOB, touch_icon BLOB, user_entered INTEGER)");
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			// A blank 8x6 PNG gives the rows a thumbnail that decodes as a real image.
			Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
			// Each row is title, url, visits, bookmark flag and thumbnail. Bare has no thumbnail
			// and Visited has bookmark 0, and the test expects both of them to be left out of the
			// folder.
			Object[][] rows = { { "Maps", "http://maps.example/", 5, 1, png.toByteArray() },
					{ "News", "http://news.example/", 9, 1, png.toByteArray() },
					{ "Bare", "http://bare.example/", 20, 1, null },
					{ "Visited", "http://visited.example/", 30, 0, png.toByteArray() } };
			for (Object[] row : rows) {
				ContentValues values = new ContentValues();
				values.put("title", (String) row[0]);
				values.put("url", (String) row[1]);
				values.put("visits", (Integer) row[2]);
				values.put("bookmark", (Integer) row[3]);
				values.put("thumbnail", (byte[]) row[4]);
				db.insert("bookmarks", null, values);
			}
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The URI is ignored. The caller's projection, selection and sort order go straight to
			// SQLite, so the launcher's own where clause and order decide which rows come back and
			// in what order.
			return db.query("bookmarks", projection, selection, args, null, null, sortOrder);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Clicking a tile opens a PopupWindow. The folder's entries are the children of the popup's
	 * category_horSV view, taken from the latest popup the shadow application recorded.
	 */
	private static ViewGroup openFolder(Main main, int tile) {
		main.findViewById(tile).performClick();
		return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.category_horSV);
	}

	@Test
	public void bookmarksWithThumbnailsAreListedAndOpen() throws Exception {
		// Registered before Main is built, so the provider is already in place whenever the
		// launcher queries the browser authority.
		Robolectric.setupContentProvider(BookmarksProvider.class, "browser");
		Main main = LauncherHost.createMain();
		ViewGroup folder = openFolder(main, R.id.sixth_wy);
		assertEquals(2, folder.getChildCount());
		assertEquals("News", LauncherHost.firstText(folder.getChildAt(0)));
		assertEquals("Maps", LauncherHost.firstText(folder.getChildAt(1)));
		// The click goes to the entry's ll_web_item view; the test expects that click to start an
		// ACTION_VIEW intent for the bookmark's URL.
		folder.getChildAt(0).findViewById(R.id.ll_web_item).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.parse("http://news.example/"), open.getData());
	}

	@Test
	public void chosenBackgroundIsAppliedAndKept() throws Exception {
		Main main = LauncherHost.createMain();
		ViewGroup folder = openFolder(main, R.id.sixth_bg);
		// Six backgrounds are offered. Child 3 leads to background_3, so the child's index and the
		// drawable's number agree.
		assertEquals(6, folder.getChildCount());
		folder.getChildAt(3).findViewById(R.id.ll_web_item).performClick();
		assertEquals(R.drawable.background_3,
				shadowOf(main.findViewById(R.id.home_bg).getBackground()).getCreatedFromResId());
		// The choice is kept by its number, which a new build's resource ids leave as it is.
		assertEquals(3, main.getSharedPreferences(SetBackground.BACKGROUND_INFO, Context.MODE_PRIVATE)
				.getInt(SetBackground.ID, -1));
		// A fresh Main must read the saved number back and apply the same drawable when it starts.
		Main again = LauncherHost.createMain();
		assertEquals(R.drawable.background_3,
				shadowOf(again.findViewById(R.id.home_bg).getBackground()).getCreatedFromResId());
	}

	@Test
	public void settingsAndFilesToastWhenNothingAnswers() throws Exception {
		Main main = LauncherHost.createMain();
		// With checkActivities(true), startActivity throws when no activity resolves the intent,
		// as it would on a device with no settings or file app. The launcher is expected to catch
		// this and show category_error.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		main.findViewById(R.id.sixth_sz).performClick();
		assertEquals(main.getString(R.string.category_error), LauncherHost.latestToastText());
		main.findViewById(R.id.sixth_wj).performClick();
		// The files tile fails in the same way, so a second toast is added to the shown list.
		assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size());
	}

	@Test
	public void weatherTileOpensTheWeatherScreen() throws Exception {
		Main main = LauncherHost.createMain();
		main.findViewById(R.id.sixth_tq).performClick();
		assertEquals(WeatherActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}

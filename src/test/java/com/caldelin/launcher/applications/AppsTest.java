/*
 * Checks the app features. These are the all-apps grid that launches and uninstalls apps, the
 * category folders that add and delete apps stored through AppCategoryImp, and the add screen that
 * ignores duplicates. They also cover package broadcasts that update categories and start the
 * companion's service, category names, and where the category popup opens. startWithApps registers
 * two launcher activities with the shadow package manager before building Main, so ApplicationData
 * lists them. Screens that Main starts are built from the recorded intent through open.
 */
package com.caldelin.launcher.applications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.caldelin.launcher.LauncherHost;
import com.caldelin.launcher.R;
import com.caldelin.launcher.applications.util.Application;
import com.caldelin.launcher.applications.util.ApplicationData;
import com.caldelin.launcher.applications.util.Category;
import com.caldelin.launcher.data.database.AppCategoryImp;
import com.caldelin.launcher.index.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppsTest {
	private static final String MUSIC = "com.example.music";
	private static final String GAME = "com.example.game";

	/**
	 * Each package gets a MAIN/LAUNCHER activity. They are registered before createMain, so the
	 * app list built for the new Main includes them.
	 */
	private static Main startWithApps() throws Exception {
		for (String pkg : new String[] { MUSIC, GAME }) {
			ComponentName component = new ComponentName(pkg, pkg + ".Main");
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
		}
		return LauncherHost.createMain();
	}

	/**
	 * Index of the package in ApplicationData's full list, which is also its position in the
	 * grids. Throws if the package is absent.
	 */
	private static int position(String pkg) {
		List<Application> apps = ApplicationData.getInstance().getAppAllList();
		for (int i = 0; i < apps.size(); i++) {
			if (apps.get(i).getPackageName().equals(pkg)) {
				return i;
			}
		}
		throw new AssertionError(pkg + " is not listed");
	}

	/**
	 * Checks that the started intent targets the expected class, then builds that activity from
	 * the same intent.
	 */
	private static <T extends Activity> T open(Class<T> type, Intent started) {
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	@Test
	public void allAppsGridStartsAnAppAndAsksToUninstallOne() throws Exception {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		Main main = startWithApps();
		main.findViewById(R.id.sixth_cx).performClick();
		ApplicationActivity screen = open(ApplicationActivity.class, shadowOf(main).getNextStartedActivity());
		GridView grid = (GridView) screen.findViewById(R.id.appsGV);
		assertEquals(3, grid.getAdapter().getCount());
		// In touch mode nothing is selected, so Menu has no app to uninstall.
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertNull(shadowOf(screen).getNextStartedActivity());
		int music = position(MUSIC);
		// A click on the music app's position starts that package. A long click asks to uninstall
		// it with a package: URI.
		grid.performItemClick(null, music, music);
		assertEquals(MUSIC, shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, music, music);
		Intent uninstall = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals(Uri.parse("package:" + MUSIC), uninstall.getData());
	}

	@Test
	public void categoryFolderAddsKeepsAndRemovesAnApp() throws Exception {
		Main main = startWithApps();
		View tile = main.findViewById(R.id.sixth_yy);
		// Menu on the focused category tile opens a popup whose folder starts with only the
		// add-app item.
		tile.requestFocusFromTouch();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		ViewGroup folder = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.category_horSV);
		assertEquals(1, folder.getChildCount());
		assertEquals(main.getString(R.string.add_app), LauncherHost.firstText(folder.getChildAt(0)));

		// The add item starts AddApplicationActivity for Category.MUSIC. Picking the music app
		// finishes that screen and puts the app first in the folder, ahead of the add item.
		folder.getChildAt(0).findViewById(R.id.ll_web_item).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(Category.MUSIC, started.getIntExtra("category", -1));
		AddApplicationActivity add = open(AddApplicationActivity.class, started);
		GridView grid = (GridView) add.findViewById(R.id.appsGV);
		grid.performItemClick(null, position(MUSIC), 0);
		assertTrue(add.isFinishing());
		assertEquals(2, folder.getChildCount());
		assertEquals(ApplicationData.getInstance().getAppAllList().get(position(MUSIC)).getAppName(),
				LauncherHost.firstText(folder.getChildAt(0)));

		// After the package list is reread, the category still holds the app.
		ApplicationData.getInstance().reloadPackages();
		assertEquals(MUSIC, ApplicationData.getInstance().getData(Category.MUSIC).get(0).getPackageName());

		View item = folder.getChildAt(0).findViewById(R.id.ll_web_item);
		item.requestFocusFromTouch();
		// Pumps the looper for about 100 ms so work posted by the focus change runs before Menu.
		LauncherHost.runUntil(() -> false, 100);
		item.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// The delete confirmation is a window added through WindowManager, found by its yes
		// button.
		ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf(
				(WindowManager) main.getSystemService(Context.WINDOW_SERVICE));
		for (View window : windows.getViews()) {
			if (window.findViewById(R.id.app_item_delete_yes) != null) {
				window.findViewById(R.id.app_item_delete_yes).performClick();
			}
		}
		// Deleting leaves only the add item, and the stored category is empty.
		assertEquals(1, folder.getChildCount());
		assertTrue(new AppCategoryImp(main, Category.MUSIC).getAllApplications().isEmpty());

		View root = folder.getRootView();
		// Back, down then up, closes the popup and returns focus to the tile it opened from.
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertTrue(tile.isFocused());
	}

	@Test
	public void addingAnAppAlreadyInTheCategoryIsIgnoredAndOnlyItsRowIsMarked() throws Exception {
		startWithApps();
		// App 0 is put in GAME in memory first, so picking it is a duplicate: the screen stays
		// open and the size stays 1.
		ApplicationData.getInstance().getData(Category.GAME).add(ApplicationData.getInstance().getAppAllList().get(0));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddApplicationActivity.class);
		intent.putExtra("category", Category.GAME);
		AddApplicationActivity add = Robolectric.buildActivity(AddApplicationActivity.class, intent).setup().get();
		GridView grid = (GridView) add.findViewById(R.id.appsGV);
		grid.performItemClick(null, 0, 0);
		assertFalse(add.isFinishing());
		assertEquals(1, ApplicationData.getInstance().getData(Category.GAME).size());
		// A row recycled from the marked first app shows no mark for the next one.
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_added_icon).getVisibility());
		// Passing the first row as convertView shows that the mark is cleared when a row is
		// reused.
		assertEquals(View.GONE, grid.getAdapter().getView(1, row, grid).findViewById(R.id.item_added_icon).getVisibility());
	}

	@Test
	public void packageBroadcastsUpdateCategoriesAndStartTheCompanionService() throws Exception {
		Main main = startWithApps();
		// GAME is stored in two categories. Broadcasts flagged EXTRA_REPLACING keep it, while a
		// plain removal drops it from both.
		new AppCategoryImp(main, Category.GAME).addApp(GAME);
		new AppCategoryImp(main, Category.TOOL).addApp(GAME);
		for (String action : new String[] { Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_ADDED,
				Intent.ACTION_PACKAGE_REPLACED }) {
			Intent update = new Intent(action, Uri.parse("package:" + GAME));
			LauncherHost.deliverSystemBroadcast(update.putExtra(Intent.EXTRA_REPLACING, true));
		}
		assertEquals(GAME, new AppCategoryImp(main, Category.GAME).getAllApplications().get(0).getPackageName());
		Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + GAME));
		LauncherHost.deliverSystemBroadcast(removed);
		assertTrue(new AppCategoryImp(main, Category.GAME).getAllApplications().isEmpty());
		assertTrue(new AppCategoryImp(main, Category.TOOL).getAllApplications().isEmpty());

		// Registering the companion's launcher activity and delivering PACKAGE_ADDED starts its
		// UPnP service and brings the full list to 4 apps.
		ComponentName companion = new ComponentName("com.obvivex.video", "com.obvivex.video.Main");
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(companion);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(companion, filter);
		LauncherHost.deliverSystemBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.obvivex.video")));
		assertEquals("com.obvivex.video.dlna.ObviVexTVUpnpService",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		assertEquals(4, ApplicationData.getInstance().getAppAllList().size());
	}

	@Test
	public void categoriesHaveNamesAndSetHasNone() throws Exception {
		Main main = LauncherHost.createMain();
		assertEquals(main.getString(R.string.movie), Category.getCategoryName(Category.VIDEO));
		assertEquals(main.getString(R.string.web), Category.getCategoryName(Category.WEB));
		// Category.SET has no name, so getCategoryName returns null.
		assertEquals(null, Category.getCategoryName(Category.SET));
	}

	@Test
	public void categoryPopupOpensBelowATopItemAndAboveABottomOne() throws Exception {
		Main main = startWithApps();
		// The popup for a title button uses float_bg_up, and the one for first_zt uses
		// float_bg_down.
		new ApplicationSetFloat(main).create(main.findViewById(R.id.btn_first), 0);
		View popup = ShadowDialog.getLatestDialog().findViewById(R.id.float_dialog);
		assertEquals(R.drawable.float_bg_up, shadowOf(popup.getBackground()).getCreatedFromResId());
		new ApplicationSetFloat(main).create(main.findViewById(R.id.first_zt), 0);
		popup = ShadowDialog.getLatestDialog().findViewById(R.id.float_dialog);
		assertEquals(R.drawable.float_bg_down, shadowOf(popup.getBackground()).getCreatedFromResId());
	}
}

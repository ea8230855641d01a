/*
 * Shows every installed app in a full-screen grid. Taps go to ApplicationsItemClickListener, and a
 * long press or the menu key on the selected item opens the system uninstall screen for that app's
 * package. onResume reloads getAppAllList() into the adapter, so the grid reflects changes made
 * while the screen was away, such as an uninstall. The adapter is kept in a static field so
 * updateView can refresh the grid of the most recently created screen.
 */
package com.caldelin.launcher.applications;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldelin.launcher.R;
import com.caldelin.launcher.applications.util.Application;
import com.caldelin.launcher.applications.util.ApplicationData;
import com.caldelin.launcher.title.SetBackground;

import java.util.ArrayList;
import java.util.List;

public class ApplicationActivity extends Activity {
	private List<Application> applications;
	/**
	 * Holds the adapter of the last created instance and stays set after that instance is
	 * destroyed.
	 */
	private static ApplicationsGridAdapter adapter;

	private List<ImageView> AppBgViews = new ArrayList<ImageView>();

	private GridView gridView;

	public ApplicationActivity() {

	}

	/**
	 * Only sets the list; onCreate falls back to the full app list if this list is null or empty.
	 */
	public ApplicationActivity(List<Application> lists) {
		applications = lists;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.applications);

		// set background
		initBg();

		// set the title
		TextView title = (TextView) findViewById(R.id.apps_title);
		title.setText(getResources().getString(R.string.all_app));

		// set the list
		if (applications == null || applications.isEmpty()) {
			applications = ApplicationData.getInstance().getAppAllList();
		}

		// set grid
		gridView = (GridView) findViewById(R.id.appsGV);
		if (applications != null) {
			gridView.setOnItemClickListener(new ApplicationsItemClickListener(
					ApplicationActivity.this));
			gridView.setOnItemLongClickListener(new ApplicationsItemLongClickListener(
					ApplicationActivity.this));

			adapter = new ApplicationsGridAdapter(this, applications);
			gridView.setAdapter(adapter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adapter != null) {
			// Fetches the list again instead of reusing the field, so grid positions match
			// getAppAllList(), which the uninstall handlers index.
			applications = ApplicationData.getInstance().getAppAllList();
			adapter.setList(applications);
			adapter.notifyDataSetChanged();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		LinearLayout bgLL = (LinearLayout) findViewById(R.id.home_bg);
		bgLL.removeAllViews();
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Redraws from whatever list the static adapter currently holds; does nothing before any
	 * instance has been created.
	 */
	public static void updateView() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	// set background
	private void initBg() {
		LinearLayout bgLL = (LinearLayout) findViewById(R.id.home_bg);
		SetBackground.getInstance().setHomeBgPic(bgLL);
	}

	// for key
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			System.out.println("--Click menu--");
			// The selected grid position indexes getAppAllList(), the list the adapter shows after
			// onResume. With nothing selected, as in touch mode, there is no app to uninstall.
			// Returning true keeps the menu key from being passed on.
			int num = gridView.getSelectedItemPosition();
			if (num == GridView.INVALID_POSITION)
				return true;
			Application app = ApplicationData.getInstance().getAppAllList()
					.get(num);
			Uri packageURI = Uri.parse("package:" + app.getPackageName());
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
					packageURI);
			startActivity(uninstallIntent);
			return true;
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}

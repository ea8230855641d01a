/*
 * Lets the user pick one installed app to add to a category, which arrives as the "category" int
 * extra. The grid shows getAppAllList(). Picking an app that is not yet in the list
 * getData(category) returned inserts it at index 0 of that list, calls the static closed listener
 * and finishes; picking one already there does nothing. Moving the selection shows the added
 * marker only on the selected item, and only when that app is in the category. The listener and
 * mActivity are static, so they outlive each instance.
 */
package com.caldelin.launcher.applications;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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

public class AddApplicationActivity extends Activity {

	private List<Application> applications;
	/**
	 * Set to each new instance in onCreate and cleared in onDestroy only while it still points to
	 * that instance; item clicks finish the screen through it.
	 */
	public static Activity mActivity;
	public interface AddAppClosedListener{
		public void onClosed();
	}
	/**
	 * Shared by all instances and kept until replaced; when null, adding an app notifies nobody.
	 */
	private static AddAppClosedListener mAddAppClosedListener;

	public static void setAddAppClosedListener(
			AddAppClosedListener mAddAppClosedListener) {
		AddApplicationActivity.mAddAppClosedListener = mAddAppClosedListener;
	}

	private ApplicationsGridAdapter adapter;

	private List<ImageView> AddAppBgViews = new ArrayList<ImageView>();

	private int category;

	private List<Application> categoryApps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.applications);
		mActivity = this;

		// set background
		initBg();

		// get the category
		Bundle mBundle = getIntent().getExtras();
		// getInt returns 0 when the extras hold no "category" key.
		category = mBundle.getInt("category");

		// set the title
		TextView title = (TextView) findViewById(R.id.apps_title);
		title.setText(getResources().getString(R.string.add_app));

		// set the list
		applications = ApplicationData.getInstance().getAppAllList();
		categoryApps = ApplicationData.getInstance().getData(category);

		// set grid
		if (applications != null) {
			GridView gridView = (GridView) findViewById(R.id.appsGV);
			gridView.setOnItemClickListener(new ItemClick());
			gridView.setOnItemSelectedListener(new ItemSelect());

			adapter = new ApplicationsGridAdapter(this, applications);
			// The adapter can pre-mark only position 0, so this marks the first tile when its app
			// already belongs to the category.
			if (categoryApps.contains(applications.get(0))) {
				adapter.setFirst(0);
			}
			gridView.setAdapter(adapter);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static field lets go of this screen, unless a newer one has taken it.
		if (mActivity == this)
			mActivity = null;

		LinearLayout bgLL = (LinearLayout) findViewById(R.id.home_bg);
		bgLL.removeAllViews();
	}

	// set background
	private void initBg() {
		LinearLayout bgLL = (LinearLayout) findViewById(R.id.home_bg);
		SetBackground.getInstance().setHomeBgPic(bgLL);
	}

	// key listener
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Example: if the category holds B and C and the user picks A, the list becomes A, B,
			// C and the screen closes; picking B leaves the list unchanged and keeps the screen
			// open.
			if (!categoryApps.contains(applications.get(position))) {
				
				categoryApps.add(0, applications.get(position));
				
				if(mAddAppClosedListener != null){
					mAddAppClosedListener.onClosed();
				}
				mActivity.finish();
			}
		}
	}

	private class ItemSelect implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {

			System.out.println("Select position:" + position);
			// Selection can arrive with no view or before these fields are set, so it returns
			// without touching any marker.
			if (categoryApps == null || view == null || applications == null
					|| adapter == null) {
				return;
			}
			

			System.out.println("The count is:" + parent.getChildCount());
			// Hides the marker on every visible child first, so at most the selected item shows it.
			for (int i = 0; i < parent.getChildCount(); i++) {
				View v = parent.getChildAt(i);
				v.findViewById(R.id.item_added_icon).setVisibility(View.GONE);
			}

			if (categoryApps.contains(applications.get(position))) {
				System.out.println("This app is added:" + position);
				view.findViewById(R.id.item_added_icon)
						.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

}

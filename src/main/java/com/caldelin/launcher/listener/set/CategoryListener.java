/*
 * A FolderListener whose folder lists the apps ApplicationData keeps for one category, then an
 * entry that adds an app. A click on an app starts it. Menu on an app offers removal, which drops
 * the app from ApplicationData and from AppCategoryImp's table and then refills the folder. Adding
 * goes through AddApplicationActivity, whose close callback stores the new app's package and
 * refills.
 */
package com.caldelin.launcher.listener.set;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caldelin.launcher.R;
import com.caldelin.launcher.applications.AddApplicationActivity;
import com.caldelin.launcher.applications.util.Application;
import com.caldelin.launcher.applications.util.ApplicationData;
import com.caldelin.launcher.data.database.AppCategoryImp;

import java.util.List;

/**
 * Opens the folder of one app category: its apps, and an entry that adds one.
 */
public class CategoryListener extends FolderListener {
	private int category;

	public CategoryListener(Activity activity, View fc_btn, int category) {
		super(activity, fc_btn);
		this.category = category;
	}

	@Override
	protected void setHorScrollView() {
		mLinearLayout.removeAllViews();
		List<Application> apps = ApplicationData.getInstance().getData(category);
		for (int i = 0; i < apps.size(); i++) {
			Application app = apps.get(i);
			LinearLayout item = addItem(app.getAppName());
			((ImageView) item.findViewById(R.id.btn_web_item)).setImageDrawable(app.getAppIcon());
			item.setOnClickListener(new AppClickListener(app));
			item.setOnKeyListener(new AppKeyListener(app));
			// Only the first app takes focus; with no apps nothing is focused here.
			if (i == 0) {
				item.requestFocus();
			}
		}
		// The add entry always comes last, after every app.
		addItem(activity.getString(R.string.add_app)).setOnClickListener(new AddClickListener());
	}

	private class AppClickListener implements OnClickListener {
		private Application app;

		AppClickListener(Application app) {
			this.app = app;
		}

		@Override
		public void onClick(View v) {
			activity.startActivity(app.getIntent());
		}
	}

	/**
	 * Menu asks whether to take the app out of this category.
	 */
	private class AppKeyListener implements View.OnKeyListener {
		private Application app;

		AppKeyListener(Application app) {
			this.app = app;
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Acts once per press, on key down; other keys return false so focus movement still
			// works.
			if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
				DeleteItemFloat.setDeleteCallBack(new DeleteItemFloat.DeleteCallBack() {
					@Override
					public void delete() {
						// By package, as the lists are rebuilt when packages change.
						ApplicationData.getInstance().getData(category)
								.removeIf(a -> a.getPackageName().equals(app.getPackageName()));
						// Removes the row for this category only; the same package stays in other
						// categories.
						new AppCategoryImp(activity, category).deleteApp(app.getPackageName());
						// Rebuilds the folder's items from ApplicationData after the removal.
						setHorScrollView();
					}
				});
				DeleteItemFloat.create(activity);
				return true;
			}
			return false;
		}
	}

	private class AddClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// AddApplicationActivity puts the chosen app first in the category's list.
			AddApplicationActivity.setAddAppClosedListener(new AddApplicationActivity.AddAppClosedListener() {
				@Override
				public void onClosed() {
					Application app = ApplicationData.getInstance().getData(category).get(0);
					// Stores the package before refilling, so the addition is kept in
					// AppCategoryImp's table.
					new AppCategoryImp(activity, category).addApp(app.getPackageName());
					setHorScrollView();
				}
			});
			Intent intent = new Intent(activity, AddApplicationActivity.class);
			intent.putExtra("category", category);
			activity.startActivity(intent);
		}
	}
}

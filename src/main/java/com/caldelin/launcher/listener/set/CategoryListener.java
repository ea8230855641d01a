package com.caldelin.launcher.listener.set;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldelin.launcher.R;
import com.caldelin.launcher.applications.AddApplicationActivity;
import com.caldelin.launcher.applications.util.Application;
import com.caldelin.launcher.applications.util.ApplicationData;
import com.caldelin.launcher.data.database.AppCategoryImp;
import com.caldelin.launcher.scroll.BgOpenFolder;
import com.caldelin.launcher.scroll.BgOpenFolder.OnFolderClosedListener;
import com.caldelin.launcher.scroll.ToastShow;
import com.caldelin.launcher.scroll.pages.PageSixth;
import com.caldelin.launcher.title.SetBackground;

import java.util.List;

/**
 * Opens the folder of one app category: its apps, and an entry that adds one.
 */
public class CategoryListener implements OnClickListener {
	private LinearLayout mLinearLayout;
	private View vOpenView;// 打开的分类
	private View vBackgroudView;// 背景
	private Activity activity;
	private View fc_btn;// 分类按钮
	private int category;

	public CategoryListener(Activity activity, View fc_btn, int category) {
		this.activity = activity;
		this.fc_btn = fc_btn;
		this.category = category;
		vOpenView = activity.getLayoutInflater().inflate(
				R.layout.category_float, null);
		vBackgroudView = activity.getWindow().getDecorView();
		mLinearLayout = (LinearLayout) vOpenView
				.findViewById(R.id.category_horSV);
	}

	@Override
	public void onClick(View view) {
		try {
			BgOpenFolder mOpenFolder = new BgOpenFolder(activity);
			mOpenFolder
					.setmOnFolderClosedListener(new FolderClosedListener());
			SetBackground.getInstance().setHomeBgPic(
					vOpenView.findViewById(R.id.category_ll));
			fc_btn.requestFocus();
			PageSixth.currentView = view;
			mOpenFolder.openFolderView(view, vBackgroudView, vOpenView, 200, 0);
			setHorScollView();
		} catch (Exception e) {
			ToastShow.showRoundCornerToast(activity, R.string.category_error);
		}
	}

	private void setHorScollView() {
		mLinearLayout.removeAllViews();
		List<Application> apps = ApplicationData.getInstance().getData(category);
		for (int i = 0; i < apps.size(); i++) {
			Application app = apps.get(i);
			LinearLayout item = addItem(app.getAppName());
			((ImageView) item.findViewById(R.id.btn_web_item)).setImageDrawable(app.getAppIcon());
			item.setOnClickListener(new AppClickListener(app));
			item.setOnKeyListener(new AppKeyListener(app));
			if (i == 0) {
				item.requestFocus();
			}
		}
		addItem(activity.getString(R.string.add_app)).setOnClickListener(new AddClickListener());
	}

	private LinearLayout addItem(String name) {
		View view = LayoutInflater.from(activity).inflate(R.layout.web_item, null);
		((TextView) view.findViewById(R.id.tx_web_item)).setText(name);
		view.setPadding(15, 0, 0, 0);
		mLinearLayout.addView(view);
		return (LinearLayout) view.findViewById(R.id.ll_web_item);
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
			if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
				DeleteItemFloat.setDeleteCallBack(new DeleteItemFloat.DeleteCallBack() {
					@Override
					public void delete() {
						// By package, as the lists are rebuilt when packages change.
						ApplicationData.getInstance().getData(category)
								.removeIf(a -> a.getPackageName().equals(app.getPackageName()));
						new AppCategoryImp(activity, category).deleteApp(app.getPackageName());
						setHorScollView();
					}
				});
				DeleteItemFloat.creat(activity);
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
					new AppCategoryImp(activity, category).addApp(app.getPackageName());
					setHorScollView();
				}
			});
			Intent intent = new Intent(activity, AddApplicationActivity.class);
			intent.putExtra("category", category);
			activity.startActivity(intent);
		}
	}

	private class FolderClosedListener implements OnFolderClosedListener {

		@Override
		public void onClosed() {
			PageSixth.currentView.requestFocus();
		}

	}
}

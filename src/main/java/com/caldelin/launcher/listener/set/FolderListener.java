/*
 * Base of the folder-style click listeners. The constructor inflates one folder view. Each click
 * opens it in a BgOpenFolder popup by the clicked tile, and the subclass's setHorScrollView then
 * fills its row through addItem. The clicked tile is kept in the shared PageSixth.currentView, and
 * focus returns to it when the popup closes.
 */
package com.caldelin.launcher.listener.set;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldelin.launcher.R;
import com.caldelin.launcher.scroll.BgOpenFolder;
import com.caldelin.launcher.scroll.BgOpenFolder.OnFolderClosedListener;
import com.caldelin.launcher.scroll.ToastShow;
import com.caldelin.launcher.scroll.pages.PageSixth;
import com.caldelin.launcher.title.SetBackground;

/**
 * Opens a folder of items over the home screen by the clicked tile, the way WebListener does;
 * focus goes back to the tile when the folder closes.
 */
abstract class FolderListener implements OnClickListener {
	protected LinearLayout mLinearLayout;
	private View vOpenView;// 打开的文件夹
	private View vBackgroundView;// 背景
	protected Activity activity;
	/**
	 * Given focus just before each opening.
	 */
	private View fc_btn;

	FolderListener(Activity activity, View fc_btn) {
		this.activity = activity;
		this.fc_btn = fc_btn;
		// The folder view is inflated once and reused on every click.
		vOpenView = activity.getLayoutInflater().inflate(
				R.layout.category_float, null);
		vBackgroundView = activity.getWindow().getDecorView();
		mLinearLayout = (LinearLayout) vOpenView
				.findViewById(R.id.category_horSV);
	}

	@Override
	public void onClick(View view) {
		try {
			BgOpenFolder mOpenFolder = new BgOpenFolder(activity);
			mOpenFolder
					.setOnFolderClosedListener(new FolderClosedListener());
			SetBackground.getInstance().setHomeBgPic(
					vOpenView.findViewById(R.id.category_ll));
			fc_btn.requestFocus();
			// Static and shared by every folder listener, so the tile clicked last, anywhere, is
			// the one that regains focus.
			PageSixth.currentView = view;
			// The folder is 200 pixels high, with no gap to the tile.
			mOpenFolder.openFolderView(view, vBackgroundView, vOpenView, 200, 0);
			// Filled after opening, so the items are rebuilt on every click.
			setHorScrollView();
		} catch (Exception e) {
			// Any failure while opening or filling shows the category error toast instead.
			ToastShow.showRoundCornerToast(activity, R.string.category_error);
		}
	}

	/**
	 * Fills the folder anew.
	 */
	protected abstract void setHorScrollView();

	/**
	 * Adds an item named name to the folder and returns its focusable part.
	 */
	protected LinearLayout addItem(String name) {
		View view = LayoutInflater.from(activity).inflate(R.layout.web_item, null);
		((TextView) view.findViewById(R.id.tx_web_item)).setText(name);
		// 15 pixels of left padding set the items apart in the row.
		view.setPadding(15, 0, 0, 0);
		mLinearLayout.addView(view);
		return (LinearLayout) view.findViewById(R.id.ll_web_item);
	}

	private class FolderClosedListener implements OnFolderClosedListener {

		@Override
		public void onClosed() {
			PageSixth.currentView.requestFocus();
		}

	}
}

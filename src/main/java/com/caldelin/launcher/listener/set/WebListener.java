/*
 * On click, opens a folder-style overlay listing browser bookmarks as a row of icon tiles; tapping
 * a tile opens its URL with an ACTION_VIEW intent. The overlay view, its row container and the
 * BrowserExecute helper are built once in the constructor and reused on every click. The row is
 * cleared and rebuilt each time the overlay opens. The clicked view is stored in
 * PageSixth.currentView so focus can return to it when the folder closes, and any exception while
 * opening shows an error toast.
 */
package com.caldelin.launcher.listener.set;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldelin.launcher.R;
import com.caldelin.launcher.browser.BrowserExecute;
import com.caldelin.launcher.browser.BrowserInfo;
import com.caldelin.launcher.scroll.BgOpenFolder;
import com.caldelin.launcher.scroll.BgOpenFolder.OnFolderClosedListener;
import com.caldelin.launcher.scroll.ToastShow;
import com.caldelin.launcher.scroll.pages.PageSixth;
import com.caldelin.launcher.title.SetBackground;

import java.util.List;

public class WebListener implements OnClickListener {
	private LinearLayout mLinearLayout;
	private View vOpenView;// 打开的收藏夹
	private View vBackgroundView;// 背景
	private Activity activity;
	private BrowserExecute be;
	private View fc_btn;// 收藏夹按钮

	public WebListener(Activity activity, View fc_btn) {
		this.activity = activity;
		this.fc_btn = fc_btn;
		vOpenView = activity.getLayoutInflater().inflate(
				R.layout.category_float, null);
		// The activity's decor view is what the folder opens over.
		vBackgroundView = activity.getWindow().getDecorView();
		mLinearLayout = (LinearLayout) vOpenView
				.findViewById(R.id.category_horSV);
		be = new BrowserExecute(activity);
	}

	@Override
	public void onClick(View view) {
		try {
			List<BrowserInfo> webInfos = be.getBrowserInfo();
			BgOpenFolder mOpenFolder = new BgOpenFolder(activity);
			mOpenFolder
					.setOnFolderClosedListener(new FolderClosedListener());
			SetBackground.getInstance().setHomeBgPic(
					vOpenView.findViewById(R.id.category_ll));
			fc_btn.requestFocus();
			// Must be set before opening, because FolderClosedListener reads it to restore focus.
			PageSixth.currentView = view;
			mOpenFolder.openFolderView(view, vBackgroundView, vOpenView, 200, 0);
			// The row is filled after the folder opens; a null list makes the size call throw,
			// which lands in the catch and shows the toast.
			setHorScrollView(webInfos);
		} catch (Exception e) {
			ToastShow.showRoundCornerToast(activity, R.string.category_error);
		}
	}

	private void setHorScrollView(List<BrowserInfo> webInfos) {
		if (mLinearLayout != null) {
			// Clears the tiles from the previous opening so they are not duplicated.
			mLinearLayout.removeAllViews();
			for (int i = 0; i < webInfos.size(); i++) {
				View view = LayoutInflater.from(activity).inflate(
						R.layout.web_item, null);
				LinearLayout linearlayout = (LinearLayout) view
						.findViewById(R.id.ll_web_item);
				// Only the first tile requests focus, so key navigation starts at the left end.
				if (i == 0) {
					linearlayout.requestFocus();
				}
				ImageView appIcon = (ImageView) view
						.findViewById(R.id.btn_web_item);
				TextView appName = (TextView) view
						.findViewById(R.id.tx_web_item);
				appName.setText(webInfos.get(i).getTitle());
				appIcon.setBackgroundDrawable(new BitmapDrawable(webInfos.get(i).getBitmap()));
				linearlayout
						.setOnClickListener(new WebClickListener(webInfos.get(i)));
				// Left padding of 15 px spaces the tiles apart.
				view.setPadding(15, 0, 0, 0);
				mLinearLayout.addView(view);
			}
		}
	}

	/**
	 * Each tile gets its own listener holding that tile's bookmark.
	 */
	private class WebClickListener implements OnClickListener {

		private BrowserInfo browserInfo;

		public WebClickListener(BrowserInfo browserInfo) {
			this.browserInfo = browserInfo;
		}

		@Override
		public void onClick(View v) {
			// A null bookmark makes the tap do nothing.
			if (browserInfo != null) {
				Uri uri = Uri.parse(browserInfo.getUrl());
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(it);
			}
		}

	}

	private class FolderClosedListener implements OnFolderClosedListener {

		@Override
		public void onClosed() {
			// Depends on onClick having set currentView before the folder opened.
			PageSixth.currentView.requestFocus();
		}

	}
}

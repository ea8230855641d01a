package com.caldelin.launcher.listener.set;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caldelin.launcher.R;
import com.caldelin.launcher.scroll.BgOpenFolder;
import com.caldelin.launcher.scroll.BgOpenFolder.OnFolderClosedListener;
import com.caldelin.launcher.scroll.pages.PageSixth;
import com.caldelin.launcher.title.SetBackground;

/**
 * Opens a folder of the six backgrounds; a click saves and applies one.
 */
public class BackgroundSetListener implements OnClickListener {
	private static final int BACKGROUND_COUNT = 6;

	private LinearLayout mLinearLayout;
	private View vOpenView;
	private View vBackgroudView;
	private Activity activity;
	private View fc_btn;

	public BackgroundSetListener(Activity activity, View fc_btn) {
		this.activity = activity;
		this.fc_btn = fc_btn;
		vOpenView = activity.getLayoutInflater().inflate(
				R.layout.category_float, null);
		vBackgroudView = activity.getWindow().getDecorView();
		mLinearLayout = (LinearLayout) vOpenView
				.findViewById(R.id.category_horSV);
	}

	@Override
	public void onClick(View view) {
		BgOpenFolder mOpenFolder = new BgOpenFolder(activity);
		mOpenFolder.setmOnFolderClosedListener(new FolderClosedListener());
		SetBackground.getInstance().setHomeBgPic(
				vOpenView.findViewById(R.id.category_ll));
		fc_btn.requestFocus();
		PageSixth.currentView = view;
		mOpenFolder.openFolderView(view, vBackgroudView, vOpenView, 200, 0);
		setHorScollView();
	}

	private void setHorScollView() {
		mLinearLayout.removeAllViews();
		SetBackground setBackground = SetBackground.getInstance();
		for (int i = 0; i < BACKGROUND_COUNT; i++) {
			View view = LayoutInflater.from(activity).inflate(R.layout.web_item, null);
			LinearLayout item = (LinearLayout) view.findViewById(R.id.ll_web_item);
			ImageView picture = (ImageView) view.findViewById(R.id.btn_web_item);
			picture.setBackgroundDrawable(new BitmapDrawable(activity.getResources(),
					setBackground.getBgPicDra(setBackground.getBgPic(i))));
			item.setOnClickListener(new BackgroundClickListener(i));
			if (i == 0) {
				item.requestFocus();
			}
			view.setPadding(15, 0, 0, 0);
			mLinearLayout.addView(view);
		}
	}

	private class BackgroundClickListener implements OnClickListener {
		private int num;

		BackgroundClickListener(int num) {
			this.num = num;
		}

		@Override
		public void onClick(View v) {
			SetBackground.getInstance().changeBackground(num);
		}
	}

	private class FolderClosedListener implements OnFolderClosedListener {

		@Override
		public void onClosed() {
			PageSixth.currentView.requestFocus();
		}

	}
}

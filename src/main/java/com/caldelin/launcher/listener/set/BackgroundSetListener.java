/*
 * A FolderListener whose folder lists the background choices. Each item shows its image from
 * SetBackground, and a click calls changeBackground with that item's index.
 */
package com.caldelin.launcher.listener.set;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.caldelin.launcher.R;
import com.caldelin.launcher.title.SetBackground;

/**
 * Opens a folder of the six backgrounds; a click saves and applies one.
 */
public class BackgroundSetListener extends FolderListener {
	private static final int BACKGROUND_COUNT = 6;

	public BackgroundSetListener(Activity activity, View fc_btn) {
		super(activity, fc_btn);
	}

	@Override
	protected void setHorScrollView() {
		// Clears the items from the last opening, since the folder view is reused.
		mLinearLayout.removeAllViews();
		SetBackground setBackground = SetBackground.getInstance();
		for (int i = 0; i < BACKGROUND_COUNT; i++) {
			// Items have no caption, only the image.
			LinearLayout item = addItem("");
			// The bitmap SetBackground gives for index i is wrapped for the button's background.
			item.findViewById(R.id.btn_web_item).setBackgroundDrawable(new BitmapDrawable(
					activity.getResources(), setBackground.getBgPicDra(setBackground.getBgPic(i))));
			item.setOnClickListener(new BackgroundClickListener(i));
			if (i == 0) {
				item.requestFocus();
			}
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
}

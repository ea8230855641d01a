/*
 * Shows a folder view in a focusable PopupWindow placed beside the clicked tile, and reports
 * through OnFolderClosedListener when the popup is dismissed. Each openFolderView call makes a new
 * PopupWindow. The listener field is read at dismiss time.
 */
package com.caldelin.launcher.scroll;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a folder view over the home screen beside the clicked tile until Back closes it.
 */
public class BgOpenFolder {

	public interface OnFolderClosedListener {
		void onClosed();
	}

	private OnFolderClosedListener mOnFolderClosedListener;

	/**
	 * The folder shows in the window of the background view given to openFolderView, so the
	 * activity is not kept.
	 */
	public BgOpenFolder(Activity activity) {
	}

	public void setOnFolderClosedListener(OnFolderClosedListener listener) {
		mOnFolderClosedListener = listener;
	}

	/**
	 * Opens folder, height pixels high, below the clicked tile, or above it when there is no room
	 * below, with gap pixels between them.
	 */
	public void openFolderView(View clicked, View background, View folder, int height, int gap) {
		// The same folder view is shown again on each click, so it leaves its old window first.
		if (folder.getParent() instanceof ViewGroup) {
			((ViewGroup) folder.getParent()).removeView(folder);
		}
		int[] xy = new int[2];
		clicked.getLocationOnScreen(xy);
		// Example: tile top 500, tile height 100, gap 0, folder 200 high in a 720-high background:
		// y = 600, and 600 + 200 > 720, so the folder moves above to max(0, 500 - 200) = 300.
		int y = xy[1] + clicked.getHeight() + gap;
		if (y + height > background.getHeight()) {
			y = Math.max(0, xy[1] - height - gap);
		}
		// Full width; the last argument makes the popup focusable, so it takes key events such as
		// Back.
		PopupWindow popup = new PopupWindow(folder, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
		// Setting a background drawable lets the popup dismiss on Back and on outside touches.
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (mOnFolderClosedListener != null) {
					mOnFolderClosedListener.onClosed();
				}
			}
		});
		popup.showAtLocation(background, Gravity.TOP | Gravity.LEFT, 0, y);
	}
}

/*
 * Shows a delete-confirmation panel as a floating window added straight to the WindowManager,
 * centred and sized in dp converted to pixels. Yes removes the panel and then calls the registered
 * callback, while No and the back key only remove it. The view, window manager and params are kept
 * in static fields, so create must run before removeDialog has anything to remove. removeDialog
 * clears those fields afterwards, so calling it again does nothing.
 */
package com.caldelin.launcher.listener.set;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.caldelin.launcher.R;

public class DeleteItemFloat {

	private volatile static WindowManager windowManager = null;
	private volatile static WindowManager.LayoutParams windowParams = null;
	private static LinearLayout dialogView;
	/**
	 * May be null, in which case Yes only closes the panel.
	 */
	private static DeleteCallBack mDeleteCallBack;

	public static void setDeleteCallBack(DeleteCallBack deleteCallBack) {
		mDeleteCallBack = deleteCallBack;
	}

	interface DeleteCallBack {
		public void delete();
	}

	public static void create(Activity activity) {

		dialogView = (LinearLayout) LayoutInflater.from(activity)
				.inflate(R.layout.app_item_delete, null);
		initView(dialogView);
		windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		windowParams = new WindowManager.LayoutParams();
		windowParams.alpha = 1.0f;
		windowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
		windowParams.gravity = Gravity.CENTER;
		windowParams.x = 0;
		// With centre gravity, y offsets the panel from the centre, so 15 dp shifts it slightly
		// down.
		windowParams.y = dip2px(activity, 15);
		windowParams.format = PixelFormat.TRANSPARENT;
		windowParams.width = dip2px(activity, 542);
		windowParams.height = dip2px(activity, 214);
		windowManager.addView(dialogView, windowParams);
	}

	private static void initView(View view) {
		Button Yes_Btn = (Button) view.findViewById(R.id.app_item_delete_yes);
		Yes_Btn.setOnKeyListener(new FloatKeyListener());
		Yes_Btn.setOnClickListener(new YesClick());
		Button No_Btn = (Button) view.findViewById(R.id.app_item_delete_no);
		No_Btn.setOnKeyListener(new FloatKeyListener());
		No_Btn.setOnClickListener(new NoClick());
		// No gets the initial focus, so pressing the confirm key at once cancels rather than
		// deletes.
		No_Btn.requestFocus();
	}
	private static class FloatKeyListener implements OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// onKey sees both the down and the up event, but the guard in removeDialog makes the
			// second removal a no-op; returning true consumes the key.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				removeDialog();
				return true;
			}
			return false;
		}
	}
	private static class YesClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			// The panel is taken down before the callback runs.
			removeDialog();
			if (mDeleteCallBack != null) {
				mDeleteCallBack.delete();
			}
		}
	}
	private static class NoClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			removeDialog();
		}
	}
	public static void removeDialog() {
		// All three fields must be set, which is true only between create and the first removal.
		if (windowManager != null && dialogView != null && windowParams != null) {
			windowManager.removeView(dialogView);
			windowManager = null;
			windowParams = null;
			dialogView = null;
		}
	}
	private static int dip2px(Activity activity, float dipValue) {
		float scale = activity.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: at density 1.5, 15 dp gives 22.5 + 0.5 = 23.0, so 23 px.
		return (int) (dipValue * scale + 0.5f);
	}

}

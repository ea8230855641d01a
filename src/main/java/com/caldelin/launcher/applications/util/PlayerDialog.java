/*
 * Dialog that passes Menu and Back key presses to a DialogOnKeyDown supplied by the caller and
 * swallows Home.
 */
package com.caldelin.launcher.applications.util;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

public class PlayerDialog extends Dialog {

	private DialogOnKeyDown onkey;
	public PlayerDialog(Context context, int theme, DialogOnKeyDown onkey) {
		super(context, theme);
		this.onkey = onkey;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu, Back and Home return true without calling the base Dialog, so its own handling is
		// skipped for them. Menu and Back need a non-null callback.
		boolean onKey = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			onkey.onKeyDown(keyCode, event);
			break;
		case KeyEvent.KEYCODE_HOME:
			break;
		case KeyEvent.KEYCODE_BACK:
			onkey.onKeyDown(keyCode, event);
			break;
		default:
			onKey = super.onKeyDown(keyCode, event);
		}
		return onKey;
	}

	public interface DialogOnKeyDown {
		public void onKeyDown(int keyCode, KeyEvent event);
	}
}

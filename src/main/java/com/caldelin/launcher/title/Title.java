/*
 * Helpers for the launcher's title bar. A static method swaps the R.id.line image between an on
 * and an off drawable according to connection state. The class also has a weekday-name lookup
 * built from string resources and two listeners for a logo view. The weekday lookup and the click
 * listener both use the Activity passed to the one-argument constructor, and the no-argument
 * constructor leaves that field null.
 */
package com.caldelin.launcher.title;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.caldelin.launcher.R;

import java.util.Calendar;
import java.util.Date;

public class Title {
	private ImageView btnLogo;
	private Activity activity;

	public Title(Activity activity) {
		this.activity = activity;
	}

	public Title() {

	}

	public void Init() {
	}

	private String getWeekOfDate() {
		String[] weekDays = null;
		Date dt = new Date();
		Calendar cal = Calendar.getInstance();
		String Mon = (String) activity.getResources().getText(R.string.Mon);
		String Tues = (String) activity.getResources().getText(R.string.Tues);
		String Wed = (String) activity.getResources().getText(R.string.Wed);
		String Thur = (String) activity.getResources().getText(R.string.Thur);
		String Fri = (String) activity.getResources().getText(R.string.Fri);
		String Sat = (String) activity.getResources().getText(R.string.Sat);
		String Sun = (String) activity.getResources().getText(R.string.Sun);
		// DAY_OF_WEEK starts at Sunday == 1
		weekDays = new String[] { Sun, Mon, Tues, Wed, Thur, Fri, Sat };
		cal.setTime(dt);
		// Subtracting one turns the 1–7 field into an array index from 0 to 6. Wednesday is 4,
		// which gives index 3 and the Wed string.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekDays[w];
	}

	public static void SetLine(boolean connected, Activity activity) {
		// A null activity makes the call do nothing, so callers that may run without a screen need
		// no check of their own.
		if (activity != null) {
			ImageView line = (ImageView) activity.findViewById(R.id.line);
			if (connected)
			{
				line.setBackgroundResource(R.drawable.line_on);
			} else {
				line.setBackgroundResource(R.drawable.line_out);
			}
		}
	}

	private class LogoListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				// This starts one explicit component of another package. If that package is
				// missing, startActivity throws, and the catch only logs the error.
				ComponentName componentName = new ComponentName(
						"com.obvivex.video", "com.obvivex.video.WelcomeActivity");
				Intent intent = new Intent();
				intent.setComponent(componentName);
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	private class OnLogoFocusListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View logo, boolean hasFocus) {
			// Losing focus makes the logo unfocusable in both modes, so it cannot take focus again
			// until other code makes it focusable.
			if (!hasFocus) {
				logo.setFocusableInTouchMode(false);
				logo.setFocusable(false);
			}

		}

	}
}

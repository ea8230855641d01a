/*
 * Click listener that opens WeatherActivity from the given activity, with no extras.
 */
package com.caldelin.launcher.listener.set;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.caldelin.launcher.weather.WeatherActivity;

public class WeatherSetClick implements OnClickListener {

	private Activity activity;

	public WeatherSetClick(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, WeatherActivity.class));
	}
}

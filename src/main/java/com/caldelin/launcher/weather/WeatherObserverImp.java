/*
 * Turns each weather update into an empty message with what=1 on the supplied Handler, so the
 * refresh runs on that Handler's thread instead of the fetching worker.
 */
package com.caldelin.launcher.weather;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

public class WeatherObserverImp implements WeatherObserver {

	private Activity activity;
	private Handler handler;
	private TextView weather;
	
	public WeatherObserverImp(Activity activity,Handler handler){
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public void update() {
		System.out.println("--------------------Update weather-----------------------");
		handler.sendEmptyMessage(1 );				
	}

}

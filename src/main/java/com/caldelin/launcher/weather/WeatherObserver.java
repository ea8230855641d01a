/*
 * Callback WeatherData invokes on each registered observer after a successful fetch.
 */
package com.caldelin.launcher.weather;

public interface WeatherObserver {
	
	public void update();

}

/*
 * Registration and broadcast contract that WeatherData implements for weather refreshes.
 */
package com.caldelin.launcher.weather;

public interface WeatherSubject {
	public abstract void registerObserver(WeatherObserver o);  
	public abstract void removeObserver(WeatherObserver o);  
	public abstract void notifyObservers();  
}

/*
 * Tracks whether any network is connected and drives the launcher's reaction when connectivity
 * changes. The same check runs when the system delivers a broadcast and when checkNetworkState is
 * called directly. On the first connected network it marks the title bar online, broadcasts a
 * welcome intent, refreshes the URL map and requests weather by IP. Otherwise it marks the title
 * bar offline. The result is kept in a static flag that getNetStatus reads.
 */
package com.caldelin.launcher.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.caldelin.launcher.index.InitApp;
import com.caldelin.launcher.index.Main;
import com.caldelin.launcher.title.Title;
import com.caldelin.launcher.weather.WeatherData;

/*
 * 网络广播接收
 */
public class NetworkChangeBroadCast extends BroadcastReceiver {

	private static boolean netStatus = false;
	private static StartRun startRun = new StartRun();

	@Override
	public void onReceive(Context context, Intent intent) {
		checkNetwork(context);
	}

	public static void checkNetworkState(Context context) {
		checkNetwork(context);
	}

	private static void checkNetwork(Context context) {
		System.out.println("---------------connect broadcast--------------");
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo[] array = manager.getAllNetworkInfo();
			if (array != null) {
				for (int i = 0; i < array.length; i++) {
					// Returning after the first match runs the online steps once per check, and
					// they run again on every broadcast while connected.
					if (array[i].getState() == NetworkInfo.State.CONNECTED) {
						netStatus = true;
						Title.SetLine(true, Main.mActivity);
						startWelcome(context);
						System.out.println("--------Connect line--------");
						InitApp.setUrlMap(Main.mActivity);
						// 连接网络后获取天气数据
						WeatherData.getInstance().requestWeatherByIp();
						return;
					}
				}
			}
		}
		// Reached when the manager or the array is null, or when no entry is connected.
		netStatus = false;
		Title.SetLine(false, Main.mActivity);
	}

	/**
	 * Implicit broadcast carrying the extra LauncherType=Welcome for any receiver of this action.
	 */
	private static void startWelcome(Context context) {
		Intent intent = new Intent();
		intent.putExtra("LauncherType", "Welcome");
		intent.setAction("com.kanketv.video.launcher");
		context.sendBroadcast(intent);
	}

	public static boolean getNetStatus() {
		return netStatus;
	}

	private static class StartRun extends Thread {
		@Override
		public void run() {
			
		}
	}
}

/*
 * Tests the weather screen and the address lookup against the data served through LauncherHost.
 * After startMain, the WeatherData singleton holds a fetched forecast. The tests then read the
 * views WeatherActivity fills, the city dialog's round trip, the failure path once the server is
 * stopped, and the ip and city stored in the "weather" preferences.
 */
package com.caldelin.launcher.weather;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Spinner;

import com.caldelin.launcher.LauncherHost;
import com.caldelin.launcher.R;
import com.caldelin.launcher.index.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

	/**
	 * Builds a date the way the screen shows it, adding 1 because Calendar months start at 0.
	 * Calendar.add handles month ends: two days after the 30th of a 31-day month gives the next
	 * month's 1日.
	 */
	private static String dayFromToday(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		return (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日";
	}

	@Test
	public void weatherScreenShowsFourDaysAndStopsWatchingWhenClosed() throws Exception {
		LauncherHost.startMain();
		ActivityController<WeatherActivity> controller = Robolectric.buildActivity(WeatherActivity.class).setup();
		WeatherActivity screen = controller.get();
		assertEquals("北京", LauncherHost.text(screen, R.id.weather_city));
		assertEquals(dayFromToday(0), LauncherHost.text(screen, R.id.weather_date));
		assertEquals("晴", LauncherHost.text(screen, R.id.weather_today_wth));
		assertEquals("30%", LauncherHost.text(screen, R.id.weather_humid));
		assertEquals("良", LauncherHost.text(screen, R.id.weather_kongqi));
		assertEquals("弱", LauncherHost.text(screen, R.id.weather_zhiwai));
		assertEquals("冷，建议着棉衣。", LauncherHost.text(screen, R.id.weather_xts));
		assertEquals("多云", LauncherHost.text(screen, R.id.weather_tomorrow_weather));
		// The third forecast slot is dated two days after today, so the screen's forecast dates
		// count from today.
		assertEquals(dayFromToday(2), LauncherHost.text(screen, R.id.weather_afterday_date));
		assertEquals("-6℃/1℃", LauncherHost.text(screen, R.id.weather_nextday_temp));
		assertEquals(R.drawable.a_14,
				shadowOf(screen.findViewById(R.id.weather_nextday_icon).getBackground()).getCreatedFromResId());
		// Reflection reads WeatherData's private observers list. Destroying the screen must remove
		// exactly one entry, so a closed activity is no longer notified by the singleton.
		Field field = WeatherData.class.getDeclaredField("observers");
		field.setAccessible(true);
		List<?> observers = (List<?>) field.get(WeatherData.getInstance());
		int watching = observers.size();
		controller.destroy();
		assertEquals(watching - 1, observers.size());
	}

	@Test
	public void chosenCityIsSavedAndFetched() throws Exception {
		LauncherHost.startMain();
		WeatherActivity screen = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		screen.findViewById(R.id.weather_set).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		Spinner provinces = (Spinner) dialog.findViewById(R.id.province_spinner);
		Spinner cities = (Spinner) dialog.findViewById(R.id.city_spinner);
		// Picking the third province triggers a service fetch of its cities. The test waits until
		// the city spinner's adapter holds that province's two cities.
		provinces.setSelection(2);
		assertTrue(LauncherHost.runUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 2, 10000));
		// The new list is laid out first, which selects its first city.
		LauncherHost.runUntil(() -> false, 300);
		// Without the pause above, the layout's default selection of the first city would replace
		// this choice.
		cities.setSelection(1);
		LauncherHost.runUntil(() -> false, 300);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// OK starts a new fetch for the chosen city. Waiting for today's temperature to change
		// makes sure the fetch has finished before the city label and the saved preference are
		// checked.
		assertTrue(LauncherHost.runUntil(() -> "16℃/23℃".equals(LauncherHost.text(screen, R.id.weather_today_tep)), 10000));
		assertEquals("深圳", LauncherHost.text(screen, R.id.weather_city));
		assertEquals("深圳", Main.mActivity.getSharedPreferences("weather", Context.MODE_PRIVATE).getString("city", null));
	}

	@Test
	public void serviceFailureLeavesNoUpdateAndTheScreenSaysSo() throws Exception {
		LauncherHost.startMain();
		// startMain leaves a finished fetch behind, so update is already true before the server is
		// stopped.
		assertTrue(WeatherData.getInstance().isUpdate());
		LauncherHost.server.stop();
		WeatherData.getInstance().requestWeather();
		// The fetch clears the provinces before it fails and clears update.
		assertTrue(LauncherHost.runUntil(
				() -> WeatherData.getInstance().getProvinces() == null && !WeatherData.getInstance().isUpdate(), 10000));
		// A screen opened after the failed fetch shows the weather_error toast instead of data.
		Robolectric.buildActivity(WeatherActivity.class).setup();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.weather_error), LauncherHost.latestToastText());
	}

	@Test
	public void changedIpRewritesTheStoredCityWithoutSuffix() throws Exception {
		SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("weather",
				Context.MODE_PRIVATE);
		// The stored ip differs from the one the launcher finds, so it looks the city up again.
		// The service answers 北京市, and it is saved as 北京, without the 市 suffix, replacing 上海.
		preferences.edit().putString("ip", "10.1.1.1").putString("city", "上海").commit();
		Main main = LauncherHost.startMain();
		assertEquals("北京", LauncherHost.text(main, R.id.city));
		assertEquals("127.0.0.0", preferences.getString("ip", null));
		assertEquals("北京", preferences.getString("city", null));
	}

	@Test
	public void cityByIpComesFromTheService() throws Exception {
		LauncherHost.createMain();
		assertArrayEquals(new String[] { "中国", "北京市" }, new AddressServiceUtil().getCityByIp("127.0.0.1"));
		assertArrayEquals(new String[] { "中国", "深圳市" }, new AddressServiceUtil().getCityByIp("10.2.3.4"));
		assertNull(new AddressServiceUtil().getCityByIp("8.8.8.8"));
	}
}

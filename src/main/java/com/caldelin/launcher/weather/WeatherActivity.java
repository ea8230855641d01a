/*
 * Full-screen weather screen that fills four day panels from the shared WeatherData singleton and
 * lets the user choose a province and a city. onCreate paints the panels, then registers an
 * observer built around a WeatherHandler, and onDestroy removes that observer. When the handler
 * receives UPDATEWEATHER, it repaints all four panels from WeatherData. Choosing a city runs
 * through a dialog. Picking a province asks WeatherData for its cities through a callback, which
 * refills the city spinner. Pressing OK saves the chosen city and requests fresh weather.
 */
package com.caldelin.launcher.weather;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.caldelin.launcher.R;

import java.util.List;

public class WeatherActivity extends Activity {

	private List<String> provinces;

	private List<String> citys;

	private static final int CITY = 0x0011;

	private Spinner city_spinner;

	private Spinner province_spinner;

	private String city_str;

	private TextView city;

	private WeatherObserver observer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or Android throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.weather);
		// The panels are painted from whatever WeatherData already holds, so the screen shows
		// cached values before any update arrives.
		setTodayData();
		setTomorrowData();
		setAfterdayData();
		setNextdayData();
		setCity();

		// The observer is registered only after the first paint, so an update cannot reach views
		// that have not been looked up yet.
		observer = new WeatherObserverImp(this,
				new WeatherHandler());
		WeatherData.getInstance().registerObserver(observer);

		// When the data is not up to date, an error toast appears, but the screen still stays open
		// with the cached values.
		if (!WeatherData.getInstance().isUpdate())
			showDataError();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the observer here stops the singleton from holding on to this destroyed
		// activity or calling into it.
		WeatherData.getInstance().removeObserver(observer);
	}

	private void showDataError() {
		showRoundCornerToast(this, R.string.weather_error);
	}

	/**
	 * The handler is created in onCreate on the main thread, so handleMessage runs there and may
	 * touch views. Messages with any other what value are ignored.
	 */
	private class WeatherHandler extends Handler {
		public static final int UPDATEWEATHER = 1;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (UPDATEWEATHER == msg.what) {
				setTodayData();
				setTomorrowData();
				setAfterdayData();
				setNextdayData();
			}
		}

	}

	private void setTodayData() {
		ImageView today_icon = (ImageView) findViewById(R.id.weather_today_icon);
		TextView today_weather = (TextView) findViewById(R.id.weather_today_wth);
		TextView today_temp = (TextView) findViewById(R.id.weather_today_tep);
		TextView today_date = (TextView) findViewById(R.id.weather_date);
		// This assigns the city field, which the dialog's OK button later uses. setTodayData must
		// therefore run before a city is confirmed.
		city = (TextView) findViewById(R.id.weather_city);
		TextView today_humid = (TextView) findViewById(R.id.weather_humid);
		TextView today_wind = (TextView) findViewById(R.id.weather_wind);
		TextView today_kongqi = (TextView) findViewById(R.id.weather_kongqi);
		TextView today_zhiwai = (TextView) findViewById(R.id.weather_zhiwai);
		TextView today_xts = (TextView) findViewById(R.id.weather_xts);

		city.setText(WeatherData.getInstance().getCity_str());
		today_date.setText(WeatherData.getInstance().getToday_date());
		today_icon.setBackgroundResource(WeatherData.getInstance()
				.getToday_icon());
		today_weather.setText(WeatherData.getInstance().getToday_weather());
		today_temp.setText(WeatherData.getInstance().getToday_temperature());
		today_humid.setText(WeatherData.getInstance().getToday_humid());
		today_wind.setText(WeatherData.getInstance().getToday_wind());
		today_kongqi.setText(WeatherData.getInstance().getToday_kongqi());
		today_zhiwai.setText(WeatherData.getInstance().getToday_zhiwai());
		today_xts.setText(WeatherData.getInstance().getToday_xiaotieshi());
	}

	/**
	 * Each of the three forecast panels follows the same pattern: it looks up its date, icon,
	 * weather and temperature views and fills them from the matching WeatherData getters.
	 */
	private void setTomorrowData() {
		TextView tomorrow_date = (TextView) findViewById(R.id.weather_tomorrow_date);
		ImageView tomorrow_icon = (ImageView) findViewById(R.id.weather_tomorrow_icon);
		TextView tomorrow_weather = (TextView) findViewById(R.id.weather_tomorrow_weather);
		TextView tomorrow_temp = (TextView) findViewById(R.id.weather_tomorrow_temp);

		tomorrow_date.setText(WeatherData.getInstance().getTomorrow_date());
		tomorrow_icon
				.setBackgroundResource(WeatherData.getInstance()
						.getTomorrow_icon());
		tomorrow_weather.setText(WeatherData.getInstance()
				.getTomorrow_weather());
		tomorrow_temp.setText(WeatherData.getInstance()
				.getTomorrow_temperature());
	}

	private void setAfterdayData() {
		TextView afterday_date = (TextView) findViewById(R.id.weather_afterday_date);
		ImageView afterday_icon = (ImageView) findViewById(R.id.weather_afterday_icon);
		TextView afterday_weather = (TextView) findViewById(R.id.weather_afterday_weather);
		TextView afterday_temp = (TextView) findViewById(R.id.weather_afterday_temp);

		afterday_date.setText(WeatherData.getInstance().getAfterday_date());
		afterday_icon
				.setBackgroundResource(WeatherData.getInstance()
						.getAfterday_icon());
		afterday_weather.setText(WeatherData.getInstance()
				.getAfterday_weather());
		afterday_temp.setText(WeatherData.getInstance()
				.getAfterday_temperature());
	}

	private void setNextdayData() {
		TextView nextday_date = (TextView) findViewById(R.id.weather_nextday_date);
		ImageView nextday_icon = (ImageView) findViewById(R.id.weather_nextday_icon);
		TextView nextday_weather = (TextView) findViewById(R.id.weather_nextday_weather);
		TextView nextday_temp = (TextView) findViewById(R.id.weather_nextday_temp);

		nextday_date.setText(WeatherData.getInstance().getNextday_date());
		nextday_icon
				.setBackgroundResource(WeatherData.getInstance()
						.getNextday_icon());
		nextday_weather.setText(WeatherData.getInstance().getNextday_weather());
		nextday_temp.setText(WeatherData.getInstance()
				.getNextday_temperature());
	}

	private void setCity() {
		// This local Button is the settings trigger. It is not the city TextView field that the
		// dialog updates.
		Button city = (Button) findViewById(R.id.weather_set);
		city.setOnClickListener(new CitySetListener());
	}

	private class CitySetListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			show_dialog(CITY);
		}

	}

	/**
	 * Only the CITY id is handled. Any other id shows nothing.
	 */
	public void show_dialog(int id) {
		AlertDialog.Builder dialog;
		switch (id) {
		case CITY:
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.city_layout, null);
			province_spinner = (Spinner) view
					.findViewById(R.id.province_spinner);
			city_spinner = (Spinner) view.findViewById(R.id.city_spinner);
			provinces = WeatherData.getInstance().getProvinces();

			// When WeatherData has no province list, no dialog opens at all.
			if (provinces != null) {
				ArrayAdapter<String> pro_adapter = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item, provinces);
				pro_adapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				province_spinner.setAdapter(pro_adapter);
				// A Spinner reports its first selection once its adapter is set. As a result, the
				// cities for the first province load as soon as the dialog opens.
				province_spinner
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {
								// The callback replaces both the citys list and the city spinner's
								// adapter, so the city spinner always matches the last province
								// for which cities were loaded.
								WeatherData.getInstance().getCities(
										WeatherActivity.this.provinces
												.get(position),
										new WeatherData.CityCallBack() {
											@Override
											public void CityLoaded(
													List<String> cities) {
												citys = cities;
												System.out
														.println("------------The city's size is:"
																+ citys.size());
												ArrayAdapter<String> city_adapter = new ArrayAdapter<String>(
														WeatherActivity.this,
														android.R.layout.simple_spinner_item,
														citys);
												city_adapter
														.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
												city_spinner
														.setAdapter(city_adapter);
											}
										});
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {

							}
						});

				city_spinner
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {
								// city_str indexes into the current citys list. It stays null
								// until the city spinner reports a selection.
								city_str = WeatherActivity.this.citys.get(position);
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {

							}
						});

				dialog = new AlertDialog.Builder(this);
				dialog.setTitle("请选择所属城市");
				dialog.setView(view);
				dialog.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// OK uses the last selected city. The city is written to
								// preferences before requestWeather runs, so the request can read
								// the new city.
								city.setText(city_str);
								WeatherData.getInstance()
										.writeCitySharedPreference(city_str);
								WeatherData.getInstance().requestWeather();
							}
						});
				dialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
			break;
		}
	}

	/**
	 * Builds a toast around a white 24sp TextView with the rounded-corner background. string is a
	 * string resource id. The toast is returned already shown, so the caller can cancel it.
	 */
	public static Toast showRoundCornerToast(Context context, int string) {

		Toast toast = new Toast(context);

		TextView txt = new TextView(context);
		txt.setTextColor(Color.WHITE);
		txt.setTextSize(24);
		txt.setText(context.getString(string));
		txt.setBackgroundResource(R.drawable.toast_conners_style);

		txt.setPadding(30, 15, 30, 15);
		toast.setView(txt);
		toast.setDuration(Toast.LENGTH_SHORT);

		toast.show();
		return toast;
	}
}

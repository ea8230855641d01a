/*
 * Launcher home Activity that builds the background, weather, page scroller, network receiver and
 * live-video area in onCreate. It keeps them in static fields so other classes can drive playback
 * and the cover through static methods. Live video plays only while page 0 is current. A cover
 * ImageView is shown whenever playback stops and hidden once the VideoView reports it is prepared.
 * LoadDataHandler receives RELOADDATA from InitApp's thread and reloads scroller data and the
 * cover poster. onPause stops playback, and onDestroy unregisters the network receiver and the
 * weather observer.
 */
package com.caldelin.launcher.index;

import android.app.Activity;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldelin.launcher.R;
import com.caldelin.launcher.broadcast.NetworkChangeBroadCast;
import com.caldelin.launcher.datas.GetInfoFromServer;
import com.caldelin.launcher.play.live.GetLiveData;
import com.caldelin.launcher.play.live.VideoView;
import com.caldelin.launcher.scroll.ScrollController;
import com.caldelin.launcher.scroll.pages.PageFirst;
import com.caldelin.launcher.title.SetBackground;
import com.caldelin.launcher.weather.WeatherData;
import com.caldelin.launcher.weather.WeatherObserver;
import com.caldelin.launcher.weather.WeatherObserverImp;

public class Main extends Activity {
	public static RelativeLayout backgroundLL;
	private static VideoView videoView = null;
	public static int ScreenWidth = 0;
	public static int ScreenHeight = 0;
	private static ScrollController scrollController = null;
	private static View ll;
	private boolean firstResume =true;
	private WeatherObserver observer;
	/**
	 * Created when Main is first loaded, normally on the main thread, so its messages are handled
	 * there. InitApp's pool thread posts to it.
	 */
	public static final LoadDataHandler mLoadDataHandler = new LoadDataHandler();
	private NetworkChangeBroadCast netBroadcast;
	/**
	 * Static reference to the most recently created Main, which InitAppFile passes on as a
	 * Context.
	 */
	public static Activity mActivity;
	public static View getBackgroundView() {
		return ll;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window features requested after content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		mActivity = this;

		// Init the view
		this.InitBackground();
		this.getScreenWH();
		this.InitWeather();
		this.InitMiddler();
		this.initBroadcast();
		// Runs last and sets popView and videoView, which the static playback and cover methods
		// check for null.
		this.InitPlayLive();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopLive();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showPopView();
		// The first resume only focuses the first title; later resumes reload the live play and first page data
		if (!firstResume) {
			System.out.println("----Reload play----");
			this.reloadPlayLive();
			scrollController.reloadFirstData();
		}
		// firstResume is cleared only here, after the reload check, so the first resume focuses the
		// title without reloading.
		if (firstResume) {
			scrollController.titleFirstReqFoc();
			firstResume = false;
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(netBroadcast);
		// Pairs with the registerObserver call in InitWeather.
		WeatherData.getInstance().removeObserver(observer);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// refresh the view;
		showPopView();
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Fills the public static ScreenWidth and ScreenHeight, in pixels, from the default display.
	 */
	private void getScreenWH() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		ScreenWidth = outMetrics.widthPixels;
		ScreenHeight = outMetrics.heightPixels;
		System.out.println("ScreenWidth:" + ScreenWidth + "    ScreenHeight:" + ScreenHeight);
	}

	private void InitBackground() {
		ll = findViewById(R.id.home_bg);
		SetBackground.getInstance().initMain(this);
		SetBackground.getInstance().setHomeBgPic(ll);
	}
	
	private void InitAppFile(){
		InitApp.setUrlMap(this.mActivity);
	}

	private void InitMiddler() {
		scrollController = new ScrollController(this);

		scrollController.create();
	}

	private static ImageView popView;
	private void InitPlayLive() {
		// popView is assigned before InitAdv so that the poster callback, which runs later through
		// a Handler, finds it set.
		popView = (ImageView) findViewById(R.id.cover_iv);
		InitAdv();
		videoView = (VideoView) findViewById(R.id.vv);
		videoView.setOnPreparedListener(new VVPrepared());
		 showPopView();
	}
	/**
	 * Static because LoadDataHandler calls it again after a reload. A null bitmap leaves the
	 * current cover background in place.
	 */
	private static void InitAdv(){
		String url = "http://www.launcher.example/scrollposter/bg/live.jpg";
		GetInfoFromServer.getInstance().returnBitMap(url,new GetInfoFromServer.BitmapCallback() {
			
			@Override
			public void BitmapCallLoad(Bitmap bitmap) {
				if (bitmap != null) {
					popView.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			}
		});
	}

	/**
	 * Stops first, so a new URI replaces any current stream. On pages other than 0, or with a null
	 * URL, playback stays stopped with the cover shown.
	 */
	public static void playLive() {
		stopLive();
		if (scrollController.getCurrentPage() == 0) {
			String url = GetLiveData.getSubLiveInfo().getPlayUrl();
			if (url != null && videoView != null) {
				videoView.setVideoURI(Uri.parse(url));
				videoView.start();
			}
		}
	}

	/**
	 * Only on page 0. It calls GetLiveData.getData directly on the calling thread with the first
	 * page's sub-play URL. If that throws, the exception is logged and playLive still runs with
	 * whatever GetLiveData holds.
	 */
	public static void reloadPlayLive() {
		if (scrollController.getCurrentPage() == 0) {
			stopLive();
			try {
				GetLiveData.getData(PageFirst.getSubPlayUrl());
			} catch (Exception e) {
				e.printStackTrace();
			}
			playLive();
			ScrollController.getpFirst().setPlayLiveClick();
		}
	}
	
	public static void stopLive() {
		// The cover shows again while nothing plays.
		if (videoView != null) {
			videoView.stopPlayback();
			showPopView();
		}
	}

	public static void startLive() {
		// Skipped until InitPlayLive has assigned videoView, as showPopView skips a null popView.
		if (videoView != null) {
			playLive();
		}
	}

	private void InitWeather() {
		// MyHandler is built here on the main thread and given to the observer; it acts only on
		// what 1.
		observer = new WeatherObserverImp(this, new MyHandler());
		WeatherData.getInstance().registerObserver(observer);
	}

	private class MyHandler extends Handler {
		public static final int UPDATEWEATHER = 1;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// The values are read from the WeatherData singleton, not from the message.
			if (UPDATEWEATHER == msg.what) {
				TextView weather = (TextView) findViewById(R.id.weather);
				TextView city = (TextView) findViewById(R.id.city);
				ImageView icon = (ImageView) findViewById(R.id.weather_icon);

				city.setText(WeatherData.getInstance().getCity_str());
				icon.setBackgroundResource(WeatherData.getInstance().getToday_icon());
				weather.setText(WeatherData.getInstance().getToday_temperature());
			}
		}
	}
	
	private void initBroadcast(){
		this.netBroadcast = new NetworkChangeBroadCast();
		IntentFilter filter = new IntentFilter();
		// The string is the connectivity-change broadcast action. The receiver is unregistered in
		// onDestroy.
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		this.registerReceiver(this.netBroadcast, filter);
	}

	private class VVPrepared implements MediaPlayer.OnPreparedListener {

		@Override
		public void onPrepared(MediaPlayer mp) {
			// The cover hides only once the stream is prepared, so it stays visible while the
			// stream loads.
			hidePopView();
		}

	}

	public static ScrollController getScrollController() {
		return scrollController;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Page up moves to the next page and page down to the previous one. Menu and back are
		// consumed, so their default handling never runs.
		if(keyCode == KeyEvent.KEYCODE_PAGE_UP){
		 	ScrollController.doNextPageChange();
		}else if(keyCode == KeyEvent.KEYCODE_PAGE_DOWN){
			ScrollController.doLastPageChange();
		}else if(keyCode == KeyEvent.KEYCODE_MENU){
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}	
		return true;
		}
	public static void showPopView() {
		if(popView != null){
			popView.setVisibility(View.VISIBLE);
		}
	}

	public static void hidePopView() {
		if(popView!= null){
			popView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Static nested class, so it holds no Activity reference and reaches everything through Main's
	 * static fields.
	 */
	static class LoadDataHandler extends Handler {
		public static final int  RELOADDATA = 2;

		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if(RELOADDATA == msg.what){
				System.out.println("---------------load data--------------");
				ScrollController sc = Main.getScrollController();
				sc.loadData();
				// The cover poster is fetched again after the scroller data reload.
				InitAdv();
			}
		}
		
	}
	
	
}

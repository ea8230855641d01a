/*
 * Common setup for the launcher tests. createMain resets the app's statics, restarts StandInServer
 * on DATA, grants the manifest's permissions and drives Main through its lifecycle. startMain adds
 * the connectivity broadcast and pumps the main looper until the content has loaded. server and
 * controller are static and replaced by each createMain, so tests reach the latest instances
 * through them. runUntil is how tests wait for the app's worker threads; the other helpers read
 * views, listeners and toasts, or deliver broadcasts.
 */
package com.caldelin.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.caldelin.launcher.index.Main;
import com.caldelin.launcher.listener.VideoPlayClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Does the host's part of starting the launcher under Robolectric, as Android would: the
 * stand-in server, the manifest's permissions, Main, the network broadcast, the main looper.
 */
public final class LauncherHost {
	/**
	 * Directory the server serves from, relative to the working directory. ContentClickTest also
	 * reads the expected APK length from it.
	 */
	public static final File DATA = new File("stubs/data");

	/**
	 * Started by createMain; tests stop it to force network failures.
	 */
	public static StandInServer server;

	/** The lifecycle of the last Main built. */
	public static ActivityController<Main> controller;

	private LauncherHost() {
	}

	/** Builds Main, delivers CONNECTIVITY_CHANGE and runs until the pages and weather loaded. */
	public static Main startMain() throws Exception {
		Main main = createMain();
		// This broadcast starts the loading. Without it Main stays as createMain leaves it.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		if (!runUntil(() -> loaded(main), 30000)) {
			throw new AssertionError("the home screen did not load");
		}
		// What the last worker posted still runs.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Main as Android creates it, before any network broadcast. */
	public static Main createMain() throws Exception {
		// Runs before Main is built, so the new Main finds the singletons empty.
		resetStatics();
		// The previous test's server is stopped first, so only one runs at a time.
		if (server != null) {
			server.stop();
		}
		server = StandInServer.start(DATA);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.SYSTEM_ALERT_WINDOW);
		// setup() drives create, start, resume and visible, as a normal launch does.
		controller = Robolectric.buildActivity(Main.class).setup();
		return controller.get();
	}

	/** Runs the main looper, letting the app's worker threads post to it, until done or timeout. */
	public static boolean runUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
		// The deadline is wall-clock time because progress comes from real threads, not looper
		// time. Each round idles the looper for 20 ms of its time, checks done, then sleeps 20 ms,
		// so a 15000 ms limit allows at most about 375 rounds.
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The first text shown under view. */
	public static String firstText(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		// Depth-first over the children. An empty text is skipped so the next child is tried, and
		// null means none was found. A TextView passed in directly is returned even when empty.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String found = firstText(((ViewGroup) view).getChildAt(i));
			if (found != null && !found.isEmpty()) {
				return found;
			}
		}
		return null;
	}

	public static View.OnClickListener clickListener(Activity activity, int id) {
		View view = activity.findViewById(id);
		return shadowOf(view).getOnClickListener();
	}

	/**
	 * A broadcast only the system may send (package added or removed), handed to the manifest's
	 * receivers as Android does.
	 */
	public static void deliverSystemBroadcast(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		// Calls onReceive on each manifest receiver that matches the intent, synchronously on this
		// thread.
		for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
			receiver.onReceive(app, intent);
		}
	}

	/** Every network goes down, and the broadcast says so. */
	public static void disconnect() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both network types are marked disconnected, so a check on either finds no connection.
		// The broadcast and idle let the receiver run before this method returns.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the last toast, whether made with makeText or around the app's own view. */
	public static String latestToastText() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		// A toast built around a custom view holds its text in that TextView; makeText toasts are
		// read through ShadowToast.
		return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
				: ShadowToast.getTextOfLatestToast();
	}

	/** True once the app's worker pool has no task running or waiting. */
	private static boolean poolIdle() {
		try {
			// Reaches the private threadPool of the server singleton through reflection. Any
			// reflection failure becomes an AssertionError, so a renamed field fails loudly
			// instead of waiting out the timeout.
			Object server = get("com.caldelin.launcher.datas.GetInfoFromServer", "mGetInfoFromServer");
			Field pool = server.getClass().getDeclaredField("threadPool");
			pool.setAccessible(true);
			ThreadPoolExecutor executor = (ThreadPoolExecutor) pool.get(server);
			// Both checks are needed: an active count of 0 alone would miss tasks still queued.
			return executor.getActiveCount() == 0 && executor.getQueue().isEmpty();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static boolean loaded(Main main) {
		// Loaded means the pool is idle and the last-filled parts are set: the sixth live channel,
		// the weather, two tile images, and video listeners on tiles of three pages.
		return poolIdle() && !text(main, R.id.live_6_channel).isEmpty() && !text(main, R.id.weather).isEmpty()
				&& main.findViewById(R.id.first_zb_6).getBackground() instanceof BitmapDrawable
				&& main.findViewById(R.id.fifth_jl_4).getBackground() instanceof BitmapDrawable
				&& clickListener(main, R.id.second_mov_5) instanceof VideoPlayClickListener
				&& clickListener(main, R.id.third_mov_6) instanceof VideoPlayClickListener
				&& clickListener(main, R.id.forth_mov_6) instanceof VideoPlayClickListener;
	}

	/**
	 * The app keeps its singletons and page state in static fields, which outlive one Main in a
	 * test JVM; a process start on Android begins with them empty.
	 */
	private static void resetStatics() throws Exception {
		set("com.caldelin.launcher.weather.WeatherData", "mWeatherData", null);
		set("com.caldelin.launcher.applications.util.ApplicationData", "mApplicationData", null);
		set("com.caldelin.launcher.data.node.URLGenerator", "mURLGenerator", null);
		set("com.caldelin.launcher.broadcast.NetworkChangeBroadCast", "netStatus", false);
		set("com.caldelin.launcher.play.live.GetLiveData", "subLiveInfo",
				new com.caldelin.launcher.data.node.SubLiveInfo());
		set("com.obvivex.download.DownloadHandler", "downloading", false);
	}

	private static Field field(String className, String name) throws Exception {
		// Only static fields are handled, so set and get pass null as the receiver.
		Field f = Class.forName(className).getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static void set(String className, String name, Object value) throws Exception {
		field(className, name).set(null, value);
	}

	private static Object get(String className, String name) throws Exception {
		return field(className, name).get(null);
	}
}

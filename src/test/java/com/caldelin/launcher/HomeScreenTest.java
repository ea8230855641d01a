package com.caldelin.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldelin.launcher.broadcast.NetworkChangeBroadCast;
import com.caldelin.launcher.data.node.InfoNode;
import com.caldelin.launcher.data.node.LiveBasicInfo;
import com.caldelin.launcher.data.node.VideoBasicInfo;
import com.caldelin.launcher.index.Main;
import com.caldelin.launcher.listener.LivePlayClickListener;
import com.caldelin.launcher.scroll.ScrollController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void startShowsBackgroundTitlesPagesLineWeatherAndCover() throws Exception {
		Main main = LauncherHost.startMain();
		assertEquals(R.drawable.background_0, resId(main.findViewById(R.id.home_bg).getBackground()));
		assertEquals("Home", LauncherHost.text(main, R.id.btn_first));
		assertEquals("Apps", LauncherHost.text(main, R.id.btn_sixth));
		assertEquals(6, ((ViewGroup) main.findViewById(R.id.scr_pages)).getChildCount());
		assertEquals(R.drawable.line_on, resId(main.findViewById(R.id.line).getBackground()));
		assertEquals("北京", LauncherHost.text(main, R.id.city));
		assertEquals("-5℃/4℃", LauncherHost.text(main, R.id.weather));
		assertEquals(R.drawable.a_0, resId(main.findViewById(R.id.weather_icon).getBackground()));
		assertTrue(LauncherHost.runUntil(
				() -> main.findViewById(R.id.cover_iv).getBackground() instanceof BitmapDrawable, 5000));
	}

	@Test
	public void contentFillsThePagesTiles() throws Exception {
		Main main = LauncherHost.startMain();
		assertEquals("CCTV-1", LauncherHost.text(main, R.id.live_1_channel));
		assertEquals("08:00-09:00", LauncherHost.text(main, R.id.live_1_time));
		assertEquals(90, ((ProgressBar) main.findViewById(R.id.first_zb_6_pg)).getProgress());
		assertEquals(View.VISIBLE, main.findViewById(R.id.zb_ll_6).getVisibility());
		assertTrue(LauncherHost.clickListener(main, R.id.first_zb_1) instanceof LivePlayClickListener);
		assertTrue(main.findViewById(R.id.second_mov_0).getBackground() instanceof BitmapDrawable);
		assertTrue(main.findViewById(R.id.second_zt_rl).getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void missingEntriesLeaveTilesAsTheyWere() throws Exception {
		Main main = LauncherHost.createMain();
		InfoNode node = new InfoNode();
		node.setVideoBasicInfo(Arrays.asList(new VideoBasicInfo()));
		List<LiveBasicInfo> lives = new ArrayList<LiveBasicInfo>();
		for (String channel : new String[] { "A", "B" }) {
			LiveBasicInfo live = new LiveBasicInfo();
			live.setChannel(channel);
			live.setPercent("x");
			lives.add(live);
		}
		node.setLiveBasicInfo(lives);
		ScrollController.getpFirst().setData(node);
		assertEquals("B", LauncherHost.text(main, R.id.live_2_channel));
		assertEquals(0, ((ProgressBar) main.findViewById(R.id.first_zb_2_pg)).getProgress());
		assertEquals(View.GONE, main.findViewById(R.id.zb_ll_3).getVisibility());
		assertFalse(LauncherHost.clickListener(main, R.id.first_zb_3) instanceof LivePlayClickListener);
	}

	@Test
	public void pagesNavigateAndWrapBothWays() throws Exception {
		Main main = LauncherHost.createMain();
		ScrollController sc = Main.getScrollController();
		main.findViewById(R.id.btn_third).performClick();
		assertEquals(2, sc.getCurrentPage());
		assertEquals(main.getResources().getColor(R.color.green),
				((TextView) main.findViewById(R.id.btn_third)).getCurrentTextColor());
		main.findViewById(R.id.btn_fifth).requestFocusFromTouch();
		assertEquals(4, sc.getCurrentPage());
		assertEquals(R.drawable.title_fc, resId(main.findViewById(R.id.btn_fifth_fc).getBackground()));
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_PAGE_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_UP)));
		assertEquals(5, sc.getCurrentPage());
		main.onKeyDown(KeyEvent.KEYCODE_PAGE_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_UP));
		assertEquals(0, sc.getCurrentPage());
		main.onKeyDown(KeyEvent.KEYCODE_PAGE_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_DOWN));
		assertEquals(5, sc.getCurrentPage());
		// D-pad right off page 1's right edge goes to page 2; left off its left edge wraps to 6.
		main.findViewById(R.id.first_zb_3).requestFocusFromTouch();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(0, sc.getCurrentPage());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(1, sc.getCurrentPage());
		main.findViewById(R.id.play_live).requestFocusFromTouch();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals(0, sc.getCurrentPage());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals(5, sc.getCurrentPage());
	}

	@Test
	public void backAndMenuAreConsumed() throws Exception {
		Main main = LauncherHost.createMain();
		assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertFalse(main.isFinishing());
	}

	@Test
	public void focusPutsAFramedCopyWithTitleOnTheOverlayAndLossClearsIt() throws Exception {
		Main main = LauncherHost.startMain();
		ViewGroup al = (ViewGroup) main.findViewById(R.id.al);
		assertTrue(main.findViewById(R.id.second_mov_0).requestFocusFromTouch());
		assertEquals(1, al.getChildCount());
		RelativeLayout frame = (RelativeLayout) al.getChildAt(0);
		assertEquals(R.drawable.white_bg, resId(frame.getBackground()));
		assertEquals("Film 1", ((TextView) frame.getChildAt(1)).getText().toString());
		main.findViewById(R.id.btn_first).requestFocus();
		assertEquals(0, al.getChildCount());
	}

	@Test
	public void networkBroadcastSetsLineWelcomesAndGatesClicks() throws Exception {
		Main main = LauncherHost.startMain();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertTrue(sent.stream().anyMatch(i -> "com.kanketv.video.launcher".equals(i.getAction())
				&& "Welcome".equals(i.getStringExtra("LauncherType"))));
		assertTrue(NetworkChangeBroadCast.getNetStatue());

		LauncherHost.disconnect();
		assertFalse(NetworkChangeBroadCast.getNetStatue());
		assertEquals(R.drawable.line_out, resId(main.findViewById(R.id.line).getBackground()));
		main.findViewById(R.id.second_mov_0).performClick();
		assertEquals(main.getString(R.string.net_info), LauncherHost.latestToastText());
	}
}

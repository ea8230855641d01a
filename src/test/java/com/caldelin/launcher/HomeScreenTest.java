/*
 * Checks the home screen Main: what it shows once loaded, how a data node fills the tiles, paging
 * by title buttons and page keys, D-pad moves between tiles, the focus frame overlay, key handling
 * and network-state gating. Tests use LauncherHost.startMain when they need loaded content. They
 * use createMain when they feed data or keys themselves, since it sends no network broadcast and
 * so loads nothing. The page shown is read from the static ScrollController that Main exposes.
 */
package com.caldelin.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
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
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	/**
	 * The resource id a drawable was inflated from, so backgrounds can be compared with R.drawable
	 * values.
	 */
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
		// The cover image is filled in after loading, so the test waits up to 5 s for it to become
		// a bitmap.
		assertTrue(LauncherHost.runUntil(
				() -> main.findViewById(R.id.cover_iv).getBackground() instanceof BitmapDrawable, 5000));
	}

	@Test
	public void contentFillsThePagesTiles() throws Exception {
		Main main = LauncherHost.startMain();
		assertEquals("CCTV-1", LauncherHost.text(main, R.id.live_1_channel));
		assertEquals("08:00-09:00", LauncherHost.text(main, R.id.live_1_time));
		// The sixth live tile's progress bar shows 90, and its row is visible once live data has
		// arrived.
		assertEquals(90, ((ProgressBar) main.findViewById(R.id.first_zb_6_pg)).getProgress());
		assertEquals(View.VISIBLE, main.findViewById(R.id.zb_ll_6).getVisibility());
		assertTrue(LauncherHost.clickListener(main, R.id.first_zb_1) instanceof LivePlayClickListener);
		assertTrue(main.findViewById(R.id.second_mov_0).getBackground() instanceof BitmapDrawable);
		assertTrue(main.findViewById(R.id.second_zt_rl).getBackground() instanceof BitmapDrawable);
	}

	@Test
	public void missingEntriesLeaveTilesAsTheyWere() throws Exception {
		// createMain sends no connectivity broadcast, so only the node built below fills the
		// tiles.
		Main main = LauncherHost.createMain();
		InfoNode node = new InfoNode();
		// One empty video entry and two live entries whose percent "x" is not a number.
		node.setVideoBasicInfo(Arrays.asList(new VideoBasicInfo()));
		List<LiveBasicInfo> lives = new ArrayList<LiveBasicInfo>();
		for (String channel : new String[] { "A", "B" }) {
			LiveBasicInfo live = new LiveBasicInfo();
			live.setChannel(channel);
			live.setPercent("x");
			lives.add(live);
		}
		node.setLiveBasicInfo(lives);
		// Only two live entries exist. Tile 2 gets its channel, and the bar stays at 0 for percent
		// "x". Row 3 stays hidden and gets no LivePlayClickListener.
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
		// Clicking a title jumps to its page (the third title gives index 2) and colours that
		// title green.
		main.findViewById(R.id.btn_third).performClick();
		assertEquals(2, sc.getCurrentPage());
		assertEquals(main.getResources().getColor(R.color.green),
				((TextView) main.findViewById(R.id.btn_third)).getCurrentTextColor());
		// Focus alone also switches the page and shows the title_fc focus mark.
		main.findViewById(R.id.btn_fifth).requestFocusFromTouch();
		assertEquals(4, sc.getCurrentPage());
		assertEquals(R.drawable.title_fc, resId(main.findViewById(R.id.btn_fifth_fc).getBackground()));
		// PAGE_UP moves forward and is consumed: 4 goes to 5, then 5 wraps to 0. PAGE_DOWN from 0
		// wraps back to 5.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_PAGE_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_UP)));
		assertEquals(5, sc.getCurrentPage());
		main.onKeyDown(KeyEvent.KEYCODE_PAGE_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_UP));
		assertEquals(0, sc.getCurrentPage());
		main.onKeyDown(KeyEvent.KEYCODE_PAGE_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_DOWN));
		assertEquals(5, sc.getCurrentPage());
	}

	@Test
	public void aRecreatedHomeScreenPagesWithItsOwnTitles() throws Exception {
		// Out of touch mode, page keys move focus to a title. After recreate, the key must focus
		// btn_second of the new Main's window, not the destroyed one's.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		LauncherHost.createMain();
		Main main = LauncherHost.controller.recreate().get();
		main.onKeyDown(KeyEvent.KEYCODE_PAGE_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_UP));
		assertEquals(1, Main.getScrollController().getCurrentPage());
		assertTrue(main.findViewById(R.id.btn_second).isFocused());
	}

	/** Lets the page scroll end, as the frames drawn meanwhile on a TV would. */
	private static void settle(ViewGroup pages) {
		// Advances main-looper time by 400 ms, then computeScroll applies the scroller position
		// reached.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		pages.computeScroll();
	}

	/**
	 * Climbs the parents until it reaches a direct child of pages, whose index is the page. A view
	 * outside pages ends as null and gives -1.
	 */
	private static int pageOf(ViewGroup pages, View view) {
		while (view != null && view.getParent() != pages) {
			view = view.getParent() instanceof View ? (View) view.getParent() : null;
		}
		return pages.indexOfChild(view);
	}

	@Test
	public void dpadLeftAndRightOnEveryTileKeepFocusOnTheShownPageAndFramesLieOverTheirTiles() throws Exception {
		// A TV has no touch mode: keys reach focus search as the D-pad's do.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		Main main = LauncherHost.startMain();
		// Window focus lets key events dispatched through the view root reach focus search.
		LauncherHost.controller.windowFocusChanged(true);
		View decor = main.getWindow().getDecorView();
		ViewGroup pages = (ViewGroup) main.findViewById(R.id.scr_pages);
		ViewGroup al = (ViewGroup) main.findViewById(R.id.al);
		int[] titles = { R.id.btn_first, R.id.btn_second, R.id.btn_third, R.id.btn_forth, R.id.btn_fifth, R.id.btn_sixth };
		for (int page = 0; page < titles.length; page++) {
			ArrayList<View> tiles = new ArrayList<View>();
			// Every focusable view on the page is a tile to test.
			pages.getChildAt(page).addFocusables(tiles, View.FOCUS_FORWARD);
			for (View tile : tiles) {
				String name = main.getResources().getResourceEntryName(tile.getId());
				for (int key : new int[] { KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT }) {
					// Each press starts from that page's title, so the pager is already on the
					// page when the tile takes focus.
					main.findViewById(titles[page]).requestFocus();
					settle(pages);
					assertTrue(name, tile.requestFocus());
					int[] at = new int[2];
					tile.getLocationOnScreen(at);
					// If focusing the tile added a frame to the overlay, the frame's x must lie
					// within 2 px of the tile's screen x.
					if (al.getChildCount() > 0) {
						int frameX = ((AbsoluteLayout.LayoutParams) al.getChildAt(0).getLayoutParams()).x;
						assertTrue(name + " frame at " + frameX + ", tile at " + at[0], Math.abs(frameX - at[0]) <= 2);
					}
					// Down and up go through ViewRootImpl, so focus search runs as it does for a
					// real key.
					decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
					decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
					settle(pages);
					View focus = decor.findFocus();
					int shown = Main.getScrollController().getCurrentPage();
					String press = name + (key == KeyEvent.KEYCODE_DPAD_LEFT ? " left" : " right");
					// The press must move focus, and the new focus must be on the page shown. The
					// pager must sit exactly at page times width, so on page 2 of a 1280-wide
					// pager scrollX is 2560.
					assertTrue(press + " kept focus", focus != tile);
					assertEquals(press + " left focus off the shown page", shown, pageOf(pages, focus));
					assertEquals(press, shown * pages.getWidth(), pages.getScrollX());
				}
			}
		}
	}

	@Test
	public void backAndMenuAreConsumed() throws Exception {
		Main main = LauncherHost.createMain();
		// Both keys are consumed, and Main does not finish.
		assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		assertFalse(main.isFinishing());
	}

	@Test
	public void focusPutsAFramedCopyWithTitleOnTheOverlayAndLossClearsIt() throws Exception {
		Main main = LauncherHost.startMain();
		ViewGroup al = (ViewGroup) main.findViewById(R.id.al);
		// Focusing a tile adds exactly one frame to the overlay al. The frame has the white_bg_big
		// background and the entry's title as its second child.
		assertTrue(main.findViewById(R.id.second_mov_0).requestFocusFromTouch());
		assertEquals(1, al.getChildCount());
		RelativeLayout frame = (RelativeLayout) al.getChildAt(0);
		assertEquals(R.drawable.white_bg_big, resId(frame.getBackground()));
		assertEquals("Film 1", ((TextView) frame.getChildAt(1)).getText().toString());
		// Moving focus away from the tile empties the overlay.
		main.findViewById(R.id.btn_first).requestFocus();
		assertEquals(0, al.getChildCount());
	}

	@Test
	public void networkBroadcastSetsLineWelcomesAndGatesClicks() throws Exception {
		Main main = LauncherHost.startMain();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Start-up sends a Welcome broadcast with the companion's action.
		assertTrue(sent.stream().anyMatch(i -> "com.kanketv.video.launcher".equals(i.getAction())
				&& "Welcome".equals(i.getStringExtra("LauncherType"))));
		assertTrue(NetworkChangeBroadCast.getNetStatus());

		// After disconnect the static net status is false and the line icon is line_out. A tile
		// click then toasts net_info instead of broadcasting.
		LauncherHost.disconnect();
		assertFalse(NetworkChangeBroadCast.getNetStatus());
		assertEquals(R.drawable.line_out, resId(main.findViewById(R.id.line).getBackground()));
		main.findViewById(R.id.second_mov_0).performClick();
		assertEquals(main.getString(R.string.net_info), LauncherHost.latestToastText());
	}
}

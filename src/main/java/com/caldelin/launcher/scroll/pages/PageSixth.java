/*
 * Builds the sixth scroll page, a fixed grid of tiles for settings, file management, all apps,
 * background, weather and app categories, from the body_sixth layout. create() runs init(), which
 * finds each tile and gives it a FocusChangeListener, a click listener and sometimes a key
 * listener. It then runs setNextUpRequest(), which points the top row's up focus at
 * ScrollController.selectTitle. Corner tiles hand key events to ScrollController.LastPageChange or
 * NextPageChange, and on several tiles the menu key runs the same listener as a click. One Button
 * found in the activity is shared by the background, category and web listeners, and setData
 * ignores its data.
 */
package com.caldelin.launcher.scroll.pages;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.caldelin.launcher.R;
import com.caldelin.launcher.applications.util.Category;
import com.caldelin.launcher.data.node.InfoNode;
import com.caldelin.launcher.listener.FocusChangeListener;
import com.caldelin.launcher.listener.set.AllAppsClick;
import com.caldelin.launcher.listener.set.BackgroundSetListener;
import com.caldelin.launcher.listener.set.CategoryListener;
import com.caldelin.launcher.listener.set.FileManageClick;
import com.caldelin.launcher.listener.set.SetClick;
import com.caldelin.launcher.listener.set.WeatherSetClick;
import com.caldelin.launcher.listener.set.WebListener;
import com.caldelin.launcher.scroll.ItemAnime;
import com.caldelin.launcher.scroll.ScrollController;
import com.caldelin.launcher.scroll.ScrollLayout;

/**
 * 第六页
 *
 */
public class PageSixth extends PageBase {

	/**
	 * The layout is inflated with no parent. Its views are only looked up later in create(), so
	 * create() has to run after construction before the page is used.
	 */
	public PageSixth(Activity context, ScrollLayout al) {
		super(context, al);
		view = LayoutInflater.from(context).inflate(R.layout.body_sixth, null);
	}
	private View set;
	private View fileManage;
	public View allApps;
	private View bgSet;
	private View weatherSet;
	public LinearLayout movie;
	private Button fc_btn;
	public static boolean longClick = false;
	public static View currentView = null;
	/**
	 * init() must run first, because setNextUpRequest() dereferences the tile fields that only
	 * init() assigns and throws a NullPointerException on them otherwise.
	 */
	public void create() {
		init();
		setNextUpRequest();
	}
	/**
	 * Does nothing: the tiles get all their behaviour in init(), and no InfoNode field is read.
	 */
	@Override
	public void setData(InfoNode data) {
		
	}

	private void init() {
		// This is looked up in the activity's window rather than in this page's view, so it is
		// found only if the activity's layout holds btn_sixth; otherwise the listeners below
		// receive null.
		fc_btn = (Button) activity.findViewById(R.id.btn_sixth);
		
		set = view.findViewById(R.id.sixth_sz);
		// Corner tiles pass an explicit position, here getX(45), getY(148) for the top-left tile,
		// while inner tiles such as fileManage pass only an animation direction.
		set.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, set, getX(45), getY(148), ItemAnime.RIGHT_DOWN));
		set.setOnKeyListener(new ScrollController.LastPageChange());
		set.setOnClickListener(new SetClick(activity));
		
		fileManage = view.findViewById(R.id.sixth_wj);
		fileManage.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, fileManage, ItemAnime.DOWN));
		fileManage.setOnClickListener(new FileManageClick(activity));
		
		allApps = view.findViewById(R.id.sixth_cx);
		allApps.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, allApps, getX(1041), getY(148), ItemAnime.DOWN));
		allApps.setOnClickListener(new AllAppsClick(activity));
		allApps.setOnKeyListener(new PKeyListener(null));
		allApps.setOnKeyListener(new ScrollController.NextPageChange());
		
		bgSet = view.findViewById(R.id.sixth_bg);
		bgSet.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, bgSet, ItemAnime.DOWN));
		// One BackgroundSetListener serves both the click and, through KeyListener, the menu key,
		// so both paths reach the same handling with the shared fc_btn.
		BackgroundSetListener bl = new BackgroundSetListener(
				activity,fc_btn);
		bgSet.setOnClickListener(bl);
		bgSet.setOnKeyListener(new KeyListener(bl));
		
		weatherSet = view.findViewById(R.id.sixth_tq);
		weatherSet.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, weatherSet, ItemAnime.LEFT_DOWN));
		weatherSet.setOnClickListener(new WeatherSetClick(activity));
		
		movie = (LinearLayout) view.findViewById(R.id.sixth_ys);
		movie.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, movie, getX(1041), getY(411), ItemAnime.LEFT_UP));
		CategoryListener clv = new CategoryListener(
				activity, fc_btn,Category.VIDEO);
		movie.setOnClickListener(clv);
		// PKeyListener adds forwarding of the right key to NextPageChange on top of running the
		// VIDEO category listener on the menu key.
		movie.setOnKeyListener(new PKeyListener(clv));
		// Each of the six bottom-row tiles goes through selfDownRequest, while setNextUpRequest
		// covers the five top-row tiles.
		selfDownRequest(movie);
		
		LinearLayout music = (LinearLayout) view.findViewById(R.id.sixth_yy);
		music.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, music, ItemAnime.UP));
		selfDownRequest(music);
		CategoryListener clm = new CategoryListener(
				activity, fc_btn,Category.MUSIC);
		music.setOnClickListener(clm);
		music.setOnKeyListener(new KeyListener(clm));
		
		LinearLayout web = (LinearLayout) view.findViewById(R.id.sixth_wy);
		web.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, web, ItemAnime.UP));
		WebListener wl = new WebListener(
				activity, fc_btn);
		web.setOnClickListener(wl);
		web.setOnKeyListener(new KeyListener(wl));
		selfDownRequest(web);
		
		LinearLayout game = (LinearLayout) view.findViewById(R.id.sixth_yx);
		game.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, game, ItemAnime.UP));
		CategoryListener clg = new CategoryListener(
				activity, fc_btn,Category.GAME);
		game.setOnClickListener(clg);
		game.setOnKeyListener(new KeyListener(clg));
		selfDownRequest(game);
		
		LinearLayout tool = (LinearLayout) view.findViewById(R.id.sixth_gj);
		tool.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, tool, ItemAnime.UP));
		CategoryListener clt = new CategoryListener(
				activity, fc_btn,Category.TOOL);
		tool.setOnClickListener(clt);
		tool.setOnKeyListener(new KeyListener(clt));
		selfDownRequest(tool);
		
		LinearLayout other = (LinearLayout) view.findViewById(R.id.sixth_qt);
		other.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, other, getX(46), getY(411), ItemAnime.RIGHT_UP));
		CategoryListener clo = new CategoryListener(
				activity, fc_btn,Category.OTHER);
		other.setOnClickListener(clo);
		// This tile's key listener is LastPageChange alone, so unlike music or game the menu key
		// does not run its OTHER category listener.
		other.setOnKeyListener(new ScrollController.LastPageChange());
		selfDownRequest(other);
	}

	/**
	 * This reads the static ScrollController.selectTitle, which must already be set. It links only
	 * the five top-row tiles, so pressing up from any of them moves focus to that title view.
	 */
	public void setNextUpRequest(){
		set.setNextFocusUpId(ScrollController.selectTitle.getId());
		fileManage.setNextFocusUpId(ScrollController.selectTitle.getId());
		allApps.setNextFocusUpId(ScrollController.selectTitle.getId());
		bgSet.setNextFocusUpId(ScrollController.selectTitle.getId());
		weatherSet.setNextFocusUpId(ScrollController.selectTitle.getId());
	}

	/**
	 * Runs the wrapped click listener only on the menu key's ACTION_DOWN, so one press and release
	 * triggers it once; the listener must not be null. It always returns false, leaving the event
	 * unconsumed.
	 */
	private class KeyListener implements View.OnKeyListener {
		private View.OnClickListener mOnClickListener;
		private View.OnKeyListener keyList =
				new ScrollController.NextPageChange();

		public KeyListener(View.OnClickListener mOnClickListener) {
			super();
			this.mOnClickListener = mOnClickListener;
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			switch(keyCode){
			case KeyEvent.KEYCODE_MENU:
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					mOnClickListener.onClick(v);
				}
				break;
			}
			return false;
		}
	}
	/**
	 * Like KeyListener, but it also forwards every right-key event, down and up alike, to a
	 * NextPageChange, and it skips the menu action when built with a null listener. It returns
	 * false whatever the forwarded handler returned.
	 */
	private class PKeyListener implements View.OnKeyListener {
		private View.OnClickListener mOnClickListener;
		private View.OnKeyListener keyList =
				new ScrollController.NextPageChange();

		public PKeyListener(View.OnClickListener mOnClickListener) {
			super();
			this.mOnClickListener = mOnClickListener;
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			switch(keyCode){
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				keyList.onKey(v, keyCode, event);
				break;
			case KeyEvent.KEYCODE_MENU:
				if (event.getAction() == KeyEvent.ACTION_DOWN&&
				mOnClickListener!=null) {
					mOnClickListener.onClick(v);
				}
				break;
			}
			return false;
		}
	}
	/**
	 * Forwards left-key events to a LastPageChange created anew for each event, and runs the click
	 * listener on the menu key's ACTION_DOWN; it always returns false.
	 */
	private class VideoKeyListener implements View.OnKeyListener {
		private View.OnClickListener mOnClickListener;
		public VideoKeyListener(View.OnClickListener mOnClickListener) {
			super();
			this.mOnClickListener = mOnClickListener;
		}

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			switch(keyCode){
			case KeyEvent.KEYCODE_DPAD_LEFT:
				new ScrollController.LastPageChange().onKey(v, keyCode, event);
				break;
			case KeyEvent.KEYCODE_MENU:
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					mOnClickListener.onClick(v);
				}
				break;
			}
			return false;
		}
	}
}

/*
 * Builds and fills the launcher's first page: the constructor inflates the layout, create() wires
 * focus, key and click listeners onto every tile, and setData fills an ad tile and up to six
 * live-channel tiles from an InfoNode. create() must run before setData or setNextUpRequest,
 * because init assigns the fields they use. setData redraws the tiles on every call, but only on
 * the first call per instance does setPlay hand the sub-live URL to GetLiveData and call
 * Main.playLive. The static subPlayUrl is shared across instances and read through getSubPlayUrl.
 */
package com.caldelin.launcher.scroll.pages;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldelin.launcher.R;
import com.caldelin.launcher.data.node.InfoNode;
import com.caldelin.launcher.data.node.LiveBasicInfo;
import com.caldelin.launcher.data.node.SubLiveInfo;
import com.caldelin.launcher.data.node.VideoBasicInfo;
import com.caldelin.launcher.index.Main;
import com.caldelin.launcher.listener.FocusChangeListener;
import com.caldelin.launcher.listener.ObvivexClickListener;
import com.caldelin.launcher.listener.LivePlayClickListener;
import com.caldelin.launcher.listener.PopularityStarsListener;
import com.caldelin.launcher.listener.RecommendClickListener;
import com.caldelin.launcher.listener.SearchClickListener;
import com.caldelin.launcher.listener.WonderfulTopicListener;
import com.caldelin.launcher.play.live.GetLiveData;
import com.caldelin.launcher.scroll.ItemAnime;
import com.caldelin.launcher.scroll.ScrollController;
import com.caldelin.launcher.scroll.ScrollLayout;
import com.caldelin.launcher.util.Category;

import java.util.List;

public class PageFirst extends PageBase {

	/**
	 * Its click listener starts as a SubClickListener from init and is replaced by
	 * setPlayLiveClick when setPlay chooses that path.
	 */
	public RelativeLayout play_live;// 直播

	private LinearLayout LL_adv;// 广告
	/**
	 * Filled by setView in order from the first six LiveBasicInfo entries; zb_1 takes index 0 and
	 * zb_6 takes index 5.
	 */
	private RelativeLayout zb_1, zb_2, zb_3, zb_4, zb_5, zb_6;// 直播
	public LinearLayout ll_1, ll_4;// 快K 专题

	/**
	 * Static, so every PageFirst shares it; it stays null until setPlay receives a SubLiveInfo.
	 */
	private static String subPlayUrl;// 子直播播放地址

	/**
	 * Cleared after the first setData so setPlay runs once per instance, however many times data
	 * is refreshed.
	 */
	private boolean firstData = true;// 播放只设置一次的标志

	/**
	 * Only inflates the layout; no view field is looked up until create() calls init.
	 */
	public PageFirst(Activity activity, ScrollLayout al) {
		super(activity, al);
		view = LayoutInflater.from(activity).inflate(R.layout.body_first, null);
	}

	public static String getSubPlayUrl() {
		return subPlayUrl;
	}

	/**
	 * Order matters: setNextUpRequest dereferences LL_adv and zb_1 to zb_3, which are null until
	 * init assigns them.
	 */
	public void create() {
		init();
		setNextUpRequest();
	}

	@Override
	public void setData(InfoNode data) {
		setView(data);
		if (firstData) {
			setPlay(data);
			firstData = false;
		}
	}

	private void init() {
		play_live = (RelativeLayout) view.findViewById(R.id.play_live);
		play_live.setOnClickListener(new SubClickListener());
		// play_live, ll_1 and ll_4 get LastPageChange key handling, while zb_3 and zb_6 get
		// NextPageChange.
		play_live.setOnKeyListener(new ScrollController.LastPageChange());

		LL_adv = (LinearLayout) view.findViewById(R.id.advertisement);
		LL_adv.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				LL_adv, ItemAnime.DOWN));// down

		zb_1 = (RelativeLayout) view.findViewById(R.id.first_zb_1);
		zb_1.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				zb_1, ItemAnime.DOWN));// down
		zb_1.setOnClickListener(new SubClickListener());

		zb_2 = (RelativeLayout) view.findViewById(R.id.first_zb_2);
		zb_2.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				zb_2, ItemAnime.DOWN));// down
		zb_2.setOnClickListener(new SubClickListener());

		zb_3 = (RelativeLayout) view.findViewById(R.id.first_zb_3);
		// zb_3 and zb_6 use the overload taking getX(1041) with getY(148) or getY(414);
		// setLiveView reinstalls the same values for these two tiles once their image loads.
		zb_3.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				zb_3, getX(1041), getY(148), ItemAnime.LEFT_DOWN));
		zb_3.setOnKeyListener(new ScrollController.NextPageChange());
		zb_3.setOnClickListener(new SubClickListener());

		zb_4 = (RelativeLayout) view.findViewById(R.id.first_zb_4);
		zb_4.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				zb_4, ItemAnime.UP));// up
		zb_4.setOnClickListener(new SubClickListener());
		// selfDownRequest is applied to zb_4, zb_5, zb_6, ll_4, ll_5 and ll_6, which are exactly
		// the items given UP, LEFT_UP or RIGHT_UP animation.
		selfDownRequest(zb_4);

		zb_5 = (RelativeLayout) view.findViewById(R.id.first_zb_5);
		zb_5.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				zb_5, ItemAnime.UP));// up
		zb_5.setOnClickListener(new SubClickListener());
		selfDownRequest(zb_5);

		zb_6 = (RelativeLayout) view.findViewById(R.id.first_zb_6);
		zb_6.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				zb_6, getX(1041), getY(414), ItemAnime.LEFT_UP));
		zb_6.setOnKeyListener(new ScrollController.NextPageChange());
		zb_6.setOnClickListener(new SubClickListener());
		selfDownRequest(zb_6);

		ll_1 = (LinearLayout) view.findViewById(R.id.first_kk);
		ll_1.setOnKeyListener(new ScrollController.LastPageChange()); 
		ll_1.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				ll_1, getX(45), getY(414), ItemAnime.RIGHT));// 快K
		ll_1.setOnClickListener(new ObvivexClickListener(activity));

		// ll_2, ll_3, ll_5 and ll_6 are kept only as locals; the listeners attached here are their
		// only setup.
		LinearLayout ll_2 = (LinearLayout) view.findViewById(R.id.first_tj);
		ll_2.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				ll_2, ItemAnime.NORMAL));// 热播推荐
		ll_2.setOnClickListener(new RecommendClickListener(activity, Category.HOME));

		LinearLayout ll_3 = (LinearLayout) view.findViewById(R.id.first_sj);
		ll_3.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				ll_3, ItemAnime.NORMAL));
		ll_3.setOnClickListener(new RecommendClickListener(activity, Category.SOCIAL));

		ll_4 = (LinearLayout) view.findViewById(R.id.first_zt);
		ll_4.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				ll_4, ItemAnime.RIGHT_UP));// 专题
		ll_4.setOnClickListener(new WonderfulTopicListener(activity));
		ll_4.setOnKeyListener(new ScrollController.LastPageChange());
		selfDownRequest(ll_4);

		LinearLayout ll_5 = (LinearLayout) view.findViewById(R.id.first_rq);
		ll_5.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				ll_5, ItemAnime.UP));// 热门影星
		ll_5.setOnClickListener(new PopularityStarsListener(activity, Category.HOME));
		selfDownRequest(ll_5);

		LinearLayout ll_6 = (LinearLayout) view.findViewById(R.id.first_ss);
		ll_6.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				ll_6, ItemAnime.UP));// 搜索
		selfDownRequest(ll_6);
		ll_6.setOnClickListener(new SearchClickListener(activity));
	}

	/**
	 * The ad lookup sits outside the try, so a null or empty video list throws out of setData
	 * before any live tile or setPlay is reached.
	 */
	private void setView(InfoNode data) {
		//广告
		VideoBasicInfo advInfo = data.getVideoBasicInfo().get(0);
		if (advInfo != null) {
			setVideoView(Large, LL_adv, advInfo, ItemAnime.DOWN);
		}

		//直播
		List<LiveBasicInfo> liveBasicInfo = data.getLiveBasicInfo();
		// Each get(i) throws once the list runs short and the empty catch ends filling there. With
		// four entries, tiles 1 to 4 are filled, get(4) throws, and zb_ll_5 and zb_ll_6 keep
		// whatever state they had.
		try {
			LiveBasicInfo li0 = liveBasicInfo.get(0);
			// A null entry skips only its own tile; the container stays hidden unless an earlier
			// call made it visible.
			if (li0 != null) {
				view.findViewById(R.id.zb_ll_1).setVisibility(View.VISIBLE);
				RelativeLayout iv_l_1 = (RelativeLayout) view
						.findViewById(R.id.first_zb_1);
				TextView tx_1_c = (TextView) view
						.findViewById(R.id.live_1_channel);
				TextView tx_1_t = (TextView) view.findViewById(R.id.live_1_time);
				ProgressBar  pb_1 = (ProgressBar) view.findViewById(R.id.first_zb_1_pg);
				setLiveView(iv_l_1, tx_1_c, tx_1_t, pb_1, li0, ItemAnime.DOWN);
			}

			LiveBasicInfo li1 = liveBasicInfo.get(1);
			if (li1 != null) {
				view.findViewById(R.id.zb_ll_2).setVisibility(View.VISIBLE);
				RelativeLayout iv_l_2 = (RelativeLayout) view
						.findViewById(R.id.first_zb_2);
				TextView tx_2_c = (TextView) view
						.findViewById(R.id.live_2_channel);
				TextView tx_2_t = (TextView) view.findViewById(R.id.live_2_time);
				ProgressBar pb_2 = (ProgressBar) view.findViewById(R.id.first_zb_2_pg);
				setLiveView(iv_l_2, tx_2_c, tx_2_t, pb_2, li1, ItemAnime.DOWN);
			}

			LiveBasicInfo li2 = liveBasicInfo.get(2);
			if (li2 != null) {
				view.findViewById(R.id.zb_ll_3).setVisibility(View.VISIBLE);
				RelativeLayout iv_l_3 = (RelativeLayout) view
						.findViewById(R.id.first_zb_3);
				TextView tx_3_c = (TextView) view
						.findViewById(R.id.live_3_channel);
				TextView tx_3_t = (TextView) view.findViewById(R.id.live_3_time);
				ProgressBar pb_3 = (ProgressBar) view.findViewById(R.id.first_zb_3_pg);
				// The third and sixth tiles use the overload with width and height, matching the
				// focus listeners set on zb_3 and zb_6 in init.
				setLiveView(iv_l_3, tx_3_c, tx_3_t, pb_3, li2, ItemAnime.LEFT_DOWN,
						getX(1041), getY(148));
			}

			LiveBasicInfo li3 = liveBasicInfo.get(3);
			if (li3 != null) {
				view.findViewById(R.id.zb_ll_4).setVisibility(View.VISIBLE);
				RelativeLayout iv_l_4 = (RelativeLayout) view
						.findViewById(R.id.first_zb_4);
				TextView tx_4_c = (TextView) view
						.findViewById(R.id.live_4_channel);
				TextView tx_4_t = (TextView) view.findViewById(R.id.live_4_time);
				ProgressBar pb_4 = (ProgressBar) view.findViewById(R.id.first_zb_4_pg);
				setLiveView(iv_l_4, tx_4_c, tx_4_t, pb_4, li3, ItemAnime.UP);
			}

			LiveBasicInfo li4 = liveBasicInfo.get(4);
			if (li4 != null) {
				view.findViewById(R.id.zb_ll_5).setVisibility(View.VISIBLE);
				RelativeLayout iv_l_5 = (RelativeLayout) view
						.findViewById(R.id.first_zb_5);
				TextView tx_5_c = (TextView) view
						.findViewById(R.id.live_5_channel);
				TextView tx_5_t = (TextView) view.findViewById(R.id.live_5_time);
				ProgressBar pb_5 = (ProgressBar) view.findViewById(R.id.first_zb_5_pg);
				setLiveView(iv_l_5, tx_5_c, tx_5_t, pb_5, li4, ItemAnime.UP);
			}

			LiveBasicInfo li5 = liveBasicInfo.get(5);
			if (li5 != null) {
				view.findViewById(R.id.zb_ll_6).setVisibility(View.VISIBLE);
				RelativeLayout iv_l_6 = (RelativeLayout) view
						.findViewById(R.id.first_zb_6);
				TextView tx_6_c = (TextView) view
						.findViewById(R.id.live_6_channel);
				TextView tx_6_t = (TextView) view.findViewById(R.id.live_6_time);
				ProgressBar pb_6 = (ProgressBar) view.findViewById(R.id.first_zb_6_pg);
				setLiveView(iv_l_6, tx_6_c, tx_6_t, pb_6, li5, ItemAnime.LEFT_UP,
						getX(1041), getY(414));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * With a SubLiveInfo, its URL is stored and passed to GetLiveData. Tag "0" installs the
	 * LivePlayClickListener on play_live, and any other tag sets the URL as the play URL instead.
	 * Without one, getData(null) runs and the click listener is still installed. Any exception is
	 * swallowed, which also skips Main.playLive.
	 */
	private void setPlay(InfoNode data) {
		try {
			SubLiveInfo livePlay = data.getSubLiveInfo();
			if (livePlay != null) {
				subPlayUrl = livePlay.getUrl();
				GetLiveData.getData(livePlay.getUrl());

				// "0".equals(...) keeps a null tag from throwing; a null tag takes the else
				// branch.
				if ("0".equals(livePlay.getTag())) {
					setPlayLiveClick();
				} else {
					GetLiveData.getSubLiveInfo().setPlayUrl(livePlay.getUrl());
				}
			} else {
				GetLiveData.getData(null);
				setPlayLiveClick();
			}
			Main.playLive();
		} catch (Exception e) {
		}
	}
   
	/**
	 * This replaces the SubClickListener attached in init. play_live is assigned only in init, so
	 * before create() it is null and nothing is attached.
	 */
	public void setPlayLiveClick(){
		LiveBasicInfo lb = new LiveBasicInfo();
		// lb carries only an id, read from GetLiveData's shared sub-live info; no channel, time or
		// image is set on it.
		lb.setId(GetLiveData.getSubLiveInfo().getId());
		if (play_live != null) {
			play_live.setOnClickListener(new LivePlayClickListener(activity, lb));
		}
	}
	
	/**
	 * The no-argument Handler binds to the looper of the calling thread, so the message from
	 * getBitmap is handled there. Until a message with what == 1 arrives, the tile keeps the focus
	 * listener set in init. The click listener set at the end replaces init's SubClickListener
	 * right away.
	 */
	private void setLiveView(final View view, TextView tx_c, TextView tx_t,
			ProgressBar bar,final LiveBasicInfo liveBasicInfo, final char direction) {
		tx_c.setText(liveBasicInfo.getChannel());
		tx_t.setText(liveBasicInfo.getStartTime() + "-" + liveBasicInfo.getEndTime());
		bar.setProgress(changePercent(liveBasicInfo.getPercent()));
		// On message 1 the tile is redrawn and its focus listener rebuilt; any other what value is
		// ignored.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (1 == msg.what) {
					view.invalidate();
					view.setOnFocusChangeListener(new FocusChangeListener(
							activity, al, view, direction));
				}
			}
		};
		getBitmap(activity, handler, Middle, liveBasicInfo.getImageLink(), view,
				liveBasicInfo);
		view.setOnClickListener(new LivePlayClickListener(activity,liveBasicInfo));
	}

	/**
	 * Same steps as the overload above, except the rebuilt focus listener is given the width and
	 * height values.
	 */
	private void setLiveView(final View view, TextView tx_c, TextView tx_t,
			ProgressBar bar, final LiveBasicInfo liveBasicInfo,
			final char direction, final int width, final int height) {
		tx_c.setText(liveBasicInfo.getChannel());
		tx_t.setText(liveBasicInfo.getStartTime() + "-"
				+ liveBasicInfo.getEndTime());
		bar.setProgress(changePercent(liveBasicInfo.getPercent()));
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (1 == msg.what) {
					view.invalidate();
					view.setOnFocusChangeListener(new FocusChangeListener(
							activity, al, view, width, height, direction));
				}
			}
		};
		getBitmap(activity, handler, Middle, liveBasicInfo.getImageLink(), view,
				liveBasicInfo);
		view.setOnClickListener(new LivePlayClickListener(activity,
				liveBasicInfo));
	}

	/**
	 * Null, empty or non-integer text yields 0, e.g. "42" gives 42 and "3.5" gives 0 because
	 * parseInt rejects it; the result is not clamped to the bar's range.
	 */
	private int changePercent(String percent)
	{
		int i = 0;
		if ((percent != null) && (!percent.equals(""))) {
			try {
				i = Integer.parseInt(percent);
			} catch (Exception e) {
			}
		}
		return i;
	}
	
	/**
	 * Pressing up from the ad tile or the first three live tiles moves focus to
	 * ScrollController.selectTitle. Its id is read when this runs, so a later change to
	 * selectTitle needs another call.
	 */
	public void setNextUpRequest() {
		LL_adv.setNextFocusUpId(ScrollController.selectTitle.getId());
		zb_1.setNextFocusUpId(ScrollController.selectTitle.getId());
		zb_2.setNextFocusUpId(ScrollController.selectTitle.getId());
		zb_3.setNextFocusUpId(ScrollController.selectTitle.getId());
	}


}

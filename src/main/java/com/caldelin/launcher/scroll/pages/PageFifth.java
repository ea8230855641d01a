/*
 * Builds the fifth launcher page from the body_fifth layout: an upper row of five buttons, a lower
 * row of five, and a column of four LinearLayouts on the left that open channels or other screens.
 * The constructor only inflates; create() must then run init, which looks up every view and
 * attaches focus, click and key listeners, and setNextUpRequest, which points up-focus at
 * ScrollController.selectTitle. setData fills the upper row from list entries 0 to 4 and the lower
 * row from entries 6 to 10 through PageBase.setVideoView, which replaces the click listeners from
 * init when an item has a usable id.
 */
package com.caldelin.launcher.scroll.pages;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.caldelin.launcher.R;
import com.caldelin.launcher.data.node.InfoNode;
import com.caldelin.launcher.data.node.VideoBasicInfo;
import com.caldelin.launcher.listener.BaseDownloadListener;
import com.caldelin.launcher.listener.ChannelListener;
import com.caldelin.launcher.listener.FocusChangeListener;
import com.caldelin.launcher.scroll.ItemAnime;
import com.caldelin.launcher.scroll.ScrollController;
import com.caldelin.launcher.scroll.ScrollLayout;
import com.caldelin.launcher.util.Category;
import com.caldelin.launcher.util.PackageUtil;

import java.util.List;

public class PageFifth extends PageBase {
	private LinearLayout mov_zy;
	/**
	 * Upper row, filled from list entries 0 to 4 once init has assigned them.
	 */
	private Button zy_0, zy_1, zy_2, zy_3, zy_4;
	/**
	 * Lower row, filled from list entries 6 to 10.
	 */
	private Button jl_0, jl_1, jl_2, jl_3, jl_4;

	public PageFifth(Activity activity, ScrollLayout scrollLayout) {
		super(activity, scrollLayout);
		// The constructor only inflates the layout. create() must run before setData, because
		// setView writes to buttons that init looks up.
		view = LayoutInflater.from(activity).inflate(R.layout.body_fifth, null);
	}

	public void create() {
		init();
		setNextUpRequest();
	}

	@Override
	public void setData(InfoNode data) {
		setView(data);
	}

	/**
	 * 初始化UI
	 */
	private void init() {
		zy_0 = (Button) view.findViewById(R.id.fifth_zy_0);
		// Inner buttons use the direction-only FocusChangeListener; the last button in each row
		// and every left-column view also pass coordinates from getX and getY.
		zy_0.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				zy_0, ItemAnime.DOWN));
		// Until setData supplies an item, a click only warns when the network is down.
		zy_0.setOnClickListener(new PageBase.SubClickListener());
		zy_1 = (Button) view.findViewById(R.id.fifth_zy_1);
		zy_1.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				zy_1, ItemAnime.DOWN));
		zy_1.setOnClickListener(new PageBase.SubClickListener());
		zy_2 = (Button) view.findViewById(R.id.fifth_zy_2);
		zy_2.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				zy_2, ItemAnime.DOWN));
		zy_2.setOnClickListener(new PageBase.SubClickListener());
		zy_3 = (Button) view.findViewById(R.id.fifth_zy_3);
		zy_3.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				zy_3, ItemAnime.DOWN));
		zy_3.setOnClickListener(new PageBase.SubClickListener());
		zy_4 = (Button) view.findViewById(R.id.fifth_zy_4);
		zy_4.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				zy_4,getX(1041), getY(148), ItemAnime.LEFT_DOWN));
		// Only the rightmost button of each row gets a NextPageChange key listener; the
		// left-column views get LastPageChange instead.
		zy_4.setOnKeyListener(new ScrollController.NextPageChange());
		zy_4.setOnClickListener(new PageBase.SubClickListener());

		jl_0 = (Button) view.findViewById(R.id.fifth_jl_0);
		jl_0.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				jl_0, ItemAnime.UP));
		jl_0.setOnClickListener(new PageBase.SubClickListener());
		// Every lower-row button and the last left-column view point down-focus at themselves, so
		// down presses stay on the bottom edge.
		selfDownRequest(jl_0);
		jl_1 = (Button) view.findViewById(R.id.fifth_jl_1);
		jl_1.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				jl_1, ItemAnime.UP));
		jl_1.setOnClickListener(new PageBase.SubClickListener());
		selfDownRequest(jl_1);
		jl_2 = (Button) view.findViewById(R.id.fifth_jl_2);
		jl_2.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				jl_2, ItemAnime.UP));
		jl_2.setOnClickListener(new PageBase.SubClickListener());
		selfDownRequest(jl_2);
		jl_3 = (Button) view.findViewById(R.id.fifth_jl_3);
		jl_3.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				jl_3, ItemAnime.UP));
		jl_3.setOnClickListener(new PageBase.SubClickListener());
		selfDownRequest(jl_3);
		jl_4 = (Button) view.findViewById(R.id.fifth_jl_4);
		jl_4.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				jl_4,getX(1041), getY(414), ItemAnime.LEFT_UP));
		jl_4.setOnKeyListener(new ScrollController.NextPageChange());
		jl_4.setOnClickListener(new PageBase.SubClickListener());
		selfDownRequest(jl_4);

		mov_zy = (LinearLayout) view.findViewById(R.id.fifth_zy);
		mov_zy.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				mov_zy, getX(46),getY(148),ItemAnime.RIGHT_DOWN));
		mov_zy.setOnKeyListener(new ScrollController.LastPageChange());
		// The char passed to ChannelListener selects the channel: ART here and DOC for the bottom
		// column.
		mov_zy.setOnClickListener(new ChannelListener(activity, Category.ART));

		LinearLayout mov_cj = (LinearLayout) view.findViewById(R.id.fifth_cj);
		mov_cj.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				mov_cj,getX(46),getY(280), ItemAnime.RIGHT));
		mov_cj.setOnKeyListener(new ScrollController.LastPageChange());
		// The second column entry uses FinanceColumnClick instead of a ChannelListener.
		mov_cj.setOnClickListener(new FinanceColumnClick());

		LinearLayout mov_jl = (LinearLayout) view.findViewById(R.id.fifth_jl);
		mov_jl.setOnFocusChangeListener(new FocusChangeListener(activity, al,
				mov_jl, getX(46),getY(414), ItemAnime.RIGHT));
		mov_jl.setOnKeyListener(new ScrollController.LastPageChange());
		mov_jl.setOnClickListener(new ChannelListener(activity, Category.DOC));

		LinearLayout mov_jp = (LinearLayout) view.findViewById(R.id.fifth_jp);
		mov_jp.setOnFocusChangeListener(new FocusChangeListener(activity, al,mov_jp, getX(46), getY(546), ItemAnime.RIGHT_UP));
		mov_jp.setOnKeyListener(new ScrollController.LastPageChange());
		mov_jp.setOnClickListener(new DocRecommendedClick());
		selfDownRequest(mov_jp);
	}

	/**
	 * 设置View视图
	 * 
	 * @param data
	 */
	private void setView(InfoNode data) {
		// A null or short list leaves the matching slots unchanged, because getVideoBasicInfo
		// returns null for them and a slot is only touched when an entry exists.
		List<VideoBasicInfo> videoBasicInfo = data.getVideoBasicInfo();

		VideoBasicInfo vb0 = getVideoBasicInfo(0, videoBasicInfo);
		if (vb0 != null) {
			setVideoView(Middle, zy_0, vb0, ItemAnime.DOWN);
		}

		VideoBasicInfo vb1 = getVideoBasicInfo(1, videoBasicInfo);
		if (vb1 != null) {
			setVideoView(Middle, zy_1, vb1, ItemAnime.DOWN);
		}

		VideoBasicInfo vb2 = getVideoBasicInfo(2, videoBasicInfo);
		if (vb2 != null) {
			setVideoView(Middle, zy_2, vb2, ItemAnime.DOWN);
		}

		VideoBasicInfo vb3 = getVideoBasicInfo(3, videoBasicInfo);
		if (vb3 != null) {
			setVideoView(Middle, zy_3, vb3, ItemAnime.DOWN);
		}

		VideoBasicInfo vb4 = getVideoBasicInfo(4, videoBasicInfo);
		if (vb4 != null) {
			// Passes the same getX(1041) and getY(148) values init used, so the focus listener
			// installed after the image loads gets the same numbers as the one it replaces.
			setVideoView(Middle, zy_4, vb4, ItemAnime.LEFT_DOWN,getX(1041),getY(148));
		}
		
		// Entry 5 is never read; the lower row starts at index 6, so a list needs 11 entries to
		// fill both rows.
		VideoBasicInfo vb6 = getVideoBasicInfo(6, videoBasicInfo);
		if (vb6 != null) {
			setVideoView(Middle, jl_0, vb6, ItemAnime.UP);
		}

		VideoBasicInfo vb7 = getVideoBasicInfo(7, videoBasicInfo);
		if (vb7 != null) {
			setVideoView(Middle, jl_1, vb7, ItemAnime.UP);
		}

		VideoBasicInfo vb8 = getVideoBasicInfo(8, videoBasicInfo);
		if (vb8 != null) {
			setVideoView(Middle, jl_2, vb8, ItemAnime.UP);
		}

		VideoBasicInfo vb9 = getVideoBasicInfo(9, videoBasicInfo);
		if (vb9 != null) {
			setVideoView(Middle, jl_3, vb9, ItemAnime.UP);
		}

		VideoBasicInfo vb10 = getVideoBasicInfo(10, videoBasicInfo);
		if (vb10 != null) {
			setVideoView(Middle, jl_4, vb10, ItemAnime.LEFT_UP,getX(1041),getY(414));
		}
	}

	public void setNextUpRequest() {
		// ScrollController.selectTitle is read when this runs, so it must be set before create();
		// pressing up from the upper row or the first column view then moves focus to that title.
		zy_0.setNextFocusUpId(ScrollController.selectTitle.getId());
		zy_1.setNextFocusUpId(ScrollController.selectTitle.getId());
		zy_2.setNextFocusUpId(ScrollController.selectTitle.getId());
		zy_3.setNextFocusUpId(ScrollController.selectTitle.getId());
		zy_4.setNextFocusUpId(ScrollController.selectTitle.getId());
		mov_zy.setNextFocusUpId(ScrollController.selectTitle.getId());
	}
	
	private class DocRecommendedClick extends BaseDownloadListener implements View.OnClickListener{
		public DocRecommendedClick() {
			super(activity);
		}

		@Override
		public void onClick(View v) {
			// If PackageUtil.checkObvivexTV returns false, downLoadObvivex from
			// BaseDownloadListener runs; otherwise a broadcast with LauncherType "Recommended" and
			// type DOC is sent to the launcher action.
			boolean b = PackageUtil.checkObvivexTV(activity);
			if(!b) {
				downLoadObvivex();
			} else {
				Intent intent = new Intent();
				intent.putExtra("LauncherType", "Recommended");
				intent.putExtra("type", Category.DOC);
				intent.setAction("com.kanketv.video.launcher");
				activity.sendBroadcast(intent);
			}
		}
	}
	

	private class FinanceColumnClick extends BaseDownloadListener implements View.OnClickListener {
		public FinanceColumnClick() {
			super(activity);
		}

		@Override
		public void onClick(View v) {
			// Same check and download path as DocRecommendedClick; only the LauncherType extra and
			// the category differ.
			boolean b = PackageUtil.checkObvivexTV(activity);
			if(!b) {
				downLoadObvivex();
			} else {
				Intent intent = new Intent();
				intent.putExtra("LauncherType", "FinanceColumn");
				// The type is ART here, which differs from the DOC sent by DocRecommendedClick.
				intent.putExtra("type", Category.ART);
				intent.setAction("com.kanketv.video.launcher");
				activity.sendBroadcast(intent);
			}
		}
	}
}

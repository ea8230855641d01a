/*
 * Builds the third scroll page, a video page, from the body_third layout. create() first runs
 * init(), which wires seven video buttons and five other items with focus animations, click
 * listeners and, on the edges, page-switch key listeners; it then runs setNextUpRequest().
 * setData() later passes an InfoNode to setView(), which fills the buttons by list position from
 * its video list and fills the topic container from the first topic. The ZuiJu tile either starts
 * a download or sends a broadcast, depending on a package check.
 */
package com.caldelin.launcher.scroll.pages;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.caldelin.launcher.R;
import com.caldelin.launcher.data.node.InfoNode;
import com.caldelin.launcher.data.node.TopicBasicInfo;
import com.caldelin.launcher.data.node.VideoBasicInfo;
import com.caldelin.launcher.listener.BaseDownloadListener;
import com.caldelin.launcher.listener.ChannelListener;
import com.caldelin.launcher.listener.FocusChangeListener;
import com.caldelin.launcher.listener.RecommendClickListener;
import com.caldelin.launcher.listener.WeiboAttentionClickListener;
import com.caldelin.launcher.scroll.ItemAnime;
import com.caldelin.launcher.scroll.ScrollController;
import com.caldelin.launcher.scroll.ScrollLayout;
import com.caldelin.launcher.util.Category;
import com.caldelin.launcher.util.PackageUtil;

import java.util.List;

/**
 *	第三页 ，电影等
 *
 */
public class PageThird extends PageBase {
	/**
	 * The video buttons are in list order: setView() fills mov_0 with entry 0, and so on through
	 * mov_6 with entry 6.
	 */
	private Button mov_0;
	private Button mov_1;
	private Button mov_2;
	private Button mov_3;
	private Button mov_4;
	private Button mov_5;
	private Button mov_6;
	/**
	 * Holds the first topic entry; init() gives it only a focus listener.
	 */
	private RelativeLayout mov_zt;

	public PageThird(Activity context, ScrollLayout al) {
		super(context, al);
		view = LayoutInflater.from(activity).inflate(R.layout.body_third,
				null);
	}

	/**
	 * init() must run before setNextUpRequest(), which reads mov_0 to mov_3 and would fail on
	 * unassigned fields.
	 */
	public void create() {
		init();
		setNextUpRequest();
	}

	/**
	 * This must only be called after create(), because setView() writes into the buttons that
	 * init() finds.
	 */
	@Override
	public void setData(InfoNode data) {
		setView(data);
	}

	private void init() {
		mov_0 = (Button) view.findViewById(R.id.third_mov_0);
		mov_0.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, mov_0, getX(45), getY(148), ItemAnime.RIGHT_DOWN));
		// The left-column items mov_0, mov_ds and mov_zj switch to the previous page through
		// LastPageChange, and the right-column mov_3 and mov_6 switch to the next page through
		// NextPageChange.
		mov_0.setOnKeyListener(new ScrollController.LastPageChange());
		mov_0.setOnClickListener(new SubClickListener());
		
		mov_1 = (Button) view.findViewById(R.id.third_mov_1);
		mov_1.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, mov_1, ItemAnime.DOWN));
		mov_1.setOnClickListener(new SubClickListener());

		mov_2 = (Button) view.findViewById(R.id.third_mov_2);
		mov_2.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, mov_2, ItemAnime.DOWN));
		mov_2.setOnClickListener(new SubClickListener());

		mov_3 = (Button) view.findViewById(R.id.third_mov_3);
		mov_3.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, mov_3, getX(1041), getY(148), ItemAnime.LEFT_DOWN));
		mov_3.setOnKeyListener(new ScrollController.NextPageChange());
		mov_3.setOnClickListener(new SubClickListener());

		mov_4 = (Button) view.findViewById(R.id.third_mov_4);
		mov_4.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, mov_4, ItemAnime.UP));
		mov_4.setOnClickListener(new SubClickListener());
		// The bottom-row items mov_4, mov_5, mov_6, mov_zj, mov_rb and mov_zt go through
		// selfDownRequest, while the top row is linked upward in setNextUpRequest().
		selfDownRequest(mov_4);
		
		mov_5 = (Button) view.findViewById(R.id.third_mov_5);
		mov_5.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, mov_5, ItemAnime.UP));
		mov_5.setOnClickListener(new SubClickListener());
		selfDownRequest(mov_5);
		
		mov_6 = (Button) view.findViewById(R.id.third_mov_6);
		mov_6.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, mov_6, getX(1041), getY(414), ItemAnime.LEFT_UP));
		mov_6.setOnKeyListener(new ScrollController.NextPageChange());
		mov_6.setOnClickListener(new SubClickListener());
		selfDownRequest(mov_6);
		
		LinearLayout mov_ds = (LinearLayout) view
				.findViewById(R.id.third_ds);
		mov_ds.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, mov_ds, getX(45), getY(414), ItemAnime.RIGHT));
		mov_ds.setOnKeyListener(new ScrollController.LastPageChange());
		mov_ds.setOnClickListener(new ChannelListener(activity, Category.TV));

		LinearLayout mov_tj = (LinearLayout) view
				.findViewById(R.id.third_tj);
		// The recommend tile is the only one with the NORMAL animation, and it has no key
		// listener.
		mov_tj.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, mov_tj, ItemAnime.NORMAL));
		mov_tj.setOnClickListener(new RecommendClickListener(activity,
				Category.TV));
		
		LinearLayout mov_zj = (LinearLayout) view
				.findViewById(R.id.third_zj);
		mov_zj.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, mov_zj, getX(45), getY(546), ItemAnime.RIGHT_UP));
		mov_zj.setOnKeyListener(new ScrollController.LastPageChange());
		mov_zj.setOnClickListener(new ZuiJuClick());
		selfDownRequest(mov_zj);
		
		LinearLayout mov_rb = (LinearLayout) view
				.findViewById(R.id.third_rb);
		mov_rb.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, mov_rb, ItemAnime.UP));
		selfDownRequest(mov_rb);
		mov_rb.setOnClickListener(new WeiboAttentionClickListener(
				activity, Category.TV));
		
		// No click listener is set for the topic container here; setView() passes it to
		// setTopicShow along with the topic.
		mov_zt=(RelativeLayout)view.findViewById(R.id.third_zt_rl);
		mov_zt.setOnFocusChangeListener(new FocusChangeListener(
				activity, al, mov_zt, ItemAnime.UP));
		selfDownRequest(mov_zt);
		
	}

	/**
	 * Each button is filled only when getVideoBasicInfo returns an entry for its index. For
	 * example, if it returns null for 4 to 6, only mov_0 to mov_3 change and the rest keep what
	 * they showed before. mov_0 uses the Large size and the others use Middle.
	 */
	private void setView(InfoNode data) {
		List<VideoBasicInfo> videoBasicInfo = data.getVideoBasicInfo();
		VideoBasicInfo vb0 = getVideoBasicInfo(0, videoBasicInfo);
		// The focus arguments repeat the ones given in init() for the same button, for example RIGHT_DOWN
		// with getX(45), getY(148) for mov_0. Keep both places in step when changing them.
		if (vb0 != null)
			setVideoView(Large, mov_0, vb0, ItemAnime.RIGHT_DOWN, getX(45), getY(148));
		VideoBasicInfo vb1 = getVideoBasicInfo(1, videoBasicInfo);
		if (vb1 != null)
			setVideoView(Middle, mov_1, vb1, ItemAnime.DOWN);
		VideoBasicInfo vb2 = getVideoBasicInfo(2, videoBasicInfo);
		if (vb2 != null)
			setVideoView(Middle, mov_2, vb2, ItemAnime.DOWN);
		VideoBasicInfo vb3 = getVideoBasicInfo(3, videoBasicInfo);
		if (vb3 != null)
			setVideoView(Middle, mov_3, vb3, ItemAnime.LEFT_DOWN, getX(1041), getY(148));
		VideoBasicInfo vb4 = getVideoBasicInfo(4, videoBasicInfo);
		if (vb4 != null)
			setVideoView(Middle, mov_4, vb4, ItemAnime.UP);
		VideoBasicInfo vb5 = getVideoBasicInfo(5, videoBasicInfo);
		if (vb5 != null)
			setVideoView(Middle, mov_5, vb5, ItemAnime.UP);
		VideoBasicInfo vb6 = getVideoBasicInfo(6, videoBasicInfo);
		if (vb6 != null)
			setVideoView(Middle, mov_6, vb6, ItemAnime.LEFT_UP, getX(1041), getY(414));

		// Only index 0 of the topic list is read, so any further topics are not shown.
		List<TopicBasicInfo> topicBasicInfo = data.getTopicBasicInfo();
		TopicBasicInfo tb1 = getTopicBasicInfo(0, topicBasicInfo);
		if (tb1 != null)
			setTopicShow(mov_zt, tb1, ItemAnime.UP);
	}
	
	/**
	 * Only the four top-row buttons get the up link to ScrollController.selectTitle, which must be
	 * set before this runs.
	 */
	public void setNextUpRequest(){
		mov_0.setNextFocusUpId(ScrollController.selectTitle.getId());
		mov_1.setNextFocusUpId(ScrollController.selectTitle.getId());
		mov_2.setNextFocusUpId(ScrollController.selectTitle.getId());
		mov_3.setNextFocusUpId(ScrollController.selectTitle.getId());
	}

	/**
	 * Extends BaseDownloadListener, which supplies downLoadObvivex(), and passes it the page's
	 * activity.
	 */
	private class ZuiJuClick extends BaseDownloadListener implements View.OnClickListener{

		public ZuiJuClick() {
			super(activity);
		}

		@Override
		public void onClick(View v) {
			// When checkObvivexTV reports false, the download path runs. Otherwise an intent
			// carrying the extras LauncherType and type Category.TV is broadcast with a fixed
			// action, for any receiver registered for that action.
			boolean b=PackageUtil.checkObvivexTV(activity);
			if(!b){
				downLoadObvivex();
			}else{
				Intent intent=new Intent();  
				intent.putExtra("LauncherType","ZuiJu");
				intent.putExtra("type", Category.TV);
				intent.setAction("com.kanketv.video.launcher");  
				activity.sendBroadcast(intent);
			}
		}
	}
}

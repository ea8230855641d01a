/*
 * Builds the second launcher page from body_second in the same order as PageForth: the constructor
 * inflates, create() runs init then setNextUpRequest, and setData hands the node to setView. Its
 * seven video buttons take video-list indexes 0 to 6 in order, mov_0 being the only Large slot,
 * and mov_zt takes the first topic. Channel, recommendation and WeiboAttentionClickListener views
 * are all given FILM, and the CQPlayClick inner class checks for an app via PackageUtil and either
 * starts its download or broadcasts a CQPlay launch request.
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
 * Second launcher page, set up like PageForth: the constructor inflates body_second, create()
 * assigns the fields, and only then may setData run.
 */
public class PageSecond extends PageBase {
	/**
	 * Filled by setView; mov_0 to mov_3 also get up-focus targets in setNextUpRequest.
	 */
	private Button mov_0,mov_1,mov_2,mov_3,mov_4,mov_5,mov_6;
	/**
	 * A field because setView writes topic content into it after init.
	 */
	private RelativeLayout mov_zt;
	
	
	public PageSecond(Activity activity, ScrollLayout al) {
		super(activity,al);
		view = LayoutInflater.from(activity).inflate(R.layout.body_second, null);
	}
	public void create() {
		init();
		setNextUpRequest();
	}
	@Override
	public void setData(InfoNode infoNode) {
		setView(infoNode);
	}
	private void init() {
		mov_0 = (Button) view.findViewById(R.id.second_mov_0);
		// mov_0 (x 642) and mov_zt (x 1041) take NextPageChange, while mov_1 and mov_4 (x 45) take
		// LastPageChange; setView passes the same direction and coordinates for the video buttons
		// among them.
		mov_0.setOnFocusChangeListener(new FocusChangeListener(activity, al, mov_0, getX(642), getY(148), ItemAnime.LEFT_DOWN));
		mov_0.setOnKeyListener(new ScrollController.NextPageChange());
		mov_0.setOnClickListener(new PageBase.SubClickListener());
		
		mov_1 = (Button) view.findViewById(R.id.second_mov_1);
		mov_1.setOnFocusChangeListener(new FocusChangeListener(activity, al, mov_1, getX(45), getY(148), ItemAnime.RIGHT_DOWN));
		mov_1.setOnKeyListener(new ScrollController.LastPageChange());
		mov_1.setOnClickListener(new PageBase.SubClickListener());
		
		mov_2 = (Button) view.findViewById(R.id.second_mov_2);
		mov_2.setOnFocusChangeListener(new FocusChangeListener(activity, al, mov_2, ItemAnime.DOWN));
		mov_2.setOnClickListener(new PageBase.SubClickListener());
		
		mov_3 = (Button) view.findViewById(R.id.second_mov_3);
		mov_3.setOnFocusChangeListener(new FocusChangeListener(activity, al, mov_3, ItemAnime.DOWN));
		mov_3.setOnClickListener(new PageBase.SubClickListener());
		
		mov_4 = (Button) view.findViewById(R.id.second_mov_4);
		mov_4.setOnFocusChangeListener(new FocusChangeListener(activity, al, mov_4, getX(45), getY(414), ItemAnime.RIGHT_UP));
		mov_4.setOnKeyListener(new ScrollController.LastPageChange());
		mov_4.setOnClickListener(new PageBase.SubClickListener());
		// As in PageForth, selfDownRequest goes exactly to the views whose direction includes UP:
		// mov_4, mov_5, mov_6, mov_cq, mov_gz and mov_zt.
		selfDownRequest(mov_4);
		
		mov_5 = (Button) view.findViewById(R.id.second_mov_5);
		mov_5.setOnFocusChangeListener(new FocusChangeListener(activity, al, mov_5, ItemAnime.UP));
		mov_5.setOnClickListener(new PageBase.SubClickListener());
		selfDownRequest(mov_5);
		
		mov_6 = (Button) view.findViewById(R.id.second_mov_6);
		mov_6.setOnFocusChangeListener(new FocusChangeListener(activity, al, mov_6, ItemAnime.UP));
		mov_6.setOnClickListener(new PageBase.SubClickListener());
		selfDownRequest(mov_6);
		
		LinearLayout mov_dy = (LinearLayout) view.findViewById(R.id.second_dy_ll);
		mov_dy.setOnFocusChangeListener(new FocusChangeListener(activity, al, mov_dy, ItemAnime.NORMAL));
		// FILM is the category this page also passes to RecommendClickListener,
		// WeiboAttentionClickListener and the CQPlay "type" extra.
		mov_dy.setOnClickListener(new ChannelListener(activity, Category.FILM));
		
		LinearLayout mov_tj = (LinearLayout) view.findViewById(R.id.second_tj_ll);
		mov_tj.setOnFocusChangeListener(new FocusChangeListener(activity, al, mov_tj, ItemAnime.NORMAL));
		mov_tj.setOnClickListener(new RecommendClickListener(activity, Category.FILM));
		
		LinearLayout mov_cq = (LinearLayout) view.findViewById(R.id.second_sb_ll);
		mov_cq.setOnFocusChangeListener(new FocusChangeListener(activity, al, mov_cq, ItemAnime.UP));
		mov_cq.setOnClickListener(new CQPlayClick());
		selfDownRequest(mov_cq);

		LinearLayout mov_gz = (LinearLayout) view.findViewById(R.id.second_gz_ll);
		mov_gz.setOnFocusChangeListener(new FocusChangeListener(activity, al, mov_gz, ItemAnime.UP));
		mov_gz.setOnClickListener(new WeiboAttentionClickListener(activity, Category.FILM));
		selfDownRequest(mov_gz);

		mov_zt = (RelativeLayout) view.findViewById(R.id.second_zt_rl);
		mov_zt.setOnFocusChangeListener(new FocusChangeListener(activity, al, mov_zt, getX(1041), getY(414), ItemAnime.LEFT_UP));
		mov_zt.setOnKeyListener(new ScrollController.NextPageChange());
		selfDownRequest(mov_zt);
	}
	private void setView(InfoNode infoNode) {
		List<VideoBasicInfo> info = infoNode.getVideoBasicInfo();
		// Indexes 0 to 6 map one-to-one onto mov_0 to mov_6, so index 4 lands on mov_4 here,
		// whereas in PageForth mov_4 takes index 9.
		VideoBasicInfo v = getVideoBasicInfo(0, info);
		if (v != null) {
			// mov_0 is the only slot set Large. Its direction and coordinates repeat mov_0's
			// FocusChangeListener in init; change both together.
			setVideoView(Large, mov_0, v, ItemAnime.LEFT_DOWN,getX(642),getY(148));
		}
		v = getVideoBasicInfo(1, info);
		
		if (v != null) {
			// RIGHT_DOWN at x 45, y 148 repeats mov_1's focus listener, just as mov_4 below
			// repeats RIGHT_UP at 45, 414.
			setVideoView(Middle, mov_1, v, ItemAnime.RIGHT_DOWN,getX(45),getY(148));
		}
		v = getVideoBasicInfo(2, info);
		if (v != null) {
			setVideoView(Middle, mov_2, v, ItemAnime.DOWN);
		}
		v = getVideoBasicInfo(3, info);
		if (v != null) {
			setVideoView(Middle, mov_3, v, ItemAnime.DOWN);
		}
		v = getVideoBasicInfo(4, info);
		if (v != null) {
			setVideoView(Middle, mov_4, v, ItemAnime.RIGHT_UP,getX(45),getY(414));
		}
		v = getVideoBasicInfo(5, info);
		if (v != null) {
			setVideoView(Middle, mov_5, v, ItemAnime.UP);
		}
		v = getVideoBasicInfo(6, info);
		if (v != null) {
			setVideoView(Middle, mov_6, v, ItemAnime.UP);
		}
		List<TopicBasicInfo> t = infoNode.getTopicBasicInfo();
		TopicBasicInfo ti = getTopicBasicInfo(0, t);
		if (ti != null) {
			// LEFT_UP and these coordinates match mov_zt's FocusChangeListener in init.
			setTopicShow(mov_zt, ti, ItemAnime.LEFT_UP,getX(1041),getY(414));
		}
	}
	public void setNextUpRequest() {
		// Only the four views whose direction includes DOWN point up to selectTitle; the id is
		// read at call time, so selectTitle must be non-null when create() runs.
		mov_0.setNextFocusUpId(ScrollController.selectTitle.getId());
		mov_1.setNextFocusUpId(ScrollController.selectTitle.getId());
		mov_2.setNextFocusUpId(ScrollController.selectTitle.getId());
		mov_3.setNextFocusUpId(ScrollController.selectTitle.getId());
	}
	/**
	 * Without the app found by checkObvivexTV, downLoadObvivex runs and no broadcast is sent.
	 */
	private class CQPlayClick extends BaseDownloadListener implements View.OnClickListener{


		public CQPlayClick(){
			super(activity);
		}

		@Override
		public void onClick(View v) {
			// Checked on each click; downLoadObvivex, used for the missing case, comes from
			// BaseDownloadListener.
			boolean b = PackageUtil.checkObvivexTV(activity);
			if (!b) {
				downLoadObvivex();
			}else{
				Intent intent = new Intent();
				intent.putExtra("LauncherType", "CQPlay");
				// type carries FILM, the same category this page hands to its channel,
				// recommendation and Weibo listeners.
				intent.putExtra("type", Category.FILM);
				intent.setAction("com.kanketv.video.launcher");
				activity.sendBroadcast(intent);
			}
				

		}

	}
}

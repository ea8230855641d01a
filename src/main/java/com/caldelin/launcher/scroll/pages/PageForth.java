/*
 * Builds the fourth scrolling launcher page from the body_forth layout and wires focus, key and
 * click handling for every view, then later fills seven video buttons and one topic view from an
 * InfoNode. init looks up each view once and attaches a FocusChangeListener carrying an ItemAnime
 * direction; some views also get fixed coordinates from getX and getY and a key listener that
 * changes page. setView copies chosen indexes of the node's video list onto the button fields, and
 * setNextUpRequest points the views whose direction goes down at ScrollController.selectTitle.
 * Each inner click class checks for an app through PackageUtil.checkObvivexTV and either starts
 * its download or broadcasts a launch request naming the tapped item.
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
import com.caldelin.launcher.scroll.ItemAnime;
import com.caldelin.launcher.scroll.ScrollController;
import com.caldelin.launcher.scroll.ScrollLayout;
import com.caldelin.launcher.util.Category;
import com.caldelin.launcher.util.PackageUtil;

import java.util.List;

/**
 * Fourth launcher page. The constructor inflates body_forth, then create() must run before setData,
 * because setView and setNextUpRequest use the button fields that only init assigns.
 */
public class PageForth extends PageBase {
	/**
	 * Kept as fields because setView fills them after init has run; they stay null until create()
	 * calls init.
	 */
	private Button mov_0,mov_1,mov_2,mov_3,mov_4,mov_5,mov_6;
	/**
	 * Fields rather than locals because setNextUpRequest reads them as well as init.
	 */
	private LinearLayout mov_dm,mov_tj;
	/**
	 * Shared by init, setView (the topic slot) and setNextUpRequest.
	 */
	private RelativeLayout mov_zt;
	
	
	public PageForth(Activity act,ScrollLayout al) {
		super(act,al);
		// Inflating with a null root means the layout root's own layout parameters are not applied
		// against a parent here.
		view = LayoutInflater.from(activity).inflate(R.layout.body_forth, null);

	}

	public void create() {
		init();
		// Must follow init: it dereferences mov_0, mov_1, mov_2, mov_zt, mov_dm and mov_tj, and it
		// also needs ScrollController.selectTitle to be non-null at this point.
		setNextUpRequest();
	}
	@Override
	public void setData(InfoNode infoNode) {
		// Only slots whose lookup returns non-null are written, so a repeat call with less data
		// leaves whatever an earlier call put in the other slots.
		setView(infoNode);
	}
	private void init() {
		mov_0 = (Button) view.findViewById(R.id.forth_mov_0);
		// Across init, the views whose direction includes UP are exactly the ones passed to
		// selfDownRequest, and the views whose direction includes DOWN are exactly the ones
		// setNextUpRequest sends up to selectTitle; keep both lists in step when changing a
		// direction.
		mov_0.setOnFocusChangeListener(new FocusChangeListener(activity,al,mov_0,ItemAnime.DOWN));
		mov_0.setOnClickListener(new PageBase.SubClickListener());
		
		mov_1 = (Button) view.findViewById(R.id.forth_mov_1);
		mov_1.setOnFocusChangeListener(new FocusChangeListener(activity,al,mov_1,ItemAnime.DOWN));
		mov_1.setOnClickListener(new PageBase.SubClickListener());
		
		mov_2 = (Button) view.findViewById(R.id.forth_mov_2);
		// Views given x 1041 or 1040 (mov_2, mov_xq, mov_jc) get NextPageChange, while those given
		// x 45 (mov_3, mov_dm, mov_kt) get LastPageChange; the y values 154, 286, 420 and 552 tell
		// them apart.
		mov_2.setOnFocusChangeListener(new FocusChangeListener(activity,al,mov_2,getX(1041),getY(154),ItemAnime.LEFT_DOWN));
		mov_2.setOnKeyListener(new ScrollController.NextPageChange());
		mov_2.setOnClickListener(new PageBase.SubClickListener());
		
		mov_3 = (Button) view.findViewById(R.id.forth_mov_3);
		mov_3.setOnFocusChangeListener(new FocusChangeListener(activity,al,mov_3,getX(45),getY(420),ItemAnime.RIGHT_UP));
		mov_3.setOnKeyListener(new ScrollController.LastPageChange());
		mov_3.setOnClickListener(new PageBase.SubClickListener());
		selfDownRequest(mov_3);
		
		mov_4 = (Button) view.findViewById(R.id.forth_mov_4);
		mov_4.setOnFocusChangeListener(new FocusChangeListener(activity,al,mov_4,ItemAnime.UP));
		mov_4.setOnClickListener(new PageBase.SubClickListener());
		selfDownRequest(mov_4);
		
		mov_5 = (Button) view.findViewById(R.id.forth_mov_5);
		mov_5.setOnFocusChangeListener(new FocusChangeListener(activity,al,mov_5,ItemAnime.UP));
		mov_5.setOnClickListener(new PageBase.SubClickListener());
		selfDownRequest(mov_5);
		
		mov_6 = (Button) view.findViewById(R.id.forth_mov_6);
		mov_6.setOnFocusChangeListener(new FocusChangeListener(activity,al,mov_6,ItemAnime.UP));
		mov_6.setOnClickListener(new PageBase.SubClickListener());
		selfDownRequest(mov_6);
		
		mov_dm= (LinearLayout) view.findViewById(R.id.forth_dm);
		// Its click goes to ChannelListener with COMIC, the same category mov_tj passes to
		// RecommendClickListener and CartoonClick puts in its broadcast.
		mov_dm.setOnFocusChangeListener(new FocusChangeListener(activity,al,mov_dm,getX(45),getY(154),ItemAnime.RIGHT_DOWN));
		mov_dm.setOnKeyListener(new ScrollController.LastPageChange());
		mov_dm.setOnClickListener(new ChannelListener(activity,Category.COMIC));
		
		mov_tj= (LinearLayout) view.findViewById(R.id.forth_tj);
		mov_tj.setOnFocusChangeListener(new FocusChangeListener(activity,al,mov_tj,ItemAnime.DOWN));
		mov_tj.setOnClickListener(new RecommendClickListener(activity, Category.COMIC));
		
		// mov_kt, mov_gz, mov_ys, mov_xq, mov_dy and mov_jc stay locals because nothing after init
		// refers to them.
		LinearLayout mov_kt = (LinearLayout) view.findViewById(R.id.forth_kt);
		mov_kt.setOnFocusChangeListener(new FocusChangeListener(activity,al,mov_kt,getX(45),getY(286),ItemAnime.RIGHT));
		mov_kt.setOnKeyListener(new ScrollController.LastPageChange());
		mov_kt.setOnClickListener(new CartoonClick());
		
		LinearLayout mov_gz = (LinearLayout) view.findViewById(R.id.forth_gz);
		mov_gz.setOnFocusChangeListener(new FocusChangeListener(activity,al,mov_gz,ItemAnime.NORMAL));
		mov_gz.setOnClickListener(new ChildrenClick());
		
		mov_zt = (RelativeLayout) view.findViewById(R.id.forth_zt_rl);
		mov_zt.setOnFocusChangeListener(new FocusChangeListener(activity,al,mov_zt,ItemAnime.DOWN));
		
		 LinearLayout mov_ys = (LinearLayout) view.findViewById(R.id.forth_ys);
		mov_ys.setOnFocusChangeListener(new FocusChangeListener(activity,al,mov_ys,ItemAnime.NORMAL));
		mov_ys.setOnClickListener(new HealthClick());
		
		 LinearLayout mov_xq = (LinearLayout) view.findViewById(R.id.forth_xq);
		mov_xq.setOnFocusChangeListener(new FocusChangeListener(activity,al,mov_xq,getX(1040),getY(420),ItemAnime.LEFT));
		mov_xq.setOnKeyListener(new ScrollController.NextPageChange());
		mov_xq.setOnClickListener(new DramaClick());
		
		 LinearLayout mov_dy = (LinearLayout) view.findViewById(R.id.forth_dy);
		mov_dy.setOnFocusChangeListener(new FocusChangeListener(activity,al,mov_dy,ItemAnime.UP));
		mov_dy.setOnClickListener(new ClassicMovies());
		selfDownRequest(mov_dy);
		
		LinearLayout mov_jc = (LinearLayout) view.findViewById(R.id.forth_jc);
		mov_jc.setOnFocusChangeListener(new FocusChangeListener(activity,al,mov_jc,getX(1040),getY(552),ItemAnime.LEFT_UP));
		mov_jc.setOnKeyListener(new ScrollController.NextPageChange());
		mov_jc.setOnClickListener(new ClassicTheater());
		selfDownRequest(mov_jc);
	}
	private void setView(InfoNode infoNode) {
		List<VideoBasicInfo> info = infoNode.getVideoBasicInfo();
		// Indexes used are 1, 2, 3 and 8 to 11, so entries 0 and 4 to 7 of the list never reach
		// this page; for example index 8 lands on mov_3 and index 11 on mov_6.
		VideoBasicInfo v = getVideoBasicInfo(1, info);
		if (v != null) {
			setVideoView(Middle, mov_0, v, ItemAnime.DOWN);
		}
		v = getVideoBasicInfo(2, info);
		if (v != null) {
			setVideoView(Middle, mov_1, v, ItemAnime.DOWN);
		}
		v = getVideoBasicInfo(3, info);
		if (v != null) {
			// Direction and coordinates repeat mov_2's FocusChangeListener in init; change both
			// together.
			setVideoView(Middle, mov_2, v, ItemAnime.LEFT_DOWN,getX(1041),getY(154));
		}
		v = getVideoBasicInfo(8, info);
		if (v != null) {
			// RIGHT_UP at x 45, y 420 repeats mov_3's FocusChangeListener in init.
			setVideoView(Middle, mov_3, v, ItemAnime.RIGHT_UP,getX(45),getY(420));
		}
		v = getVideoBasicInfo(9, info);
		if (v != null) {
			setVideoView(Middle, mov_4, v, ItemAnime.UP);
		}
		v = getVideoBasicInfo(10, info);
		if (v != null) {
			setVideoView(Middle, mov_5, v, ItemAnime.UP);
		}
		v = getVideoBasicInfo(11, info);
		if (v != null) {
			setVideoView(Middle, mov_6, v, ItemAnime.UP);
		}
		List<TopicBasicInfo> t = infoNode.getTopicBasicInfo();
		// Only the first topic is used; it gets DOWN without coordinates, matching how mov_zt's
		// focus listener was built.
		TopicBasicInfo ti = getTopicBasicInfo(0, t);
		if (ti != null) {
			setTopicShow(mov_zt, ti, ItemAnime.DOWN);
		}
	}
	public void setNextUpRequest() {
		// The id is read from ScrollController.selectTitle when this runs, so a later change to
		// selectTitle is not seen until the method runs again.
		mov_0.setNextFocusUpId(ScrollController.selectTitle.getId());
		mov_1.setNextFocusUpId(ScrollController.selectTitle.getId());
		mov_2.setNextFocusUpId(ScrollController.selectTitle.getId());
		mov_zt.setNextFocusUpId(ScrollController.selectTitle.getId());
		mov_dm.setNextFocusUpId(ScrollController.selectTitle.getId());
		mov_tj.setNextFocusUpId(ScrollController.selectTitle.getId());
	}

	/**
	 * If checkObvivexTV reports false, downLoadObvivex is called and nothing is broadcast; otherwise a
	 * Cartoon broadcast is sent. The click classes below follow the same pattern with a different
	 * LauncherType.
	 */
	private class CartoonClick extends BaseDownloadListener implements View.OnClickListener{


		public CartoonClick(){
			super(activity);
		}

		@Override
		public void onClick(View v) {
			// The check runs on every click, so an app installed after the page was built is found
			// without rebuilding it.
			boolean b = PackageUtil.checkObvivexTV(activity);
			if (!b) {
				downLoadObvivex();
			}else{
				Intent intent = new Intent();
				// The receiver tells the click classes apart only by this LauncherType string; the
				// intent names no component, so it goes to any receiver registered for the action.
				intent.putExtra("LauncherType", "Cartoon");
				// putExtra with a char stores a char extra, so a receiver must read "type" with
				// getCharExtra. COMIC matches the category this page passes to ChannelListener and
				// RecommendClickListener.
				intent.putExtra("type", Category.COMIC);
				intent.setAction("com.kanketv.video.launcher");
				activity.sendBroadcast(intent);
			}
				

		}

	}
	
	private class ClassicTheater extends BaseDownloadListener implements View.OnClickListener{


		public ClassicTheater(){
			super(activity);
		}

		@Override
		public void onClick(View v) {
			boolean b = PackageUtil.checkObvivexTV(activity);
			if (!b) {
				downLoadObvivex();
			}else{
				Intent intent = new Intent();
				// No type extra is added here or in ClassicMovies, HealthClick and DramaClick, so
				// a receiver reading type gets its default for these.
				intent.putExtra("LauncherType", "ClassicTheater");
				intent.setAction("com.kanketv.video.launcher");
				activity.sendBroadcast(intent);
			}
		}

	}
	
	private class ClassicMovies extends BaseDownloadListener implements View.OnClickListener{


		public ClassicMovies(){
			super(activity);
		}

		@Override
		public void onClick(View v) {
			boolean b = PackageUtil.checkObvivexTV(activity);
			if (!b) {
				downLoadObvivex();
			}else{
				Intent intent = new Intent();
				intent.putExtra("LauncherType", "ClassicMovies");
				intent.setAction("com.kanketv.video.launcher");
				activity.sendBroadcast(intent);
			}
		}

	}
	
	private class HealthClick extends BaseDownloadListener implements View.OnClickListener{


		public HealthClick(){
			super(activity);
		}

		@Override
		public void onClick(View v) {
			boolean b = PackageUtil.checkObvivexTV(activity);
			if (!b) {
				downLoadObvivex();
			}else{
				Intent intent = new Intent();
				intent.putExtra("LauncherType", "Health");
				intent.setAction("com.kanketv.video.launcher");
				activity.sendBroadcast(intent);
			}
		}

	}
	private class DramaClick extends BaseDownloadListener implements View.OnClickListener{


		public DramaClick(){
			super(activity);
		}

		@Override
		public void onClick(View v) {
			boolean b = PackageUtil.checkObvivexTV(activity);
			if (!b) {
				downLoadObvivex();
			}else{
				Intent intent = new Intent();
				intent.putExtra("LauncherType", "Drama");
				intent.setAction("com.kanketv.video.launcher");
				activity.sendBroadcast(intent);
			}
		}

	}
	private class ChildrenClick extends BaseDownloadListener implements View.OnClickListener{


		public ChildrenClick(){
			super(activity);
		}

		@Override
		public void onClick(View v) {
			boolean b = PackageUtil.checkObvivexTV(activity);
			if (!b) {
				downLoadObvivex();
			}else{
				Intent intent = new Intent();
				// Sends the same COMIC type as CartoonClick; only the LauncherType value differs.
				intent.putExtra("LauncherType", "Children");
				// Char extra COMIC, as in CartoonClick.
				intent.putExtra("type", Category.COMIC);
				intent.setAction("com.kanketv.video.launcher");
				activity.sendBroadcast(intent);
			}
				

		}

	}

}

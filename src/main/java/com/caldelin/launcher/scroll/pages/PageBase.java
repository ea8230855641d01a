/*
 * Base for launcher scroll pages: it holds the inflated page view, the shared activity and the
 * activity's AbsoluteLayout, and gives subclasses helpers to fill buttons from server data.
 * setVideoView and setTopicShow attach a click listener chosen from the item, then ask getBitmap
 * to load the item's image link. The loader callback sets the bitmap as the view background and
 * posts message 1 to a Handler, which invalidates the view and only then installs its
 * FocusChangeListener. getX and getY map coordinates laid out for a 1280 by 672 design onto the
 * screen size held by Main.
 */
package com.caldelin.launcher.scroll.pages;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldelin.launcher.R;
import com.caldelin.launcher.broadcast.NetworkChangeBroadCast;
import com.caldelin.launcher.data.node.BasicInfo;
import com.caldelin.launcher.data.node.InfoNode;
import com.caldelin.launcher.data.node.LiveBasicInfo;
import com.caldelin.launcher.data.node.TopicBasicInfo;
import com.caldelin.launcher.data.node.VideoBasicInfo;
import com.caldelin.launcher.datas.GetInfoFromServer;
import com.caldelin.launcher.index.Main;
import com.caldelin.launcher.listener.ADButtonListener;
import com.caldelin.launcher.listener.DVButtonListener;
import com.caldelin.launcher.listener.FocusChangeListener;
import com.caldelin.launcher.listener.LivePlayClickListener;
import com.caldelin.launcher.listener.TopicClickListener;
import com.caldelin.launcher.listener.VideoPlayClickListener;
import com.caldelin.launcher.scroll.ScrollLayout;

import java.util.List;

public abstract class PageBase {
	/**
	 * Static, so every page shares one activity; each constructor call replaces it with the
	 * activity it is given, and the inner listeners and callbacks read it from here.
	 */
	protected static Activity activity;
	/**
	 * Size codes passed as the type to getBitmap; all three lead to the same background assignment
	 * there.
	 */
	protected static final char Large  = 'L';
	protected static final char Middle = 'M';
	protected static final char Small = 'S';
	
	protected ScrollLayout scrollLayout;
	protected View view;
	/**
	 * Found in the activity's content rather than in the page view, and handed to each
	 * FocusChangeListener.
	 */
	protected AbsoluteLayout al;
	
	public PageBase(Activity activity,ScrollLayout scrollLayout) {
		PageBase.activity = activity;
		this.scrollLayout = scrollLayout;
		al = (AbsoluteLayout)activity.findViewById(R.id.al);
	}

	public View getView() {
		return view;
	}

	public abstract void setData(InfoNode data);
	
	
	/**
	 * 获取图片资源，并将图片设置到相应的View中
	 * @param context
	 * @param handler 参数Handler用来刷新对应View
	 * @param type 图片类型，有大，中，小 三种选择
	 * @param url 图片请求URL
	 * @param view 进行图片设置的View
	 * @param basicInfo
	 */
	protected void getBitmap(Context context,final Handler handler,final char type,String url,final View view,BasicInfo basicInfo) {
		// The loader calls back with the bitmap, which becomes the view's background as a
		// BitmapDrawable built from the activity's resources; a null bitmap leaves the old
		// background in place.
		GetInfoFromServer.getInstance().returnBitMap(url, new GetInfoFromServer.BitmapCallback() {
			@Override
			public void BitmapCallLoad(Bitmap bitmap) {
				switch (type) { 
				case Large:
					if(bitmap != null) {
						view.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
					} 
					break;
				case Middle:
					if(bitmap != null) {
						view.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
					} 
					break;
				case Small:
					if(bitmap != null) {
						view.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
					}
					break;
				default:
					break;
				}
				// Sent whether or not a bitmap arrived, so the focus listener is installed even
				// when no image came back.
				handler.sendMessage(handler.obtainMessage(1));
			}
		});
	}
	
	/**
	 * 设置专题View及点击事件，获取的图片类型一定为中图
	 * @param view
	 */
	protected void setTopicShow(final View view,final TopicBasicInfo info,char direction) {
		try {
			// Created with no Looper argument, so it binds to the Looper of the thread that calls
			// setTopicShow; the invalidate and the FocusChangeListener setup therefore run on that
			// thread after the image callback posts, whatever thread the callback ran on.
			final Handler handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					if(1 == msg.what) {
						view.invalidate();
						view.setOnFocusChangeListener(new FocusChangeListener(activity,al,view,direction,info.getTitle()));
					}
				}
			};
			getBitmap(activity, handler, Middle, info.getImageLink(), view, info);
		} catch (Exception e) {
		}
		// Set outside the try, so the topic stays clickable even if starting the image load
		// throws.
		view.setOnClickListener(new TopicClickListener(info, activity));
	}
	
	
	/**
	 * 设置专题View及点击事件，获取的图片类型一定为中图
	 * @param view
	 */
	protected void setTopicShow(final View view,final TopicBasicInfo info,final char direction,final int width,final int height) {
		try {
			final Handler handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					if(1 == msg.what) {
						view.invalidate();
						view.setOnFocusChangeListener(new FocusChangeListener(activity,al,view,width,height,direction,info.getTitle()));
					}
				}
			};
			getBitmap(activity, handler, Middle, info.getImageLink(), view, info);
		} catch (Exception e) {
		}
		view.setOnClickListener(new TopicClickListener(info, activity));
	}
	
	
	/**
	 * 设置View点击事件和TitleView
	 * @param videoBasicInfo
	 */
	protected void setVideoView(final char size,final View view,final VideoBasicInfo videoBasicInfo,final char direction) {
		if(videoBasicInfo != null) {
			// A null, empty or "0" id attaches no click listener, yet the image and focus handling
			// below still run.
			if (videoBasicInfo.getId() != null && !videoBasicInfo.getId().equals("0") && !"".equals(videoBasicInfo.getId())) {
				// Special ids pick the action: "Live" builds a LiveBasicInfo whose id is the
				// item's web id, "Adv" and "Dv" pass the web id as a URL to their listeners, and
				// any other id plays the item as a video.
				if ("Live".equals(videoBasicInfo.getId())) {
					LiveBasicInfo liveBasicInfo = new LiveBasicInfo();
					liveBasicInfo.setId(videoBasicInfo.getWebId());
					view.setOnClickListener(new LivePlayClickListener(activity, liveBasicInfo));// 直播
				} else if ("Adv".equals(videoBasicInfo.getId())) {
					final String url = videoBasicInfo.getWebId();
					view.setOnClickListener(new ADButtonListener(url, activity));
				} else if ("Dv".equals(videoBasicInfo.getId())) {
					final String url = videoBasicInfo.getWebId();
					view.setOnClickListener(new DVButtonListener(url, activity));
				} else {
					view.setOnClickListener(new VideoPlayClickListener(activity, videoBasicInfo));
				}
			}
			try {
				final Handler handler = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						if(1 == msg.what) {
							view.invalidate();
							view.setOnFocusChangeListener(new FocusChangeListener(activity,al,view,direction,videoBasicInfo.getTitle()));
						}
					}
				};
				getBitmap(activity, handler, size, videoBasicInfo.getImageLink(), view, videoBasicInfo);
			} catch (Exception e) {
			}
		}
	}
	
	
	

	/**
	 * 设置View点击事件和TitleView
	 * @param videoBasicInfo
	 */
	protected void setVideoView(final char size,final View view,final VideoBasicInfo videoBasicInfo,final char direction,final int width,final int height) {
		if(videoBasicInfo != null) {
			if (videoBasicInfo.getId() != null && !videoBasicInfo.getId().equals("0") && !"".equals(videoBasicInfo.getId())) {
				if ("Live".equals(videoBasicInfo.getId())) {
					LiveBasicInfo liveBasicInfo = new LiveBasicInfo();
					liveBasicInfo.setId(videoBasicInfo.getWebId());
					view.setOnClickListener(new LivePlayClickListener(activity, liveBasicInfo));// 直播
				} else if ("Adv".equals(videoBasicInfo.getId())) {
					view.setOnClickListener(new ADButtonListener(videoBasicInfo.getWebId(), activity));
				} else if ("Dv".equals(videoBasicInfo.getId())) {
					view.setOnClickListener(new DVButtonListener(videoBasicInfo.getWebId(), activity));
				} else {
					view.setOnClickListener(new VideoPlayClickListener(activity, videoBasicInfo));
				}
			}
			try {
				final Handler handler = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						if(1 == msg.what) {
							view.invalidate();
							// This overload differs from the one above only here: the
							// FocusChangeListener installed after the image load also receives
							// width and height.
							view.setOnFocusChangeListener(new FocusChangeListener(activity,al,view,width,height,direction,videoBasicInfo.getTitle()));
						}
					}
				};
				getBitmap(activity, handler, size, videoBasicInfo.getImageLink(), view, videoBasicInfo);
			} catch (Exception e) {
			}
		}
	}
	
	
	/**
	 * Shows a short toast at once with the string resource as white, size-24 text on a rounded
	 * background, and returns it so the caller can cancel it.
	 */
	public static Toast showRoundCornerToast(Context context,int text) {     
        Toast toast = new Toast(context);  
        TextView txt = new TextView(context); 
        txt.setTextColor(Color.WHITE);   
        txt.setTextSize(24); 
        txt.setText(context.getString(text)); 
        txt.setBackgroundResource(R.drawable.toast_conners_style);
        txt.setPadding(30, 15, 30, 15);
        toast.setView(txt);   
        toast.setDuration(Toast.LENGTH_SHORT); 
        toast.show();
        return toast;
    }        
	
	
	
	/**
	 * 同一页面，可能显示多个视频，并且会根据数据逐条显示，此时可以调用该方法来获取VideoBasicInfo对象
	 * @param num 要获取的部分
	 */
		protected VideoBasicInfo getVideoBasicInfo(int num,List<VideoBasicInfo> list) {
			VideoBasicInfo videoBasicInfo = null;
			// Returns null for a null or empty list and, through the caught exception, for an
			// index out of range; with five items, num 6 gives null. getTopicBasicInfo below
			// follows the same rules.
			if(list != null && !list.isEmpty()) {
				try {
					videoBasicInfo = list.get(num);
				} catch (Exception e) {
				}
			}
			return videoBasicInfo;
		}
		
		/**
		 * 同一页面，可能显示多个专题，并且会根据数据逐条显示，此时可以调用该方法来获取TopicBasicInfo对象
		 * @param num 要获取的部分
		 */
		protected TopicBasicInfo getTopicBasicInfo(int num,List<TopicBasicInfo> list) {
			TopicBasicInfo topicBasicInfo = null;
			if(list != null && !list.isEmpty()) {
				try {
					topicBasicInfo = list.get(num);
				} catch (Exception e) {
				}
			}
			return topicBasicInfo;
		}
		
		/**
		 * 重新设置图片的宽度和高度
		 * @param width
		 * @param height
		 * @param bitmap
		 */
		private Bitmap setPicSize(Context context ,int width ,int height , Bitmap bitmap){
			width = dip2px(context, width);
			height = dip2px(context, height);
			return setSize(width,height,bitmap);
		}
		
		/**
		 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
		 */
		private static int dip2px(Context context, float dpValue) {
			final float scale = context.getResources().getDisplayMetrics().density;
			// Adding 0.5 rounds to the nearest pixel: 100 dp at density 1.5 gives 150.5, cast to
			// 150.
			return (int) (dpValue * scale + 0.5f);
		}
	
		/**
		 * 重新设置图片的宽度和高度
		 * @param newWidth
		 * @param newHeight
		 * @param bm
		 */
		private Bitmap setSize(int newWidth,int newHeight,Bitmap bm){
			// get the width height of the original image
			int width = bm.getWidth();
			int height = bm.getHeight();
			// calculate the scale
			float scaleWidth = ((float) newWidth) / width;
			// Each axis is scaled on its own, so the aspect ratio can change: a 400 by 300 bitmap
			// aimed at 200 by 200 gets factors 0.5 and about 0.667.
			float scaleHeight = ((float) newHeight) / height;
			// create a matrix for the manipulation
			Matrix matrix = new Matrix();
			// resize the Bitmap
			matrix.postScale(scaleWidth, scaleHeight);
			// recreate the new Bitmap
			Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
					matrix, true);
			return resizedBitmap;
		}
		
		/**
		 * 将View转换为Bitmap对象
		 * @param view
		 * @return
		 */
		protected Bitmap getViewBitmap(View view) {
			// Uses the view's current layout, so it suits a view already measured and laid out;
			// the returned bitmap is the view's drawing cache.
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			return view.getDrawingCache();
		}
		
		/**
		 * 将View转换为Bitmap对象
		 * @param view
		 * @return
		 */
		protected static Bitmap getViewBitmap1(View view) {
			view.setDrawingCacheEnabled(true);
			// UNSPECIFIED lets the view pick its own size, and the layout at the origin gives it
			// bounds, so a view that was never laid out can still be drawn into the cache.
			view.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
			view.layout(0, 0,view.getMeasuredWidth(),view.getMeasuredHeight());
			view.buildDrawingCache();
			return view.getDrawingCache();
		}
		
		
		
		protected void selfDownRequest(View view){
			// Pointing down-focus at the view itself keeps focus there when down is pressed.
			view.setNextFocusDownId(view.getId());
		};
		
		protected class SubClickListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				// Only reacts when the network status reports offline, by showing the net_info
				// toast; otherwise a click does nothing.
				if(!NetworkChangeBroadCast.getNetStatus()) {
					showRoundCornerToast(activity,R.string.net_info);
				}
			}
		}
		
		
		protected int getX(int X){
			// Scales a design X from a 1280-wide layout: on a 1920-wide screen 1041 becomes
			// 1561.5, truncated to 1561. getY does the same against 672 rows.
			return (int) (X/1280d*Main.ScreenWidth);
		}
		
		protected int getY(int Y){
			return (int) (Y/672d*Main.ScreenHeight);
		}
}

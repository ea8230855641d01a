/*
 * Highlights a focused view by laying an animated copy over it inside an AbsoluteLayout. When
 * focus is gained, each method builds a RelativeLayout with the view's size, background and
 * bitmap, plus an optional title strip, adds it to the layout and starts a zoom animation on it.
 * When focus is lost, each method empties the layout instead. All three methods share three
 * background drawables, which are loaded on the first call that finds them missing.
 */
package com.caldelin.launcher.scroll;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldelin.launcher.R;

public class ItemAnime {
	/**
	 * Single-character direction codes that callers can pass as the direction argument of the
	 * animeChange overloads.
	 */
	public static final char 
	LEFT_UP = 'A',
	LEFT = 'L',
	LEFT_DOWN = 'B', 
	RIGHT_UP = 'O',
	RIGHT = 'R',
	RIGHT_DOWN = 'P',
	UP = 'U',
	DOWN = 'D',
	NORMAL = 'N';
	/**
	 * Static cache shared by every call. The drawables come from the resources of whichever
	 * activity first reaches getBg, and later calls reuse them.
	 */
	private static Drawable bitmap_b;
	private static Drawable bitmap_m;
	private static Drawable bitmap_s;
	
	/**
	 * Fills all three cached backgrounds at once, so a check on any one of them tells whether the
	 * set is loaded.
	 */
	private static void getBg(Activity activity){
		bitmap_b = activity.getResources().getDrawable(R.drawable.white_bg_big);
		bitmap_m = activity.getResources().getDrawable(R.drawable.white_bg);
		bitmap_s = activity.getResources().getDrawable(R.drawable.white_bg_small);
	}
	
	public static void animeChange(AbsoluteLayout al,Activity activity,boolean hasFocus,View view,Bitmap bitmap,String title,char direction){
		if (hasFocus) {
			System.out.println("The animeChange true----"+hasFocus);//真
			Animation a = AnimationUtils.loadAnimation(activity, R.anim.imageviw_zoomout);
			ImageView image_w = new ImageView(activity);
			int[] location = new int[2];    
			view.getLocationOnScreen(location);
			
			System.out.println("X:"+location[0]+"  Y:"+location[1]);
			RelativeLayout rl_w = new RelativeLayout(activity);
			AbsoluteLayout.LayoutParams layout1;
			// The overlay has the view's width and height. AbsoluteLayout reads x and y as offsets
			// within al, so the overlay lines up with the view only when al sits at the screen's
			// origin.
			layout1 = new AbsoluteLayout.LayoutParams(view.getWidth(), view.getHeight(), location[0], location[1]);
			if (bitmap_b == null || bitmap_m == null) {		//如果背景图为空，就调用getBg()，获得三个不同大小的背景图
				getBg(activity);
			}
			// Width is tested before height. A 500x100 view gets the big background, a 300x250
			// view the medium one, and a 300x150 view the small one.
			if (view.getWidth() > 400) {
				rl_w.setBackgroundDrawable(bitmap_b);
			}else if(view.getHeight() > 200){
				rl_w.setBackgroundDrawable(bitmap_m);
			}else {
				rl_w.setBackgroundDrawable(bitmap_s);
			}
			image_w.setImageBitmap(bitmap);
			image_w.setPadding(2, 2, 2, 2);
			rl_w.setLayoutParams(layout1);
			rl_w.setGravity(Gravity.CENTER);
			rl_w.addView(image_w);
			// A null or empty title adds no text. Otherwise a full-width strip is pinned to the
			// bottom, inset 5 px at the left, right and bottom.
			if (title != null && !title.isEmpty()) {
				final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.setMargins(5, 0, 5, 5);
				TextView txt = new TextView(activity);
				txt.setBackgroundResource(R.drawable.title_bg);
				txt.setLayoutParams(params);
				txt.setGravity(Gravity.LEFT);
				txt.setText(title);
				rl_w.addView(txt);
			}
			// The overlay must be attached to al before its animation starts so that it is drawn.
			al.addView(rl_w);
			a.setFillAfter(true);//设置为true表示动画结束后，控件的位置就停留在最后的位置了。 
			a.setFillBefore(false);
			rl_w.startAnimation(a);
		}else {	//如果参数hasFocus为false就执行
			System.out.println("The animeChange false----"+hasFocus);//假
			// Clears every child of al, so any earlier overlays and anything else placed in al are
			// removed together.
			al.removeAllViews();
		}
	}
	/**
	 * Behaves like the overload above, except that the horizontal position comes from the caller's
	 * x while the vertical position is still the view's screen y. The title margins here are 4 px
	 * instead of 5.
	 */
	public static void animeChange(AbsoluteLayout al,Activity activity,boolean hasFocus,View view,Bitmap bitmap,String title,int x,int y,
			char direction){
		if (hasFocus) {
			Animation a = AnimationUtils.loadAnimation(activity, R.anim.imageviw_zoomout);
			ImageView image_w = new ImageView(activity);
			int[] location = new int[2];    
			view.getLocationOnScreen(location);
			
			RelativeLayout rl_w = new RelativeLayout(activity);
			AbsoluteLayout.LayoutParams layout1;
			layout1 = new AbsoluteLayout.LayoutParams(view.getWidth(), view.getHeight(), x, location[1]);
			if (bitmap_b == null || bitmap_m == null) {
				getBg(activity);
			}
			if (view.getWidth() > 400) {
				rl_w.setBackgroundDrawable(bitmap_b);
			}else if(view.getHeight() > 200){
				rl_w.setBackgroundDrawable(bitmap_m);
			}else {
				rl_w.setBackgroundDrawable(bitmap_s);
			}
			rl_w.setGravity(Gravity.CENTER);
			rl_w.setLayoutParams(layout1);
			image_w.setImageBitmap(bitmap);
			image_w.setPadding(2, 2, 2, 2);
			rl_w.addView(image_w);
			if (title != null && !title.isEmpty()) {
				final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.setMargins(4, 0, 4, 4);
				TextView txt = new TextView(activity);
				txt.setBackgroundResource(R.drawable.title_bg);
				txt.setLayoutParams(params);
				txt.setGravity(Gravity.LEFT);
				txt.setText(title);
				rl_w.addView(txt);
			}
			al.addView(rl_w);
			a.setFillAfter(true);//设置为true表示动画结束后，控件的位置就停留在最后的位置了。 
			a.setFillBefore(false);
			rl_w.startAnimation(a);
		}else {
			al.removeAllViews();
		}
	}
	/**
	 * Wraps the overlay in an outer RelativeLayout that is 60 px wider and taller than the view
	 * and shifted 30 px up and left, so it stays centred over the view. The animation runs on the
	 * outer layout, so the overlay scales together with that margin.
	 */
	protected static void animeChange1(AbsoluteLayout al,Activity activity,boolean hasFocus,View view,Bitmap bitmap,int x, int y,String title){
		if (hasFocus) {
			Animation a = AnimationUtils.loadAnimation(activity, R.anim.imageviw_zoomout);
			ImageView image_w = new ImageView(activity);
			int[] location = new int[2];    
			view.getLocationOnScreen(location);
			RelativeLayout rl = new RelativeLayout(activity);
			RelativeLayout rl_w = new RelativeLayout(activity);
			AbsoluteLayout.LayoutParams layout;
			AbsoluteLayout.LayoutParams layout1;
			// x、y 为 -1 时使用视图在屏幕上的位置
			if (x != -1 && y != -1) {
				// Both x and y must differ from -1 for this branch. For example, x=100 and y=40
				// with a 200x100 view give a 260x160 outer layout at (70,10). If either value is
				// -1, both screen coordinates are used instead.
				layout = new AbsoluteLayout.LayoutParams(view.getWidth()+60, view.getHeight()+60, x-30, y-30);
			}else {
				layout = new AbsoluteLayout.LayoutParams(view.getWidth()+60, view.getHeight()+60, location[0]-30, location[1]-30);
			}
			layout1 = new AbsoluteLayout.LayoutParams(view.getWidth(), view.getHeight(), location[0], location[1]);
			if (bitmap_b == null || bitmap_m == null) {
				getBg(activity);
			}
			if (view.getWidth() > 400) {
				rl_w.setBackgroundDrawable(bitmap_b);
			}else if(view.getHeight() > 200){
				rl_w.setBackgroundDrawable(bitmap_m);
			}else {
				rl_w.setBackgroundDrawable(bitmap_s);
			}
			rl_w.setGravity(Gravity.CENTER);
			rl_w.setLayoutParams(layout1);
			image_w.setImageBitmap(bitmap);
			rl_w.addView(image_w);
			if (title != null && !title.isEmpty()) {
				final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.setMargins(4, 0, 4, 4);
				TextView txt = new TextView(activity);
				txt.setBackgroundResource(R.drawable.title_bg);
				txt.setLayoutParams(params);
				txt.setGravity(Gravity.LEFT);
				txt.setText(title);
				rl_w.addView(txt);
			}
			// The outer layout's CENTER gravity is what centres the inner overlay inside the 30 px
			// margin.
			rl.setGravity(Gravity.CENTER);
			rl.setLayoutParams(layout);
			rl.addView(rl_w);
			al.addView(rl);
			a.setFillAfter(true);//设置为true表示动画结束后，控件的位置就停留在最后的位置了。 
			a.setFillBefore(false);
			rl.startAnimation(a);
		}else {
			al.removeAllViews();
		}
	}
	
}

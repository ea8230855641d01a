/*
 * Focus handler that, whenever the wrapped view gains or loses focus, snapshots it into a Bitmap
 * through the drawing cache and passes it to ItemAnime.animeChange with the layout, title and
 * direction. The four constructors differ only in whether a title and an X/Y position are
 * supplied; an unset X or Y stays 0 and an unset title stays null. onFocusChange picks the
 * positioned animeChange overload only when both X and Y are non-zero.
 */
package com.caldelin.launcher.listener;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.caldelin.launcher.scroll.ItemAnime;

public class FocusChangeListener implements View.OnFocusChangeListener {

	private char direction;
	private View view;
	private Activity activity;
	private AbsoluteLayout al;
	private int X=0;
	private int Y=0;
	private String title=null;
	
	public FocusChangeListener(Activity activity,AbsoluteLayout al,View view,char direction) {
		this.view = view;
		this.activity = activity;
		this.al = al;
		this.direction = direction;
	}
	
	public FocusChangeListener(Activity activity,AbsoluteLayout al,View view,char direction , String title) {
		this.view = view;
		this.activity = activity;
		this.al = al;
		this.direction = direction;
		this.title=title;
	}
	
	public FocusChangeListener(Activity activity,AbsoluteLayout al,View view,int X,int Y,char direction) {
		this.view = view;
		this.activity = activity;
		this.al = al;
		this.direction = direction;
		this.X=X;
		this.Y=Y;
	}
	
	public FocusChangeListener(Activity activity,AbsoluteLayout al,View view,int X,int Y,char direction ,String title ) {
		this.view = view;
		this.activity = activity;
		this.al = al;
		this.X=X;
		this.Y=Y;
		this.direction = direction;
		this.title=title;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		System.out.println("-----------Focue-----------" + hasFocus + "  id:"
				+ v.getId());
		// Example: X=120, Y=0 counts as unset, so the overload without coordinates is used.
		if(X != 0  &&  Y != 0){
			ItemAnime.animeChange(al, activity, hasFocus, view, getViewBitmap(view),title,X,Y,direction);
		}else{
			ItemAnime.animeChange(al, activity, hasFocus, view, getViewBitmap(view),title, direction);
		}
	}
	
	/**
	 * Forces an unconstrained measure and a layout at the origin before building the cache, so it
	 * can capture a view that has not been laid out yet.
	 */
	protected static Bitmap getViewBitmap1(View v) {
		v.setDrawingCacheEnabled(true);
		v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		v.buildDrawingCache();
		return v.getDrawingCache();
	}

	/**
	 * Captures the view at its current size and position, without measuring it again.
	 */
	protected Bitmap getViewBitmap(View v) {
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();
		return v.getDrawingCache();
	}
}

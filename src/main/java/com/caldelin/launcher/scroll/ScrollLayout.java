/*
 * Custom ViewGroup that sizes every child to its own size and lays the children out in a row, so
 * page i starts at i times the width. snapToScreen animates the scroll through a Scroller that
 * computeScroll steps on each draw. onLayout jumps straight to the current page when no animation
 * is running.
 */
package com.caldelin.launcher.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Holds the pages side by side, each one screen (this view's width) wide, and scrolls to one page
 * at a time.
 */
public class ScrollLayout extends ViewGroup {

	public interface OnScreenChangeListener {
		void onScreenChange(int currentIndex, int mode);
	}

	private static final int SNAP_DURATION = 300;

	private Scroller mScroller;
	private int mCurScreen = 0;
	/**
	 * The number of pages snapToScreen may reach; it defaults to 1, so it must be set to the real
	 * count before snapping past page 0.
	 */
	private int mPageSize = 1;
	private OnScreenChangeListener mOnScreenChangeListener;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}

	public void setOnScreenChangeListener(OnScreenChangeListener listener) {
		mOnScreenChangeListener = listener;
	}

	public void setCurScreen(int screen) {
		mCurScreen = screen;
		// Jumps without animation and without calling the listener.
		scrollTo(screen * getWidth(), 0);
	}

	public void setPageSize(int pageSize) {
		mPageSize = pageSize;
	}

	/**
	 * Scrolls to the page (kept within the page count) and reports it to the listener.
	 */
	public void snapToScreen(int whichScreen) {
		// Example: with 6 pages, 7 becomes 5 and -1 becomes 0.
		whichScreen = Math.max(0, Math.min(whichScreen, mPageSize - 1));
		// Example: width 1280, scrolled to 1280, target page 3: delta = 3840 - 1280 = 2560.
		int delta = whichScreen * getWidth() - getScrollX();
		mScroller.startScroll(getScrollX(), 0, delta, 0, SNAP_DURATION);
		mCurScreen = whichScreen;
		invalidate();
		if (mOnScreenChangeListener != null) {
			// The mode argument is always 0 from here.
			mOnScreenChangeListener.onScreenChange(whichScreen, 0);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// Asks for another frame so the animation keeps running until the Scroller finishes.
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}
		// A relayout during an animation leaves the scroll alone, so the animation is not cut
		// short.
		if (mScroller.isFinished()) {
			scrollTo(mCurScreen * getWidth(), 0);
		}
	}
}

/*
 * Subclass of the platform VideoView with only the constructor that layout inflation calls.
 */
package com.caldelin.launcher.play.live;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The live preview's player, as the first page's layout inflates it.
 */
public class VideoView extends android.widget.VideoView {

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * Wraps one grid row view and finds its name text, icon and added marker on first request, keeping
 * each so a recycled row does not repeat findViewById; a lookup that returned null is tried again
 * on the next call.
 */
package com.caldelin.launcher.applications;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldelin.launcher.R;

public class ApplicationItemCache {

	private View baseView;

	private TextView textview_name;

	private ImageView imageview_name;

	private ImageView imageview_added;

	public ApplicationItemCache(View baseView) {
		this.baseView = baseView;
	}

	public TextView getNameTextView() {
		if (textview_name == null) {
			textview_name = (TextView) baseView.findViewById(R.id.appName);
		}
		return textview_name;
	}

	public ImageView getNameImageView() {
		if (imageview_name == null) {
			imageview_name = (ImageView) baseView.findViewById(R.id.icon);
		}
		return imageview_name;
	}

	public ImageView getAddedImageView() {
		if (imageview_added == null) {
			imageview_added = (ImageView) baseView
					.findViewById(R.id.item_added_icon);
		}
		return imageview_added;
	}
}

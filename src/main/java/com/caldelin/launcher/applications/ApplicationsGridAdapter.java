/*
 * Feeds a list of Application items to a grid, one inflated row per item showing its name and
 * icon. Recycled rows keep an ApplicationItemCache as their tag, so each row looks up its child
 * views only once. Item ids are simply positions.
 */
package com.caldelin.launcher.applications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldelin.launcher.R;
import com.caldelin.launcher.applications.util.Application;

import java.util.List;

public class ApplicationsGridAdapter extends BaseAdapter {

	private List<Application> list;

	private Context context;

	/**
	 * -1 means no pre-marked item; setFirst(0) is the only value that shows a mark.
	 */
	private int first = -1;

	public ApplicationsGridAdapter(Context context, List<Application> list) {
		this.context = context;
		this.list = list;
	}

	public void setFirst(int first) {
		this.first = first;
	}

	/**
	 * Does not notify the grid; callers follow it with notifyDataSetChanged.
	 */
	public void setList(List<Application> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		Application appUnit = list.get(position);
		ApplicationItemCache viewCache;
		if (view == null) {
			// Inflated without a parent; the cache is stored as the tag so the else branch can
			// retrieve it when the row is recycled.
			view = LayoutInflater.from(context).inflate(
					R.layout.applications_row, null);
			viewCache = new ApplicationItemCache(view);
			view.setTag(viewCache);
		} else {
			viewCache = (ApplicationItemCache) view.getTag();
		}
		
		// Only position 0 can be pre-marked, and only after setFirst(0). A recycled row hides a
		// mark it showed for another position.
		if(first == 0 && position == 0){
			viewCache.getAddedImageView().setVisibility(View.VISIBLE);
		} else {
			viewCache.getAddedImageView().setVisibility(View.GONE);
		}
		
		TextView appName = viewCache.getNameTextView();

		ImageView appIcon = viewCache.getNameImageView();

		// Skips a field when the row layout has no matching view.
		if (appName != null) {
			appName.setText(appUnit.getAppName());
		}

		if (appIcon != null) {
			appIcon.setImageDrawable(appUnit.getAppIcon());
		}

		return view;
	}

	private class ItemFocusListener implements View.OnFocusChangeListener {
		private ImageView iv;
		private int position;

		public ItemFocusListener(ImageView iv, int position) {
			this.iv = iv;
			this.position = position;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			System.out.println("--The position is:" + position);
			if (hasFocus) {
				iv.setVisibility(View.VISIBLE);
			} else {
				iv.setVisibility(View.GONE);
			}
			System.out.println("The item focus listener:" + hasFocus);
		}

	}

}

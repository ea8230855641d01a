/*
 * Saves the home screen's chosen background as a small number in private SharedPreferences and
 * maps that number to a drawable. getInstance hands out one shared object, and initMain must run
 * before setHomeBgPic or changeBackground, because both read preferences through the context it
 * stores. changeBackground writes the new number, then repaints the view from
 * Main.getBackgroundView by reading that number back.
 */
package com.caldelin.launcher.title;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.caldelin.launcher.R;
import com.caldelin.launcher.index.Main;

public class SetBackground {
	public static final String BACKGROUND_INFO = "Background_Info";

	public static final String ID = "";

	private Context context;

	private static SetBackground mSetBackground;

	private SetBackground() {
	}

	public static SetBackground getInstance() {
		if (mSetBackground == null) {
			mSetBackground = new SetBackground();
		}
		return mSetBackground;
	}

	public void initMain(Activity activity) {
		// The singleton outlives the Activity, so it keeps the application's context.
		this.context = activity.getApplicationContext();
	}

	public void setHomeBgPic(View view) {
		SharedPreferences background_info = context
				.getSharedPreferences(BACKGROUND_INFO, Context.MODE_PRIVATE);
		// The background's number is kept, not its resource id, which a new build may change.
		view.setBackgroundResource(getBgPic(background_info.getInt(ID, 0)));
	}

	public void changeBackground(int num) {
		SharedPreferences background_info = context
				.getSharedPreferences(BACKGROUND_INFO, Context.MODE_PRIVATE);
		// commit writes synchronously, so the setHomeBgPic call right after reads the new number
		// rather than the old one.
		background_info.edit().putInt(ID, num).commit();
		setHomeBgPic(Main.getBackgroundView());
	}
	
	/**
	 * Numbers 0 to 5 select background_0 to background_5. Any other number, for example 7 or -1,
	 * matches no case and keeps the background_0 default.
	 */
	public int getBgPic(int num)
	{
		int id = R.drawable.background_0;
		switch(num)
		{
			case 0:id = R.drawable.background_0;break;
			case 1:id = R.drawable.background_1;break;
			case 2:id = R.drawable.background_2;break;
			case 3:id = R.drawable.background_3;break;
			case 4:id = R.drawable.background_4;break;
			case 5:id = R.drawable.background_5;break;
			
		}
		return id;
	}
	/**
	 * The drawable is cast to BitmapDrawable, so id must name a bitmap resource. Any other
	 * drawable type throws ClassCastException.
	 */
	public Bitmap getBgPicDra(int id){
		return (( BitmapDrawable)context.getResources().getDrawable(id)).getBitmap();
	}
}

/*
 * Pops up a floating category menu beside a grid item. create reads the item's size and on-screen
 * position, flags the app at that position in getAppAllList() as clicked, and builds a
 * PlayerDialog with the float layout and its six category buttons. getXY decides whether the menu
 * fits below the item or must go above, picks the matching arrow background and turns the position
 * into window offsets. dialogEffect applies those offsets with an animation before the dialog is
 * shown. The menu or back key closes it.
 */
package com.caldelin.launcher.applications;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.caldelin.launcher.R;
import com.caldelin.launcher.applications.util.Application;
import com.caldelin.launcher.applications.util.ApplicationData;
import com.caldelin.launcher.applications.util.PlayerDialog;
import com.caldelin.launcher.index.Main;

public class ApplicationSetFloat {
	
	private PlayerDialog playDialog;
	
	private Button Btn_other;
	private Button Btn_music;
	private Button Btn_game;
	private Button Btn_video;
	private Button Btn_tool;
	private Button Btn_set;
	
	private Application application = null;
	private Activity activity;
	
	public ApplicationSetFloat(Activity activity){
		this.activity = activity;
	};
	
	/**
	 * position must index getAppAllList(), the same list the grid shows.
	 */
	public void create(View view, int position){
		int width = view.getWidth();
		int height = view.getHeight();
		System.out.println("The view width is:"+width+"  height:"+height);
		int[] xy = new int[2];
		view.getLocationOnScreen(xy);
		System.out.println("x:"+xy[0]+" y:"+xy[1]);
		
		application = ApplicationData.getInstance().getAppAllList().get(position);
		application.setClickFlag(true);
		
		createFloatDialog(xy, width, height);
	}
	
	private void createFloatDialog(int[] xy, int width, int height) {
		playDialog = new PlayerDialog(activity, R.style.onlive_dialog,new DialogKeyListener());
		playDialog.getWindow().setContentView(R.layout.app_category_float);
		
		// menu
		initDialogView(playDialog);
		
		int[] new_xy = getXY(playDialog, xy, width, height);
		
		// popwindow
		dialogEffect(playDialog, R.style.dialogWindowAnim, new_xy[0], new_xy[1]);
		
		playDialog.show();
		
	}
	
	private void initDialogView(PlayerDialog view) {
		Btn_other = (Button)view.findViewById(R.id.float_other);
		
		Btn_music = (Button)view.findViewById(R.id.float_music);
		
		Btn_game = (Button)view.findViewById(R.id.float_game);
		
		Btn_video = (Button)view.findViewById(R.id.float_video);
		
		Btn_tool = (Button)view.findViewById(R.id.float_tool);
		
		Btn_set = (Button)view.findViewById(R.id.float_set);
		
	}
	
	/**
	 * Example at density 1.5 on a 1920x1080 screen, item at (200, 300) sized 150x100: the menu
	 * needs 300 + 100 + 462 = 862 px, leaving 218, so it goes below with x = 200 + 75 - 960 = -685
	 * and y = 300 + 100 + 231 - 540 = 91, offsets from the screen centre. The passed array is
	 * overwritten and returned.
	 */
	private int[] getXY(PlayerDialog view, int[] xy, int width, int height){
		float minHeight = 154;
		int maxHeight = xy[1]+height+dip2px(2*minHeight);
		int screenHeight = Main.ScreenHeight - maxHeight;
		LinearLayout ll = (LinearLayout)view.findViewById(R.id.float_dialog);
		if(screenHeight > 0){
		// down 
			ll.setBackgroundResource(R.drawable.float_bg_up);
			xy[0] = xy[0]+width/2-Main.ScreenWidth/2;
			xy[1] = xy[1]+height+dip2px(minHeight)-Main.ScreenHeight/2;
		}else{
		// up
			ll.setBackgroundResource(R.drawable.float_bg_down);
			xy[0] = xy[0]+width/2-Main.ScreenWidth/2;
			xy[1] = xy[1]-dip2px(minHeight)-Main.ScreenHeight/2;
		}
		
		return xy;
	}
	
	private int dip2px(float dpValue) {
		final float scale = activity.getResources().getDisplayMetrics().density;

		// Adding 0.5 makes the cast round to nearest: 154 dp at density 1.5 is 231 + 0.5, cast to
		// 231 px.
		return (int) (dpValue * scale + 0.5f);
	}
	
	// append pop dialog display animation
	private static void dialogEffect(Dialog dialog, int style,int x ,int y) {
		Window mWindow = dialog.getWindow();
		// set the window animation
		mWindow.setWindowAnimations(style);
		WindowManager.LayoutParams layParam = mWindow.getAttributes();
		layParam.x = x;
		layParam.y = y;
		dialog.onWindowAttributesChanged(layParam);
	}
	
	/**
	 * Clears the field so a second key press after closing does nothing.
	 */
	private void removeEpgFloatView(){
		if (playDialog != null){
			playDialog.cancel();
			playDialog=null;
		}
	};
	
	/**
	 * Closes the float dialog on the menu or back key.
	 */
	private class DialogKeyListener implements PlayerDialog.DialogOnKeyDown{

		@Override
		public void onKeyDown(int keyCode, KeyEvent event) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:// menu key
				removeEpgFloatView();
				break;
			case KeyEvent.KEYCODE_BACK:// back
				removeEpgFloatView();
				break;
			default:
				break;
			}
		}
		
	}
	
	private void Toast(String str){
		Toast toast = Toast.makeText(activity.getApplicationContext(), str, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0); 
		toast.show();
	};
}

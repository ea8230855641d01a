/*
 * Runs the launcher under Robolectric with native graphics. It prints the title texts, the weather
 * and every page's texts in view order, then writes a PNG of the whole window to
 * target/launcher.png. collect walks views depth-first, keeping non-empty TextViews and descending
 * only into ViewGroups.
 */
package com.caldelin.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldelin.launcher.index.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (not a test): runs the launcher under Robolectric against the stand-in server,
 * prints what the home screen shows and saves target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStart {

	@Test
	public void start() throws Exception {
		// startMain waits for loading, so the printed text and the image show loaded content.
		Main main = LauncherHost.startMain();
		int[] titles = { R.id.btn_first, R.id.btn_second, R.id.btn_third, R.id.btn_forth,
				R.id.btn_fifth, R.id.btn_sixth };
		StringBuilder sb = new StringBuilder("Titles:");
		for (int id : titles) {
			sb.append(" [").append(LauncherHost.text(main, id)).append(']');
		}
		System.out.println(sb);
		System.out.println("Weather: " + LauncherHost.text(main, R.id.city) + " "
				+ LauncherHost.text(main, R.id.weather));
		ViewGroup pages = (ViewGroup) main.findViewById(R.id.scr_pages);
		for (int i = 0; i < pages.getChildCount(); i++) {
			List<String> words = new ArrayList<String>();
			collect(pages.getChildAt(i), words);
			System.out.println("Page " + (i + 1) + ": " + String.join(" | ", words));
		}
		View root = main.getWindow().getDecorView();
		// In NATIVE graphics mode draw renders real pixels into a bitmap the size of the decor
		// view.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/launcher.png");
		// The server is stopped here because no later test restarts and stops it.
		LauncherHost.server.stop();
	}

	private static void collect(View view, List<String> words) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			words.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), words);
			}
		}
	}
}

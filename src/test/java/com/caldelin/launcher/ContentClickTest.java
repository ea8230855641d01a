/*
 * Checks what a click on a home-screen tile does. When the companion video package is installed,
 * each tile sends a broadcast whose extras carry that tile's entry; the advert opens a browser
 * view; when the package is missing, its APK is downloaded with a progress dialog and handed to
 * the installer. Each test builds Main through LauncherHost, which loads the pages from the local
 * server, then registers the companion package or prepares the APK file to pick a branch. Stopping
 * the server forces the offline branches. The last test follows the live preview video through
 * page changes and the activity's pause and resume.
 */
package com.caldelin.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.caldelin.launcher.index.Main;
import com.caldelin.launcher.util.LauncherUtil;
import com.obvivex.download.DownloadHandler;
import com.obvivex.download.IDownloadNotifier;
import com.obvivex.download.Signal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentClickTest {
	/**
	 * Fixed path of the companion APK under the SD path. Deleting or creating it chooses between
	 * the download branch and the direct install branch.
	 */
	private static final File APK = new File(LauncherUtil.SDPATH + "kanketv/kanketv.apk");

	/**
	 * Registers the companion package with the shadow package manager, so later clicks broadcast
	 * to it instead of downloading it. Tests call this after startMain and before clicking.
	 */
	private static void installCompanion() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.obvivex.video";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/**
	 * Robolectric records every sendBroadcast call, and the newest one belongs to the last click.
	 * Throws IndexOutOfBoundsException if nothing has been sent yet.
	 */
	private static Intent lastBroadcast() {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		return sent.get(sent.size() - 1);
	}

	/**
	 * performClick runs the listener synchronously, so the broadcast is already recorded when
	 * lastBroadcast reads it.
	 */
	private static Intent click(Main main, int id) {
		main.findViewById(id).performClick();
		return lastBroadcast();
	}

	@Test
	public void videoTileBroadcastCarriesItsEntry() throws Exception {
		Main main = LauncherHost.startMain();
		installCompanion();
		// second_mov_0 holds the first video entry from the server data. All ids travel as string
		// extras, including numeric ones such as classId "1".
		Intent intent = click(main, R.id.second_mov_0);
		assertEquals("com.kanketv.video.launcher", intent.getAction());
		assertEquals("VideoPlay", intent.getStringExtra("LauncherType"));
		assertEquals("Film 1", intent.getStringExtra("title"));
		assertEquals("m100", intent.getStringExtra("videoId"));
		assertEquals("1", intent.getStringExtra("classId"));
		assertEquals("3", intent.getStringExtra("playId"));
		assertEquals("0", intent.getStringExtra("flagOfHtml5"));
	}

	@Test
	public void sectionLiveTopicAdvertAndDvTilesReachTheCompanionApp() throws Exception {
		Main main = LauncherHost.startMain();
		installCompanion();
		Intent live = click(main, R.id.first_zb_1);
		assertEquals("LivePlay", live.getStringExtra("LauncherType"));
		assertEquals("l1", live.getStringExtra("onliveId"));
		assertEquals("CCTV-1", live.getStringExtra("channel"));
		Intent topic = click(main, R.id.second_zt_rl);
		assertEquals("Topic", topic.getStringExtra("LauncherType"));
		assertEquals("t1", topic.getStringExtra("id"));
		assertEquals("http://www.launcher.example/dv/clip.mp4", click(main, R.id.second_mov_6).getStringExtra("url"));
		assertEquals("http://www.launcher.example/dv/doc.mp4", click(main, R.id.fifth_jl_4).getStringExtra("url"));
		// This tile carries a char extra; the default ' ' makes a missing extra fail the test. The
		// next line reads the same intent again, because no click has happened in between.
		assertEquals('F', click(main, R.id.second_sb_ll).getCharExtra("type", ' '));
		assertEquals("CQPlay", lastBroadcast().getStringExtra("LauncherType"));
		assertEquals("ZuiJu", click(main, R.id.third_zj).getStringExtra("LauncherType"));
		assertEquals("Channel", click(main, R.id.forth_dm).getStringExtra("LauncherType"));
		assertEquals("ClassicTheater", click(main, R.id.forth_jc).getStringExtra("LauncherType"));
		assertEquals('A', click(main, R.id.fifth_cj).getCharExtra("type", ' '));
		assertEquals("MyObvivex", click(main, R.id.first_kk).getStringExtra("LauncherType"));
		assertEquals("Search", click(main, R.id.first_ss).getStringExtra("LauncherType"));
		// The advert does not broadcast: it starts an ACTION_VIEW activity, so it is read from the
		// started-activity queue.
		main.findViewById(R.id.advertisement).performClick();
		Intent advert = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, advert.getAction());
		assertEquals(Uri.parse("http://www.launcher.example/adv/winter.html"), advert.getData());
	}

	@Test
	public void missingCompanionIsDownloadedWithProgressAndInstalled() throws Exception {
		Main main = LauncherHost.startMain();
		// With no APK the click takes the download branch, and mkdirs lets the download create the
		// file.
		APK.delete();
		APK.getParentFile().mkdirs();
		main.findViewById(R.id.second_mov_0).performClick();
		// The download runs on a worker thread. runUntil pumps the main looper so the install
		// start it posts can land, for up to 15 s.
		assertTrue(LauncherHost.runUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 15000));
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Uri.fromFile(APK), install.getData());
		// Equal lengths show that the whole file served from DATA was written to the SD path.
		assertEquals(new File(LauncherHost.DATA, "www.vendor.example/tv/Player_Public.apk").length(), APK.length());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		// The progress dialog is still the latest dialog but is closed once the download has
		// finished.
		assertFalse(progress.isShowing());
	}

	@Test
	public void existingApkIsInstalledWithoutDownload() throws Exception {
		Main main = LauncherHost.startMain();
		APK.getParentFile().mkdirs();
		// An existing file, even an empty one, is installed at once. With the server stopped, a
		// download could not have succeeded.
		APK.createNewFile();
		LauncherHost.server.stop();
		main.findViewById(R.id.first_kk).performClick();
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Uri.fromFile(APK), install.getData());
		APK.delete();
	}

	@Test
	public void failedDownloadToastsAndASecondAtOnceIsRefused() throws Exception {
		Main main = LauncherHost.startMain();
		APK.delete();
		LauncherHost.server.stop();
		main.findViewById(R.id.first_kk).performClick();
		// With no server the download fails, and the failure shows this toast text.
		assertTrue(LauncherHost.runUntil(() -> "网络异常".equals(LauncherHost.latestToastText()), 15000));

		// Second part: signals gathers the signal that each onDownloadStop reports, in order.
		List<Integer> signals = new ArrayList<Integer>();
		IDownloadNotifier notifier = new IDownloadNotifier() {
			public void onDownloadStart(File file) {
			}

			public void onDownloadProgressChanged(File file, int progress) {
			}

			public void onDownloadStop(File file, int signal, int progress) {
				signals.add(signal);
			}
		};
		// A proxy that takes the connection and never answers keeps the first download running.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			new DownloadHandler(notifier).downFile("http://www.vendor.example/none", "kanketv/cache/", "a.apk");
			// The first download is still running, so this second DownloadHandler stops at once
			// with MULTI_DOWNLOAD. That is why signals.get(0) already holds it inside the try
			// block.
			new DownloadHandler(notifier).downFile("http://www.vendor.example/none", "kanketv/cache/", "b.apk");
			assertEquals(Signal.MULTI_DOWNLOAD, (int) signals.get(0));
		}
		// Once the try block closes the silent socket, the first download ends too and adds the
		// second signal.
		assertTrue(LauncherHost.runUntil(() -> signals.size() == 2, 15000));
	}

	@Test
	public void livePreviewPlaysOnPageOneOnly() throws Exception {
		Main main = LauncherHost.startMain();
		VideoView vv = (VideoView) main.findViewById(R.id.vv);
		View cover = main.findViewById(R.id.cover_iv);
		ShadowVideoView shadow = shadowOf(vv);
		// At start the preview plays the live stream from the server data.
		assertEquals("http://www.launcher.example/live/cctv1.m3u8", shadow.getVideoURIString());
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
		// The shadow never prepares the video by itself, so the prepared listener is called by
		// hand; this is what hides the cover image.
		shadow.getOnPreparedListener().onPrepared(null);
		assertEquals(View.GONE, cover.getVisibility());
		// Leaving page one stops playback and shows the cover again; coming back restarts
		// playback.
		main.findViewById(R.id.btn_second).performClick();
		assertEquals(ShadowVideoView.STOP, shadow.getCurrentVideoState());
		assertEquals(View.VISIBLE, cover.getVisibility());
		main.findViewById(R.id.btn_first).performClick();
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
		// Pausing the activity stops the preview and covers it; resuming restarts the same URI.
		LauncherHost.controller.pause();
		assertEquals(ShadowVideoView.STOP, shadow.getCurrentVideoState());
		assertEquals(View.VISIBLE, cover.getVisibility());
		LauncherHost.controller.resume();
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
		assertEquals("http://www.launcher.example/live/cctv1.m3u8", shadow.getVideoURIString());
	}
}

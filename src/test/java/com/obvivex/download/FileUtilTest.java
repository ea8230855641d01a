/*
 * Runs FileUtil.write2SDFromInput on background threads over endless or fixed-length fake streams
 * and records each stop signal the notifier gets. The test checks that a paused write outlasts the
 * stall timeout, that onStop ends it with USER_STOP, and that the same FileUtil then finishes a
 * normal write.
 */
package com.obvivex.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
	/**
	 * Synchronized because the notifier is called on the write threads while the test thread
	 * compares the list.
	 */
	private final List<Integer> signals = Collections.synchronizedList(new ArrayList<Integer>());

	private final IDownloadNotifier notifier = new IDownloadNotifier() {
		public void onDownloadStart(File file) {
		}

		public void onDownloadProgressChanged(File file, int progress) {
		}

		public void onDownloadStop(File file, int signal, int progress) {
			signals.add(signal);
		}
	};

	/** A network stream that, as sockets often do, reports nothing available; endless if length < 0. */
	private static InputStream stream(int length) {
		return new InputStream() {
			private int sent;

			@Override
			public int read() {
				// Returns the bytes 0 to 99 over and over. With length 300, the 301st call returns
				// -1, ending the stream after exactly 300 bytes.
				return length >= 0 && sent >= length ? -1 : sent++ % 100;
			}
		};
	}

	private Thread write(FileUtil util, String name, InputStream input, int length) {
		Thread thread = new Thread(() -> util.write2SDFromInput("kanketv/test/", name, input, length, notifier));
		// A daemon thread, so a write still stuck after a failed assertion cannot keep the JVM
		// running.
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	@Test
	public void pausedDownloadOutwaitsTheWatchdogStopsWhenToldAndTheNextOneFinishes() throws Exception {
		FileUtil util = new FileUtil();
		util.onPause();
		Thread paused = write(util, "a.apk", stream(-1), 1000);
		// Longer than the stall watchdog's five seconds: a pause is no network fault.
		Thread.sleep(6000);
		assertTrue(paused.isAlive());
		assertEquals(Collections.emptyList(), signals);
		// onStop must end the paused write with a single USER_STOP, and it must not leave this
		// FileUtil refusing the next write.
		util.onStop();
		paused.join(5000);
		assertFalse(paused.isAlive());
		assertEquals(Arrays.asList(Signal.USER_STOP), signals);

		Thread next = write(util, "b.apk", stream(300), 300);
		next.join(5000);
		assertEquals(Arrays.asList(Signal.USER_STOP, Signal.FINISH), signals);
		// All 300 bytes must reach the file at getSDPATH plus the folder and name passed to
		// write2SDFromInput.
		assertEquals(300, new File(util.getSDPATH() + "kanketv/test/b.apk").length());
	}
}

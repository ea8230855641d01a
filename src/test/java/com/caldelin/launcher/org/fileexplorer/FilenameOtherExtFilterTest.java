/*
 * Checks that FilenameOtherExtFilter accepts an extension only when none of its filters would,
 * regardless of case, and accepts everything when it is given no filters.
 */
package com.caldelin.launcher.org.fileexplorer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FilenameOtherExtFilterTest {

	@Test
	public void acceptsOnlyExtensionsNoFilterHolds() {
		FilenameOtherExtFilter other = new FilenameOtherExtFilter(new FilenameExtFilter[] {
				new FilenameExtFilter(new String[] { "mp3", "WAV" }), new FilenameExtFilter(new String[] { "jpg" }) });
		assertFalse(other.contains("MP3"));
		assertFalse(other.contains("wav"));
		assertFalse(other.contains("jpg"));
		assertTrue(other.contains("txt"));
		assertTrue(new FilenameOtherExtFilter(new FilenameExtFilter[0]).contains("mp3"));
	}
}

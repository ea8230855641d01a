/*
 * Holds extensions lowercased in the root locale and lowercases each query the same way, so "JPG"
 * matches "jpg". A null array gives an empty set, and a null query is never contained.
 */
package com.caldelin.launcher.org.fileexplorer;

import java.util.HashSet;
import java.util.Locale;

/**
 * A set of file extensions, compared without regard to case.
 */
public class FilenameExtFilter {

	private HashSet<String> mExts = new HashSet<String>();

	public FilenameExtFilter(String[] exts) {
		if (exts != null) {
			for (String ext : exts) {
				mExts.add(ext.toLowerCase(Locale.ROOT));
			}
		}
	}

	public boolean contains(String ext) {
		return ext != null && mExts.contains(ext.toLowerCase(Locale.ROOT));
	}
}

/*
 * Filename-extension filter that accepts only those extensions that none of the given filters
 * contain. It therefore matches the files the other filters leave out.
 */
package com.caldelin.launcher.org.fileexplorer;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 继承自FilenameExtFilter，未过滤的文件扩展名列表
 * 
 */
public class FilenameOtherExtFilter extends FilenameExtFilter {

	private HashSet<FilenameExtFilter> mExts;

	public FilenameOtherExtFilter(FilenameExtFilter[] exts) {
		super(null);
		mExts = new HashSet<FilenameExtFilter>();
		mExts.addAll(Arrays.asList(exts));
	}

	@Override
	public boolean contains(String ext) {
		// Rejects as soon as any wrapped filter matches; with an empty array, every extension is
		// accepted.
		for (FilenameExtFilter f : mExts) {
			if (f.contains(ext))
				return false;
		}
		return true;
	}

}

/*
 * Process-wide store of page URLs keyed by one character. ParseUrlXmlHandler fills it from the
 * init map, and getMoviesUrl reads it back by page type.
 */
package com.caldelin.launcher.data.node;

import com.caldelin.launcher.index.InitApp;
import com.caldelin.launcher.index.Main;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the page URLs that the content server's init map gives, by page type ('H', 'M', 'T',
 * 'C', 'E' as in util.Category).
 */
public class URLGenerator {
	private static final String INIT_URL = "http://www.launcher.example/launcher/init.xml?";

	private static URLGenerator mURLGenerator = null;

	private Map<Character, String> moviesUrls = new HashMap<Character, String>();

	private URLGenerator() {
	}

	/**
	 * Makes the single instance lazily; synchronized so two first callers cannot make two.
	 */
	public static synchronized URLGenerator getInstance() {
		if (mURLGenerator == null) {
			mURLGenerator = new URLGenerator();
		}
		return mURLGenerator;
	}

	public String getInitURL() {
		// Appends InitApp's output for Main.mActivity as the query string, computed anew on every
		// call.
		return INIT_URL + InitApp.OutputDataOfInitApp(Main.mActivity);
	}

	/**
	 * Null until the init map has given a URL for this type.
	 */
	public synchronized String getMoviesUrl(char type) {
		return moviesUrls.get(type);
	}

	public synchronized void setMoviesUrl(char type, String url) {
		moviesUrls.put(type, url);
	}
}

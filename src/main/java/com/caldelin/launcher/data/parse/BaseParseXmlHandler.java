/*
 * Base for page parsers that return what they collected through getData.
 */
package com.caldelin.launcher.data.parse;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the page parsers: a SAX handler that hands on what it collected.
 */
public abstract class BaseParseXmlHandler extends DefaultHandler {

	public abstract Object getData();

	/**
	 * Turns a web-sized image link into the device's size; null stays null.
	 */
	protected String modifyImageLink(String imageLink) {
		if (imageLink == null) {
			return null;
		}
		// Only the first match changes, e.g. ".../web/120x160/a.jpg" becomes
		// ".../android/360x480/a.jpg"; other links pass through unchanged.
		return imageLink.replaceFirst("web/120x160", "android/360x480");
	}
}

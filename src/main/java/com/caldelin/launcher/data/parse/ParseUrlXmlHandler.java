/*
 * SAX handler that writes each itemU element's type and url into the URLGenerator singleton while
 * parsing; it keeps no state of its own.
 */
package com.caldelin.launcher.data.parse;

import com.caldelin.launcher.data.node.URLGenerator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the init map, one itemU element a page: {@code <itemU type="H" url="..."/>}, into
 * URLGenerator.
 */
public class ParseUrlXmlHandler extends DefaultHandler {

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (qName.equals("itemU")) {
			String type = attributes.getValue("type");
			String url = attributes.getValue("url");
			// A type longer than one character or a missing attribute skips the element; a later
			// itemU with the same type overwrites the earlier URL.
			if (type != null && type.length() == 1 && url != null) {
				URLGenerator.getInstance().setMoviesUrl(type.charAt(0), url);
			}
		}
	}
}

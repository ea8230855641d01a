package com.caldelin.launcher.data.parse;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

public class SaxReadxml {

	/**
	 * Parse and I/O errors propagate to the caller. A fresh factory is made on each call.
	 */
	public static void readXml(InputStream inStream, DefaultHandler handler) throws Exception{
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// keep external entities from being resolved while parsing
		disableFeature(spf, "http://xml.org/sax/features/external-general-entities");
		disableFeature(spf, "http://xml.org/sax/features/external-parameter-entities");
		// Must come after the features are set, because the factory applies them only to parsers
		// it creates later.
		SAXParser  sp = spf.newSAXParser();
		sp.parse(inStream, handler);
	}

	// parsers that do not know the feature are left as they are
	private static void disableFeature(SAXParserFactory spf, String feature) {
		try {
			spf.setFeature(feature, false);
		} catch (Exception e) {
		}
	}
	
}

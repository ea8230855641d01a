/*
 * Fetches a URL over HttpURLConnection and returns the body as a raw stream, a decoded bitmap, or
 * input for a SAX handler. Both helper overloads go through connect(url, postData), which gives
 * null for any exception or any status other than 200, so every caller checks for null. The
 * helpers close the stream themselves; a caller of the stream overload must close it.
 */
package com.caldelin.launcher.connect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.caldelin.launcher.data.parse.SaxReadxml;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.xml.sax.helpers.DefaultHandler;

public class HttpConnector {
	/**
	 * Milliseconds, used for both the connect and the read timeout.
	 */
	private static final int TIME_OUT = 10000;

	/**
	 * GET, or POST when postData is given. Returns the response stream, or null on any failure.
	 */
	public static InputStream connect(String url, String postData) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			if (postData != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				// The body goes out as UTF-8 bytes before the status is read.
				out.write(postData.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
			return conn.getInputStream();
		} catch (Exception e) {
			System.out.println("Connect failed: " + url + " " + e);
			return null;
		}
	}

	/**
	 * The decoded image at url, or null.
	 */
	public static Bitmap connect(String url) {
		InputStream in = connect(url, null);
		if (in == null) {
			return null;
		}
		try {
			// decodeStream gives null when the bytes are not an image, so null covers both a
			// failed fetch and a bad image.
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Parses the document at url with handler; a failure is only logged.
	 */
	public static void connect_sax(String url, DefaultHandler handler) {
		InputStream in = connect(url, null);
		if (in == null) {
			System.out.println("No document from " + url);
			return;
		}
		try {
			SaxReadxml.readXml(in, handler);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}
}

/*
 * Fetches the URL through HttpConnector, which feeds the response to the given SAX handler, then
 * posts that handler's getData result to the Handler as a message with what 0.
 */
package com.caldelin.launcher.datas;

import android.os.Handler;

import com.caldelin.launcher.connect.HttpConnector;
import com.caldelin.launcher.data.parse.BaseParseXmlHandler;

public class GetDataThread implements Runnable {

	private String url;
	private BaseParseXmlHandler xmlHandler; 
	private Handler handler;
	
	public GetDataThread(String url,BaseParseXmlHandler xmlHandler,Handler handler) {
		this.url = url;
		this.xmlHandler = xmlHandler;
		this.handler = handler;
	}

	@Override
	public void run() {
		HttpConnector.connect_sax(url, xmlHandler);
		handler.sendMessage(handler.obtainMessage(0, xmlHandler.getData()));
	}

}

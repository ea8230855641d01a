/*
 * Starts the fetch of the server's URL configuration on the shared pool and builds a query string
 * of device attributes. SetUrlThread parses the init URL's XML with ParseUrlXmlHandler. It then
 * posts RELOADDATA to Main's static handler, so page data and the cover poster are reloaded on
 * that handler's thread. OutputDataOfInitApp only builds and returns a string.
 */
package com.caldelin.launcher.index;

import android.content.Context;

import com.caldelin.launcher.connect.HttpConnector;
import com.caldelin.launcher.data.node.URLGenerator;
import com.caldelin.launcher.data.parse.ParseUrlXmlHandler;
import com.caldelin.launcher.datas.GetInfoFromServer;
import com.caldelin.launcher.util.AttriExtractor;

import java.net.URLEncoder;

public class InitApp {

	public static void setUrlMap(Context context){
		// Goes through addThread, so run executes on a pool thread rather than through
		// Thread.start.
		GetInfoFromServer.getInstance().addThread(new SetUrlThread(context));
	}
	
	private static class SetUrlThread extends Thread{
		private Context context;
		
		public SetUrlThread(Context context) {
			this.context = context;
			
		}
		@Override
		public void run() {
			String urlPath = URLGenerator.getInstance().getInitURL();
			ParseUrlXmlHandler pUrlXmlHandler = new ParseUrlXmlHandler();
			HttpConnector.connect_sax(urlPath, pUrlXmlHandler);
			// Sent once connect_sax returns, so the reload always follows the URL map parse.
			Main.mLoadDataHandler.sendEmptyMessage(Main.LoadDataHandler.RELOADDATA);
			
		}

	}
	public static String OutputDataOfInitApp(Context context) {
		String postData = "";
		String IMEISTR = AttriExtractor.getIMEI(context);
		// A missing IMEI or OS version becomes the literal "null" before encoding. The other
		// attributes are joined unchecked, and string concatenation also renders a null as "null".
		if (IMEISTR == null) {
			IMEISTR = "null";
		}
		String OSVersionStr = AttriExtractor.getOSVersionInfo();
		if (OSVersionStr == null) {
			OSVersionStr = "null";
		}
		String ClientVersionNameStr = AttriExtractor.getClientVersionName(context);
		String IMSIStr = AttriExtractor.getIMSI(context);
		String MobileModelStr = AttriExtractor.getMobileModel();
		String MobileResolutionStr = AttriExtractor.getMobileResolution(context);
		String AccessTypeStr = AttriExtractor.getAccessType(context);
		try {
			// Only id and os go through the one-argument URLEncoder.encode, which uses the
			// platform default charset. The imei field repeats the IMEI unencoded.
			postData = "key=YOUR_API_KEY&id=" + URLEncoder.encode(IMEISTR) + "&os=" + URLEncoder.encode(OSVersionStr) + "&ver=" + ClientVersionNameStr + "&platform=android&imei=" + IMEISTR + "&imsi=" + IMSIStr + "&device_pid=" + MobileModelStr + "&resolution=" + MobileResolutionStr + "&access_type=" + AccessTypeStr;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return postData;
	}
}

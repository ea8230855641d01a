/*
 * Fetches a city name and an address from a remote IP-lookup service and returns them as a
 * two-element array, or null on any failure. getInfo opens the stream through HttpConnector,
 * readStream drains it into a string, and the JSON object inside it is parsed.
 */
package com.caldelin.launcher.parse.ip;

import com.caldelin.launcher.connect.HttpConnector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.json.JSONObject;

public class IpServiceUtil {

	static final String SERVICE_URL = "http://int.dpool.sina.com.cn/iplookup/iplookup.php?format=js";

	public String[] getInfo() {
		InputStream inputStream = HttpConnector.connect(SERVICE_URL, null);
		String[] ip = null;
        if ( inputStream == null) {
             return ip;
        } else {
			ip = new String[2];

			try {
				String response = readStream(inputStream);
				// The response is a JS assignment; keep only the JSON object part
				int start = response.indexOf("{");
				// If the response holds no brace, start is -1 and substring throws, which the
				// catch below turns into a null result.
				response = response.substring(start, response.length());
				JSONObject myObj = new JSONObject(response);

				ip[0] = myObj.getString("city");
				ip[1] = myObj.getString("start");
				
				System.out.println("The city is:"+ip[0]+" ip:"+ip[1]);

			} catch (Exception e) {
				// A JSON parse failure or a missing "city" or "start" key also gives null, so
				// callers cannot tell it apart from a failed connection.
				ip = null;
			}
			return ip;
		}
	}

	private String readStream(InputStream is) throws IOException {
		InputStreamReader sr = new InputStreamReader(is);

		ByteArrayOutputStream content = new ByteArrayOutputStream();

		// 将输入流转化为byte数据
		OutputStreamWriter ow = new OutputStreamWriter(content);
		char[] bbuf = new char[1024];
		int hasRead = 0;
		while ((hasRead = sr.read(bbuf)) != -1) {
			ow.write(bbuf, 0, hasRead);
		}
		ow.flush();
		// Closing the reader closes the response stream under it.
		sr.close();
		return content.toString();
	}

}

/*
 * Downloads a bitmap from the URL on the calling pool thread, trying up to six times while the
 * result is null, then posts whatever it ended with to the Handler as a message with what 0.
 */
package com.caldelin.launcher.datas;

import android.graphics.Bitmap;
import android.os.Handler;

import com.caldelin.launcher.connect.HttpConnector;

public class GetBitmapThread implements Runnable {
	private String url;
	private Handler handler;
	private Bitmap bitmap;
	
	public GetBitmapThread(String url,Handler handler) {
		this.url = url;
		this.handler = handler;
	}
	@Override
	public void run() {
		bitmap = null;
		int loadNum = 0;
		try {
			do{
				bitmap = HttpConnector.connect(url);
				if(bitmap == null){
					System.out.println("The bitmap is null");
				}
				loadNum++;
			}while(bitmap == null && loadNum <6);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Posted even after six null results or an exception, so the receiver always gets a reply,
		// with a null obj in those cases.
		handler.sendMessage(handler.obtainMessage(0, bitmap));
	}

}

/*
 * Lazily created single instance that runs network tasks on its own thread pool and delivers their
 * results through Android Handlers. getInfoList picks the page URL and a matching XML parser for a
 * page type and runs a GetDataThread. Its Handler turns the what-0 message into a
 * VideoDataCallback call. returnBitMap does the same with GetBitmapThread and BitmapCallback. A
 * Handler built with no Looper argument binds to the Looper of the thread that constructs it, so
 * callbacks run on the thread that made the request, normally the main thread.
 */
package com.caldelin.launcher.datas;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.caldelin.launcher.data.node.InfoNode;
import com.caldelin.launcher.data.node.URLGenerator;
import com.caldelin.launcher.data.parse.BaseParseXmlHandler;
import com.caldelin.launcher.data.parse.ParseFifthPageXmlHandler;
import com.caldelin.launcher.data.parse.ParseFirstPageXmlHandler;
import com.caldelin.launcher.data.parse.ParseForthPageXmlHandler;
import com.caldelin.launcher.data.parse.ParseSecondPageXmlHandler;
import com.caldelin.launcher.data.parse.ParseThirdPageXmlHandler;
import com.caldelin.launcher.util.Category;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GetInfoFromServer {
	/**
	 * Set on the first getInstance call and shared by every later caller.
	 */
	private static GetInfoFromServer mGetInfoFromServer = null;

	private ThreadPoolExecutor threadPool;
	private GetInfoHandler iHandler;

	private GetInfoFromServer() {
		this.iHandler = new GetInfoHandler();
		// Four core threads and at most ten, but the queue is an unbounded LinkedBlockingQueue.
		// Extra threads start only when the queue refuses a task, so work beyond four running
		// tasks waits in the queue.
		this.threadPool = new ThreadPoolExecutor(4, 10, 3, TimeUnit.SECONDS, new LinkedBlockingQueue());
	}

	public static GetInfoFromServer getInstance() {
		if(mGetInfoFromServer == null){
			mGetInfoFromServer = new GetInfoFromServer();
			return mGetInfoFromServer;
		}else{
			return mGetInfoFromServer;
		}
	}
	
	/**
	 * The pool calls only the Thread's run method on a pool thread; the Thread object itself is
	 * never started.
	 */
	public  void addThread(Thread thread){
		threadPool.execute(thread);
	}
	

	public void getInfoList(char type, final VideoDataCallback callback) {
		// A null URL means nothing is queued and the callback is never called.
		String urlStr = URLGenerator.getInstance().getMoviesUrl(type);
		if (urlStr != null) {
			Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					if (callback != null) {
						// GetDataThread always posts what 0, so the null branch serves only
						// messages with another what value.
						if (msg.what == 0) {
							callback.VideoDataLoad((InfoNode) msg.obj);
						} else {
							callback.VideoDataLoad(null);
						}
					}
				}
			};
			threadPool.execute(new GetDataThread(urlStr, getParseXmlHandler(type), handler));
		}
	}

	/**
	 * Reuses a caller-supplied GetInfoHandler. Setting the callback replaces any earlier one, so a
	 * handler shared by several requests delivers every result to the latest callback.
	 */
	public void getInfoList(char type, GetInfoHandler handler, VideoDataCallback callback) {
		String urlStr = URLGenerator.getInstance().getMoviesUrl(type);
		if (urlStr != null) {
			handler.setVideoDataCallback(callback);
			threadPool.execute(new GetDataThread(urlStr, getParseXmlHandler(type), handler));
		}
	}

	/**
	 * Returns null for any type other than the five page constants.
	 */
	private BaseParseXmlHandler getParseXmlHandler(char type) {
		BaseParseXmlHandler xmlHandler = null;
		switch (type) {
			case Category.PAGE_FIRST:
				xmlHandler = new ParseFirstPageXmlHandler();
				break;
			case Category.PAGE_SECOND:
				xmlHandler = new ParseSecondPageXmlHandler();
				break;
			case Category.PAGE_THIRD:
				xmlHandler = new ParseThirdPageXmlHandler();
				break;
			case Category.PAGE_FORTH:
				xmlHandler = new ParseForthPageXmlHandler();
				break;
			case Category.PAGE_FIFTH:
				xmlHandler = new ParseFifthPageXmlHandler();
				break;
		}

		return xmlHandler;
	}

	public void returnBitMap(String url, final BitmapCallback callback) {
		// The callback gets null when every fetch failed, because GetBitmapThread still posts what
		// 0, with a null obj.
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					callback.BitmapCallLoad((Bitmap) msg.obj);
				} else {
					callback.BitmapCallLoad(null);
				}
			}
		};
		threadPool.execute(new GetBitmapThread(url, handler));
	}
	
	/**
	 * GetInfoHandler is an inner, non-static class, so it needs an enclosing GetInfoFromServer;
	 * this factory supplies the instance.
	 */
	public GetInfoHandler createGetInfoHandler(){
		return new GetInfoHandler();
	}
	

	public interface VideoDataCallback {
		public void VideoDataLoad(InfoNode infoNode);
	}

	public interface BitmapCallback {
		public void BitmapCallLoad(Bitmap bitmap);
	}

	/**
	 * Reusable handler whose target callback can be swapped. Messages that arrive before a
	 * callback is set are dropped.
	 */
	public class GetInfoHandler extends Handler {
		private VideoDataCallback callback;

		public GetInfoHandler() {

		}

		public void setVideoDataCallback(VideoDataCallback callback) {
			this.callback = callback;
		}

		public void handleMessage(Message msg) {
			if (callback != null) {
				if (msg.what == 0) {
					callback.VideoDataLoad((InfoNode) msg.obj);
				} else {
					callback.VideoDataLoad(null);
				}
			}
		}
	}
}

package com.obvivex.download;

/**
 * Commands from the caller; they set flags that the write loop checks between chunks.
 */
public interface IDownloadController {
	void onResume();// 继续
	void onPause();// 暂停
	void onStop();// 停止
}

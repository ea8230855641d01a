/*
 * Download event callbacks, Serializable so HttpDownloader can write a notifier into a Parcel.
 */
package com.obvivex.download;

import java.io.File;
import java.io.Serializable;

interface INotifier extends Serializable{

	void onDownloadStart(File file);//开始下载

	void onDownloadProgressChanged(File file, int progress);//下载过程

	void onDownloadStop(File file, int signal, int progress);//下载停止

}

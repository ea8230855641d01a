/*
 * Public callback type for download events, since INotifier is package-private.
 */
package com.obvivex.download;

public interface IDownloadNotifier extends INotifier{
	
}

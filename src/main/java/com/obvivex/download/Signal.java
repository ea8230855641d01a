/*
 * Reason codes passed as the signal argument of onDownloadStop.
 */
package com.obvivex.download;

public class Signal {

	public static final int USER_STOP = 0;
	public static final int FINISH = 1;
	public static final int NETWORK_EXCEPTION = 2;
	public static final int UNKNOWN_EXCEPTION = 3;
	public static final int MULTI_DOWNLOAD = 4;
}

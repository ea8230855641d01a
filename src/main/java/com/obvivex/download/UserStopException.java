/*
 * Thrown by the write loop on a stop request and reported as USER_STOP.
 */
package com.obvivex.download;

public class UserStopException extends Exception {
	private static final long serialVersionUID = 1L;

	public UserStopException(String msg) {
		super(msg);
	}
}

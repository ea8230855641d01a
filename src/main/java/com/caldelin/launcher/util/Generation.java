/*
 * Holds one compile-time flag, OPEN_EDITION, which is set to true.
 */
package com.caldelin.launcher.util;

public class Generation {

	public static final boolean OPEN_EDITION = true;

}

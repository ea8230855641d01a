/*
 * Single-character codes for content categories and for page positions. Some codes repeat across
 * the two groups: HOME and PAGE_FIRST are both 'H', TV and PAGE_THIRD are both 'T', and COMIC and
 * PAGE_FORTH are both 'C'.
 */
package com.caldelin.launcher.util;

public class Category {
	public static final char HOME = 'H';

	public static final char TV = 'T';

	public static final char COMIC = 'C';

	public static final char SOCIAL = 'S';

	public static final char ART = 'A';

	public static final char DOC = 'D';

	public static final char FILM = 'F';

	public static final char PAGE_FIRST = 'H';
	public static final char PAGE_SECOND = 'M';
	public static final char PAGE_THIRD = 'T';
	public static final char PAGE_FORTH = 'C';
	public static final char PAGE_FIFTH = 'E';
}

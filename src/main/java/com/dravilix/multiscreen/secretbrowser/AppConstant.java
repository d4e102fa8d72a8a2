/*
 * String prefixes and host fragments, plus a delete keyword; all are public static but not final,
 * so any code can reassign them.
 */
package com.dravilix.multiscreen.secretbrowser;

public class AppConstant {
	
	public static String DELETE="delete";
	public static String TEL ="tel:";
	public static String MAIL ="mailto";
	public static String MARKET ="market:";
	public static String GEO ="geo:";
	public static String PLAY_STORE ="play.google";
	public static String YOUTUBE ="youtube.com";
	public static String TWITTER ="twitter.com";
	public static String MAP ="maps.google";
}

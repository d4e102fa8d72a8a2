/*
 * Names of the bookmark database, table and columns; changing DATABASE_VERSION makes
 * DatabaseHelper drop and recreate the table, losing stored bookmarks.
 */
package com.dravilix.multiscreen.secretbrowser;

public class DatabaseConstants {

	public static final int DATABASE_VERSION = 2;
	public static final String TABLE_SECRET_BROWSER ="secretBrowserTable";
	
	public static final String DATABASE_NAME = "secretBrowser.db";
	public static final String SECRET_BROWSER_BOOKMARK = "bookMarkName";
	public static final String SECRET_BROWSER_BOOKMARK_ID = "bookMarkId";
}

/*
 * SQL text for creating and dropping the bookmark table; the table and column names are written
 * out literally and must match DatabaseConstants.
 */
package com.dravilix.multiscreen.secretbrowser;

/**
 * 
 * The queries used for the database
 * 
 *
 */
public class QueryConstants {
	
	
	public static String CREATE_TABLE_SECRET_BROWSER="CREATE TABLE IF NOT EXISTS  secretBrowserTable(bookMarkId integer primary key autoincrement,bookMarkName varchar(250) ) ;";
	public static String DROP_TABLE_SECRET_BROWSER="drop table secretBrowserTable";
}

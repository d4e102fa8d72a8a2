/*
 * Builds ContentValues for an insert. Only the bookmark table is mapped, and only the bookmark
 * text is put, so the autoincrement column assigns the id.
 */
package com.dravilix.multiscreen.secretbrowser;

import android.content.ContentValues;

public class DBUtils {

	private static ContentValues contentValues;

	public static ContentValues getContentValues(String tableName,Object object) {
		contentValues = new ContentValues();
		// The name match ignores case; any other table name yields empty ContentValues.
		if(tableName.equalsIgnoreCase(DatabaseConstants.TABLE_SECRET_BROWSER)){
			BookMarkInfo bookMarkInfo=(BookMarkInfo) object;
			setContentValuesForBookmark(bookMarkInfo);
		}
		return contentValues;
	}

	private static void setContentValuesForBookmark(BookMarkInfo bookMarkInfo) {
		contentValues.put(DatabaseConstants.SECRET_BROWSER_BOOKMARK,bookMarkInfo.getBookMark());
	}
}

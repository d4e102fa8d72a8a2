/*
 * Creates the bookmark table on first open and rebuilds it empty whenever the stored version
 * differs from the requested one. DatabaseHandler builds this helper with the name and version
 * from DatabaseConstants and opens it writable in its constructor.
 */
package com.dravilix.multiscreen.secretbrowser;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 
 * Since we are using SQLite database so we need to create a helper
 * class to handle that
 * 
 */

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,int version) {
		// The factory argument is ignored; null selects the default cursor factory.
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		Log.i("DatabaseHelper","OnCreate");
		database.execSQL(QueryConstants.CREATE_TABLE_SECRET_BROWSER);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		try {
		 // Dropping before creating discards every stored bookmark; the catch lets the create
		 // still run when the drop fails.
		 database.execSQL(QueryConstants.DROP_TABLE_SECRET_BROWSER);
		}catch (Exception e) {
			// Table may not exist yet
		}
		database.execSQL(QueryConstants.CREATE_TABLE_SECRET_BROWSER);
	}

	@Override
	public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// A downgrade is handled the same way, so any version change yields an empty table.
		onUpgrade(database, oldVersion, newVersion);
	}

	@Override
	public synchronized SQLiteDatabase getReadableDatabase() 
	{
		Log.i("DatabaseHelper","In getReadableDatabase method");

		return super.getReadableDatabase();
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() 
	{
		Log.i("DatabaseHelper","In getWritableDatabase method");
		return super.getWritableDatabase();
	}
}

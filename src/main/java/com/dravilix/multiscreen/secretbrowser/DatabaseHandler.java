package com.dravilix.multiscreen.secretbrowser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * The  DatabaseHandler manages all database operation
 * for all the tables created.
 * 
 */

public class DatabaseHandler {

	// Singleton Class

	private static DatabaseHandler databaseHandler;
	/**
	 * A single connection, opened writable in the constructor and shared by every call.
	 */
	private SQLiteDatabase          database;
	private SQLiteStatement         compiledStatement;
	private Context                 appContext;

	/**
	 * private constructor for creating on and only object of DatabaseHandler
	 * 
	 * @param context
	 */
	private DatabaseHandler(Context context)
	{
		Log.i("DatabaseHandler","In ctr");
		appContext = context;
		DatabaseHelper helper = new DatabaseHelper(appContext, DatabaseConstants.DATABASE_NAME, null, DatabaseConstants.DATABASE_VERSION);
		// For Writting in DataBase
		database = helper.getWritableDatabase();
	}

	/**
	 * The first caller's context is the one kept. Contexts passed to later calls are ignored.
	 */
	public static DatabaseHandler getInstance(Context context)
	{
		if (databaseHandler == null)
		{
			Log.i("DatabaseHandler","Database handler is null");
			databaseHandler = new DatabaseHandler(context);
		}
		return databaseHandler;
	}

	/**
	 * For insert Statement
	 * 
	 * @param table
	 *            e.g. users
	 * @param query
	 *            e.g. INSERT OR REPLACE INTO tableName(field)
	 *            values('values','','','') where field={'field1','field2'}
	 *            values={'value','value'}
	 */
	public void insert(String table, String query) {
		// The table argument is not read. The query runs exactly as given, with no bound
		// arguments.
		compiledStatement = database.compileStatement(query);
		compiledStatement.execute();
	}

	/**
	 * The function used to insert the data into the Database and it will return
	 * the result
	 * 
	 * @param tableName The table name on which we want the operation to be performed
	 * @param object The object which we want to insert into the database
	 * @param nullColumnHack The column to set to null when the inserted values are empty
	 */
	public long insert(String tableName, Object object, String nullColumnHack) {
		// Returns the new row id, or -1 if the insert fails. For tables other than the bookmark
		// table the values are empty, so nullColumnHack is needed.
		ContentValues values = DBUtils.getContentValues(tableName, object);
		return database.insert(tableName, nullColumnHack, values);
	}

	/**
	 * For insert Statement
	 * 
	 * @param rowsData  The values which will be inserted into the database
	 * @param tableName The table name on which the operation will be performed
	 */
	public void insert(ContentValues rowsData, String tableName)
	{
		// With no nullColumnHack, empty values make the insert fail, and the result is not
		// returned.
		database.insert(tableName, null, rowsData);
	}
	/**
	 * For update Statement
	 * 
	 * @param query
	 *            e.g. UPDATE tableName SET field1='value',field2='value' WHERE
	 *            field3=''
	 */
	public void update(String query) {
		database.execSQL(query);
	}

	/**
	 * For delete Statement
	 * 
	 * @param table
	 *            e.g. tableName
	 * @param whereClause
	 *            e.g. field3=''
	 * @param whereClauseValues
	 */
	public void delete(String table, String whereClause, String[] whereClauseValues) {
		// A null whereClause deletes every row in the table.
		database.delete(table, whereClause, whereClauseValues);
	}

	/**
	 * For update Statement
	 * 
	 * @param tableName e.g.
	 *            tableName
	 * @param value e.g.
	 *            field1='value',field2='value'
	 * @param whereClause e.g.
	 *            field3=''
	 */
	public void update(String tableName, ContentValues value, String whereClause, String[] whereClauseValues) {
		Log.v("hi", "update " + whereClause);
		// i is the number of rows changed.
		int i = database.update(tableName, value, whereClause, whereClauseValues);
		Log.v("hi", "result " + i);
	}

	/**
	 * For select Statement
	 * 
	 */
	public Cursor executeQuery(String query) {
		Log.i("DatabaseHandler",query);
		// The caller owns the returned cursor and must close it.
		return database.rawQuery(query, null);

	}
	/**
	 * For any other statemnt
	 * 
	 */
	public void executeSQL(String query)
	{
		Log.i("DatabaseHandler",query);
		database.execSQL(query);

	}

	/**
	 * For select Statement
	 * 
	 * @param selection
	 *            e.g. field='value'
	 * @return instance of {@link Cursor}
	 */
	public Cursor executeQuery(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	/**
	 * Closing does not clear the singleton, so getInstance keeps returning this handler.
	 */
	public void closeDatabase() {
		if (database != null) {
			if (database.isOpen()) {
				database.close();
			}
		}
	}
	/**
	 * Returns bookmarks newest first, by descending id. An empty table gives an empty list.
	 */
	public List<BookMarkInfo> getBookMarkInfo() {
		List<BookMarkInfo> bookMarkInfoList=new ArrayList<BookMarkInfo>();
		
		Cursor cursor=databaseHandler.executeQuery("select * from "+DatabaseConstants.TABLE_SECRET_BROWSER +" order by "+DatabaseConstants.SECRET_BROWSER_BOOKMARK_ID +" desc");
		cursor.moveToFirst();
		// On an empty cursor getCount is 0, so the loop never reads a row.
		for (int nPos = 0; nPos < cursor.getCount(); nPos++) {
			BookMarkInfo bookMarkInfo=new BookMarkInfo();
			String bookMark=cursor.getString(cursor.getColumnIndex(DatabaseConstants.SECRET_BROWSER_BOOKMARK));
			bookMarkInfo.setBookMark(bookMark);
			int bookMarkId=cursor.getInt(cursor.getColumnIndex(DatabaseConstants.SECRET_BROWSER_BOOKMARK_ID));
			bookMarkInfo.setBookMarkId(bookMarkId);
			bookMarkInfoList.add(bookMarkInfo);
			cursor.moveToNext();
		}
		cursor.close();
		
		return bookMarkInfoList;
	}
}

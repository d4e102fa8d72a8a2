/*
 * Tests set the static uri and cursor and then register this class under an authority. Each query
 * for exactly that URI returns the same cursor object, ignoring projection, selection and order,
 * and any other URI gets null. The fields are static and outlast a test, so each test sets both
 * before the screen queries.
 */
package com.dravilix.multiscreen.sms;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/** Stands in for the device's SMS or media provider: serves one cursor at one URI. */
public class FakeProvider extends ContentProvider {
	public static Uri uri;
	public static Cursor cursor;

	public boolean onCreate() { return true; }
	public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return u.equals(uri) ? cursor : null; }
	public String getType(Uri u) { return null; }
	public Uri insert(Uri u, ContentValues v) { return null; }
	public int delete(Uri u, String s, String[] a) { return 0; }
	public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
}

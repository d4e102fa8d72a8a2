/*
 * Value holder built from a name and a photo URI; id and number are filled in later through
 * setters, so until then the id is 0 and the number null. Most accessor names keep the m prefix of
 * their fields.
 */
package com.dravilix.multiscreen.contactlist;

import android.net.Uri;

/**
 * One contact of the list: name, photo URI, id and phone number.
 */
public class ContactsData {

	private String mContactName;
	private Uri mContactPhoto;
	private int mContactId;
	private String mContactNumber;

	public ContactsData(String name, Uri photo) {
		mContactName = name;
		mContactPhoto = photo;
	}

	public String getmContactName() {
		return mContactName;
	}

	public Uri getmContactPhoto() {
		return mContactPhoto;
	}

	public int getmContactId() {
		return mContactId;
	}

	public void setmContactId(int id) {
		mContactId = id;
	}

	public String getContactNumber() {
		return mContactNumber;
	}

	public void setmContactNumber(String number) {
		mContactNumber = number;
	}
}

/*
 * One bookmark row: its text and id, filled from the bookMarkName and bookMarkId columns by
 * DatabaseHandler.getBookMarkInfo.
 */
package com.dravilix.multiscreen.secretbrowser;

public class BookMarkInfo {

	private String bookMark;
	private int bookMarkId;

	public String getBookMark() {
		return bookMark;
	}

	public void setBookMark(String bookMark) {
		this.bookMark = bookMark;
	}

	public int getBookMarkId() {
		return bookMarkId;
	}

	public void setBookMarkId(int bookMarkId) {
		this.bookMarkId = bookMarkId;
	}
}

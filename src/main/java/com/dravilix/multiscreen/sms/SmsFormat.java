/*
 * Plain mutable holder of three strings. datetime is kept as text, so this class neither parses
 * nor compares dates, and every field is null until set.
 */
package com.dravilix.multiscreen.sms;

/**
 * One inbox message: sender number, body and formatted date.
 */
public class SmsFormat {

	private String number;
	private String body;
	private String datetime;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

}

/*
 * Serves given rows as the SMS inbox through FakeProvider and builds the SMS list screen. One test
 * checks a row's number, date and body, that a tap shows the full message in place of the list,
 * and that close reverses it. The other checks the message shown for an empty inbox.
 */
package com.dravilix.multiscreen.sms;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravilix.multiscreen.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SmsListTest {
	Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Each row is address, body and date in milliseconds, given as text.
	 */
	View open(Object[]... rows) {
		MatrixCursor c = new MatrixCursor(new String[] {"address", "body", "date"});
		for (Object[] r : rows) c.addRow(r);
		FakeProvider.uri = Uri.parse("content://sms/inbox");
		FakeProvider.cursor = c;
		Robolectric.setupContentProvider(FakeProvider.class, "sms");
		return SmsList.getView(ctx);
	}

	String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

	/**
	 * Puts back the machine's default zone so the UTC zone set by a test does not leak into later
	 * ones.
	 */
	@After
	public void resetZone() { TimeZone.setDefault(null); }

	@Test
	public void inboxListsMessagesAndTapShowsOne() {
		// Fixes the zone so the formatted date strings below do not depend on the machine running
		// the test.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		View v = open(new Object[] {"111", "hello", "0"}, new Object[] {"222", "second msg", "1700000000000"});
		ListView list = v.findViewById(R.id.list_sms);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("222|Tuesday, November 14, 2023 10:13:20 PM|second msg", text(row, R.id.textview_sms_number)
				+ "|" + text(row, R.id.textview_sms_date) + "|" + text(row, R.id.textview_sms_body));

		// Position 1 is the second row, 222.
		list.performItemClick(row, 1, 1);
		assertEquals(View.GONE, list.getVisibility());
		assertEquals("222|second msg|Tuesday, November 14, 2023 10:13:20 PM", text(v, R.id.textView_number)
				+ "|" + text(v, R.id.textView_fullsms) + "|" + text(v, R.id.textView_datetime));
		View close = v.findViewById(R.id.button_close);
		assertEquals(View.VISIBLE, close.getVisibility());
		close.performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		for (int id : new int[] {R.id.button_close, R.id.textView_fullsms, R.id.textView_number, R.id.textView_datetime})
			assertEquals(View.GONE, v.findViewById(id).getVisibility());
	}

	@Test
	public void emptyInboxSaysSo() {
		View v = open();
		assertEquals("You Have No Sms In Inbox!!!!", text(v, R.id.textView_fullsms));
		assertEquals(View.VISIBLE, v.findViewById(R.id.textView_fullsms).getVisibility());
	}
}

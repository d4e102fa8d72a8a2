/*
 * Stands in for the device's contacts provider with fixed people and data rows, then builds the
 * contact list screen and reads its rows after a forced layout. The tests check sort order, a
 * case-insensitive prefix search, the search button, and that tapping a row starts a call to that
 * contact's number. The provider is registered before the screen is built, so any query the screen
 * makes while building reaches it.
 */
package com.dravilix.multiscreen.contactlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravilix.multiscreen.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactListScreenTest {
	// id, name, has phone; data rows: contact id, mimetype, data1
	static final Object[][] PEOPLE = {{1, "john", 1}, {2, "Majo", 1}, {3, "Jo", 1}, {4, "Joe NoPhone", 0}, {5, "JOANNA", 1}, {6, "J", 1}};
	/**
	 * Contact 7 has a phone row but no person row, and contact 4 has only an email; the expected
	 * lists below contain neither.
	 */
	static final Object[][] DATA = {{1, Phone.CONTENT_ITEM_TYPE, "555-01"}, {1, Email.CONTENT_ITEM_TYPE, "john@x"}, {2, Phone.CONTENT_ITEM_TYPE, "555-02"},
			{3, Phone.CONTENT_ITEM_TYPE, "555-03"}, {4, Email.CONTENT_ITEM_TYPE, "joe@x"}, {5, Phone.CONTENT_ITEM_TYPE, "555-05"},
			{6, Phone.CONTENT_ITEM_TYPE, "555-06"}, {7, Phone.CONTENT_ITEM_TYPE, "555-07"}};

	/** The device's contacts provider: honours the screen's selection, rows kept in id order. */
	public static class Provider extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
			MatrixCursor c;
			// The people query drops rows with no phone only when the selection is exactly this
			// text; any other selection keeps all six.
			if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
				c = new MatrixCursor(new String[] {"_id", "display_name", "photo_uri", "has_phone_number"});
				for (Object[] r : PEOPLE)
					if (!sel.equals("has_phone_number != 0") || !r[2].equals(0)) c.addRow(new Object[] {r[0], r[1], null, r[2]});
			} else {
				c = new MatrixCursor(new String[] {"contact_id", "mimetype", "data1"});
				// Data rows are kept when their mimetype is one of the selection arguments, so
				// asking for phones only leaves out the email rows.
				for (Object[] r : DATA)
					if (Arrays.asList(args).contains(r[1])) c.addRow(r);
			}
			return c;
		}
		public boolean onCreate() { return true; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	Application app = RuntimeEnvironment.getApplication();
	View view;
	ListView list;
	EditText search;

	@Before
	public void open() {
		Robolectric.setupContentProvider(Provider.class, ContactsContract.AUTHORITY);
		view = ContactListScreen.getView(app);
		list = (ListView) view.findViewById(android.R.id.list);
		search = (EditText) view.findViewById(R.id.editTextSearch);
	}

	List<String> shown() {
		// A ListView creates child rows only on layout; the exact 480 by 3000 size is tall enough
		// that every item gets a child, so getChildCount counts them all.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 3000);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++)
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.textViewContactName)).getText() + " "
					+ ((TextView) list.getChildAt(i).findViewById(R.id.textViewContactNumber)).getText());
		return rows;
	}

	@Test
	public void listsSearchesAndCalls() {
		// The provider returns id order, so the sort here comes from the screen: plain string
		// order puts capitals first, giving J, JOANNA (O before o), Jo, Majo, john.
		assertEquals(Arrays.asList("J 555-06", "JOANNA 555-05", "Jo 555-03", "Majo 555-02", "john 555-01"), shown());
		search.setText("jo");
		// jo matches JOANNA, Jo and john by prefix regardless of case; Majo only contains jo, so
		// it is dropped.
		assertEquals(Arrays.asList("JOANNA 555-05", "Jo 555-03", "john 555-01"), shown());
		view.findViewById(R.id.imageViewSearch).performClick();
		assertEquals(Arrays.asList("JOANNA 555-05", "Jo 555-03", "john 555-01"), shown());
		// Position 2 of the filtered list is john, so the call goes to 555-01.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:555-01", call.getDataString());
	}

	@Test
	public void prefixFilterIgnoresCaseAndClearsBack() {
		search.setText("JOH");
		assertEquals(Arrays.asList("john 555-01"), shown());
		// Clearing the text brings back all five contacts that have a phone.
		search.setText("");
		assertEquals(5, shown().size());
		search.setText("majo");
		assertEquals(Arrays.asList("Majo 555-02"), shown());
	}
}

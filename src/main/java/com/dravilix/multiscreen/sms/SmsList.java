/*
 * Builds a view that lists the SMS inbox and switches between that list and a detail pane for one
 * message. getView creates an instance, whose constructor inflates the layout into a static field,
 * reads the inbox through getSMS, and then either shows an empty-inbox notice or binds the list to
 * an adapter and registers the click listeners. Clicking an item hides the list and shows that
 * message's number, body and date. The close button brings the list back. Because the view is
 * static, each getView call replaces the view returned by the one before.
 */
package com.dravilix.multiscreen.sms;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravilix.multiscreen.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SmsList implements AdapterView.OnItemClickListener, View.OnClickListener {
	private Context mContext;
	private ListView mSmslistview;
	/**
	 * Static so that the static getView can return the view inflated by the constructor; every new
	 * instance overwrites it.
	 */
	private static View mParentView;
	private TextView mTextfullsms, mTextNumber, mTextDateTime, mBtnClose;
	private List<SmsFormat> smslist;

	public SmsList(Context context) {
		mContext = context;
		
		// Must run before the findViewById calls below, which all search inside mParentView.
		setContentView(R.layout.activity_sms);
		mSmslistview = (ListView) mParentView.findViewById(R.id.list_sms);
		mTextfullsms = (TextView) mParentView.findViewById(R.id.textView_fullsms);
		mTextNumber = (TextView) mParentView.findViewById(R.id.textView_number);
		mTextDateTime = (TextView) mParentView.findViewById(R.id.textView_datetime);
		mBtnClose = (TextView) mParentView.findViewById(R.id.button_close);
		
		smslist = getSMS();
		// When the inbox is empty, no listeners are registered and the full-message text view is
		// reused to show the notice.
		if (smslist.size() == 0) {
			mTextfullsms.setVisibility(View.VISIBLE);
			mTextfullsms.setGravity(Gravity.CENTER_HORIZONTAL);
			mTextfullsms.setText("You Have No Sms In Inbox!!!!");
		} else {
			Log.e("S", "" + smslist.size());
			SmsAdapter adapter = new SmsAdapter(context, smslist);
			mSmslistview.setAdapter(adapter);
			mBtnClose.setOnClickListener(this);			
			mSmslistview.setOnItemClickListener(this);
			
		}
	}

	private void setContentView(int layoutResId) {
		mParentView = LayoutInflater.from(mContext).inflate(layoutResId, null);

	}
	public static View getView(Context context){
		new SmsList(context);
		return mParentView;
		
	}

	/**
	 * Reads address, body and date from every inbox row in cursor order, which is also the adapter
	 * and click order; the cursor is closed after the loop.
	 */
	public List<SmsFormat> getSMS() {
		List<SmsFormat> sms = new ArrayList<SmsFormat>();
		Uri uriSMSURI = Uri.parse("content://sms/inbox");

		Cursor cur = mContext.getContentResolver().query(uriSMSURI, null, null,
				null, null);
		while (cur.moveToNext()) {
			SmsFormat smsformat = new SmsFormat();
			// address
			String address = cur.getString(cur.getColumnIndex("address"));
			smsformat.setNumber(address);
			// body
			String body = cur.getString(cur.getColumnIndexOrThrow("body"));
			smsformat.setBody(body);
			// date time
			String date = cur.getString(cur.getColumnIndex("date"));
			date = getDate(date);
			smsformat.setDatetime(date);
			sms.add(smsformat);
		}
		cur.close();
		return sms;

	}

	/**
	 * Expects epoch milliseconds as a decimal string, so non-numeric input makes parseLong throw;
	 * the pattern gives the weekday, the month name, the day, the year and a 12-hour time with
	 * seconds and AM/PM.
	 */
	public String getDate(String date) {
		long millisecond = Long.parseLong(date);
		String dateString = DateFormat.format("EEEE, MMMM dd, yyyy h:mm:ss aa",
				new Date(millisecond)).toString();

		return dateString;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mSmslistview.setVisibility(View.GONE);
		mTextfullsms.setVisibility(View.VISIBLE);
		mTextDateTime.setVisibility(View.VISIBLE);
		mTextNumber.setVisibility(View.VISIBLE);
		mBtnClose.setVisibility(View.VISIBLE);
		// position indexes smslist directly, which works because the adapter was built from the
		// same list.
		mTextNumber.setText(""+smslist.get(position).getNumber());
		mTextfullsms.setText("" + smslist.get(position).getBody());
		mTextDateTime.setText(smslist.get(position).getDatetime());

	}

	@Override
	public void onClick(View v) {
		// Only the close button is handled; any other view id falls through and nothing happens.
		switch (v.getId()) {
		case R.id.button_close:
			mSmslistview.setVisibility(View.VISIBLE);
			mTextfullsms.setVisibility(View.GONE);
			mTextDateTime.setVisibility(View.GONE);
			mTextNumber.setVisibility(View.GONE);
			mBtnClose.setVisibility(View.GONE);

			break;

		default:
			break;
		}

	}

}

/*
 * Adapter binding each SmsFormat of a list the caller owns to an sms_list_item row. The list is
 * referenced, not copied, so edits to it show after notifyDataSetChanged. Recycled rows keep their
 * three TextViews in a ViewHolder stored as the row's tag.
 */
package com.dravilix.multiscreen.sms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravilix.multiscreen.R;

import java.util.List;

/**
 * One row per message: number, date and body.
 */
public class SmsAdapter extends BaseAdapter {

	private Context mContext;
	private List<SmsFormat> mSmsList;

	public SmsAdapter(Context context, List<SmsFormat> list) {
		mContext = context;
		mSmsList = list;
	}

	@Override
	public int getCount() {
		return mSmsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mSmsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions as ids, so an id does not stay with a message when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflation and lookups happen once per new row; after that the tag carries the holder for
		// reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.sms_list_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.number = (TextView) convertView
					.findViewById(R.id.textview_sms_number);
			viewHolder.date = (TextView) convertView
					.findViewById(R.id.textview_sms_date);
			viewHolder.body = (TextView) convertView
					.findViewById(R.id.textview_sms_body);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SmsFormat sms = mSmsList.get(position);
		// All three texts are set on every bind, since a recycled row still shows an older
		// message; a null field shows as empty.
		viewHolder.number.setText(sms.getNumber());
		// The date arrives as finished text and is shown as is; nothing here formats it.
		viewHolder.date.setText(sms.getDatetime());
		viewHolder.body.setText(sms.getBody());
		return convertView;
	}

	private class ViewHolder {
		TextView number, date, body;
	}

}

/*
 * BaseAdapter over a List of ContactsData that it keeps by reference and does not copy. getCount
 * and getView read that list on every call, so changes the caller makes show once
 * notifyDataSetChanged runs. Row views are recycled through a ViewHolder kept in each row's tag,
 * and item ids are plain positions.
 */
package com.dravilix.multiscreen.contactlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilix.multiscreen.R;

import java.util.List;

/**
 * Contact rows: photo, name and number.
 */
public class ContactListAdapter extends BaseAdapter {
	private List<ContactsData> mContactList;
	private Context mContext;

	public ContactListAdapter(Context con, List<ContactsData> list) {
		mContext = con;
		mContactList = list;
	}

	/**
	 * Shows the given list itself, not a copy; the caller then calls notifyDataSetChanged.
	 */
	public void addAll(List<ContactsData> list) {
		mContactList = list;
	}

	@Override
	public int getCount() {
		// The list must not be null, whether it came from the constructor or from addAll; pass an
		// empty list when there are no contacts.
		return mContactList.size();
	}

	@Override
	public Object getItem(int position) {
		return mContactList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions change whenever the list does, so these ids do not stay with a contact;
		// ContactsData carries its own id for that.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a new row pays for inflation and three findViewById lookups; the holder goes into
		// the tag so a recycled row finds its views again through getTag.
		if (convertView == null) {
			// attachToRoot is false: the parent supplies the row's layout params, and the list
			// view adds the row itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_list_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.photo = (ImageView) convertView.findViewById(R.id.imageViewContactPhoto);
			viewHolder.name = (TextView) convertView.findViewById(R.id.textViewContactName);
			viewHolder.number = (TextView) convertView.findViewById(R.id.textViewContactNumber);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ContactsData contact = mContactList.get(position);
		// Every field is set on every bind, because a recycled row still shows the contact it held
		// before.
		viewHolder.photo.setImageURI(contact.getmContactPhoto());
		viewHolder.name.setText(contact.getmContactName());
		// A number that was never set is null, which setText shows as empty text.
		viewHolder.number.setText(contact.getContactNumber());
		return convertView;
	}

	private class ViewHolder {
		ImageView photo;
		TextView name;
		TextView number;
	}
}

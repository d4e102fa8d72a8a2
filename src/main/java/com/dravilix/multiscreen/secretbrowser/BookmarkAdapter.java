/*
 * Adapter over a list of BookMarkInfo that the caller owns and that is read live, not copied. Each
 * row is bookmark_list_item with one TextView set from getBookMark. Item ids come from the
 * bookmark itself rather than from its position.
 */
package com.dravilix.multiscreen.secretbrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravilix.multiscreen.R;

import java.util.ArrayList;

/**
 * Bookmark list: one row per bookmark, showing its address.
 */
public class BookmarkAdapter extends BaseAdapter {
	private ArrayList<BookMarkInfo> mBookmarkList;
	private Context mContext;

	public BookmarkAdapter(Context context, ArrayList<BookMarkInfo> list) {
		mContext = context;
		mBookmarkList = list;
	}

	@Override
	public int getCount() {
		return mBookmarkList.size();
	}

	@Override
	public Object getItem(int position) {
		return mBookmarkList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id passed to item listeners therefore names the bookmark, not the row, and stays
		// with it when rows shift.
		return mBookmarkList.get(position).getBookMarkId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bookmark_list_item, parent, false);
		}
		// No holder is kept, so the TextView is found again on every bind, recycled rows included.
		TextView url = (TextView) convertView.findViewById(R.id.textview_bookmark);
		url.setText(mBookmarkList.get(position).getBookMark());
		return convertView;
	}
}

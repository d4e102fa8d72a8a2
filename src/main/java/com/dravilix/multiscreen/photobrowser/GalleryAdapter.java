/*
 * Grid adapter holding its own list of GalleryBean entries; addAll replaces the whole contents and
 * refreshes the grid itself. Each cell gets its image from the ImageLoader passed in, using the
 * bean's sdcardPath as a file URI, and that loader is handed the cell's ImageView on every bind,
 * recycled or not.
 */
package com.dravilix.multiscreen.photobrowser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravilix.multiscreen.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One grid cell per GalleryBean; the image file is shown through the given ImageLoader.
 */
public class GalleryAdapter extends BaseAdapter {

	private Context mContext;
	private ImageLoader imageLoader;
	/**
	 * Owned list: addAll copies into it, so later changes to the caller's list never reach the
	 * grid.
	 */
	private ArrayList<GalleryBean> data = new ArrayList<GalleryBean>();

	public GalleryAdapter(Context context, ImageLoader imageLoader) {
		mContext = context;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addAll(ArrayList<GalleryBean> files) {
		// Clearing first makes addAll a replace rather than an append; an empty argument empties
		// the grid.
		data.clear();
		data.addAll(files);
		// The adapter notifies itself, so callers need no notifyDataSetChanged of their own.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.gallery_item, parent, false);
		}
		// Looked up again on every bind, because no holder is kept in the tag.
		imageView = (ImageView) convertView
				.findViewById(R.id.imageview_gallery_item);
		imageLoader.displayImage("file://" + data.get(position).sdcardPath,
				imageView);
		return convertView;
	}

}

/*
 * List adapter over FileInfo items that shows each item's last path segment and its icon in a
 * recycled row. getView keeps the row's child views in a ViewHolder stored as the view's tag, then
 * may replace the label with a storage volume's display name. addAll only swaps the list
 * reference, and the adapter sends no change notification itself.
 */
package com.dravilix.multiscreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilix.multiscreen.R;
import com.dravilix.multiscreen.beans.FileInfo;
import com.dravilix.multiscreen.beans.StorageUtils;

import java.io.File;
import java.util.List;

public class FileAdapter extends BaseAdapter {
	private Context context;
	private List<FileInfo> mListFileInfo;

	public FileAdapter(Context context, List<FileInfo> list) {
		this.context = context;
		this.mListFileInfo = list;
	}

	@Override
	public int getCount() {

		return mListFileInfo.size();
	}

	@Override
	public Object getItem(int index) {
		return mListFileInfo.get(index);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		LayoutInflater inflater = LayoutInflater.from(context);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.textviewFileName = (TextView) convertView
					.findViewById(R.id.textview_filename);
			viewHolder.icon = ((ImageView) convertView
					.findViewById(R.id.imageview_icon));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// split takes a regular expression; with "/" a name such as "/storage/emulated/0/DCIM"
		// gives "", "storage", "emulated", "0", "DCIM", and the last part, "DCIM", is shown.
		String list[] = mListFileInfo.get(position).getFileName()
				.split(File.separatorChar + "");
		viewHolder.textviewFileName.setText(list[list.length - 1]);
		viewHolder.icon.setImageResource(mListFileInfo.get(position).getIcon());

		// Show Names for storage volumes
		File parentDir = null;
		List<StorageUtils.StorageInfo> storageList = StorageUtils.getStorageList(context);
		// The loop leaves parentDir as the parent of the last storage's path, for example
		// "/storage" for "/storage/sdcard1". An empty storage list leaves it null, and then no
		// label is replaced.
		for (final StorageUtils.StorageInfo storage : storageList) {
			parentDir = new File(storage.path).getParentFile();
		}
		boolean isFileParentDirAsStorage = (parentDir != null && new File(
				mListFileInfo.get(position).getFileName()).getParentFile()
				.equals(parentDir));
		// The display name is chosen by row position, so it matches only when storage rows sit at
		// the head of the file list in the same order as storageList.
		if (isFileParentDirAsStorage && position < storageList.size()) {
			viewHolder.textviewFileName.setText(storageList.get(position)
					.getDisplayName());
		}
		return convertView;
	}

	private class ViewHolder {

		TextView textviewFileName;
		ImageView icon;
	}

	/**
	 * Replaces the list of files.
	 * 
	 * @param list
	 */
	public void addAll(List<FileInfo> list) {
		this.mListFileInfo = list;
	}
	/**
	 * returns mylist value 
	 */
	public List<FileInfo> getFileList(){
		return mListFileInfo;
	}
	
}

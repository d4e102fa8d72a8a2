/*
 * Adapter that lists AppItem entries as text rows with the app's icon drawn at the left, and opens
 * the app's window when a row's text is tapped. Rows are recycled through a ViewHolder kept in the
 * view's tag, and each bind sets the row's name, icon, text colour and listener again.
 */
package com.dravilix.multiscreen.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravilix.multiscreen.R;
import com.dravilix.multiscreen.bean.AppItem;
import com.dravilix.multiscreen.utils.PreferenceUtils;
import com.dravilix.multiscreen.windowmanager.AppWindow;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
	private List<AppItem> mAppList;
	private Context mContext;
	private Drawable appIcon;

    public AppListAdapter(Context con,List<AppItem> list){
        mAppList = list;
        mContext = con;
    }

	@Override
	public int getCount() {
		return mAppList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.panel_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.textview_setting_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final AppItem appitem = mAppList.get(position);
		String appString = appitem.getAppName();
		viewHolder.name.setText(appString);
		// A new drawable is loaded on every bind into a field that all rows share; it is used only
		// within this call.
		appIcon = mContext.getResources().getDrawable(appitem.getIconResource());
		String mode = PreferenceUtils.getFromPreferences(mContext, "mode", "left");
		if (mode.equalsIgnoreCase("left")){
			// setCompoundDrawables uses the bounds set here; a freshly loaded drawable with no
			// bounds set has no size to draw at.
			appIcon.setBounds(0, 0, appIcon.getMinimumWidth(), appIcon.getMinimumHeight());
			viewHolder.name.setCompoundDrawables(appIcon, null, null, null);
			convertView.setSelected(false);
			viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.Black));
		} else {
			appIcon.setBounds(0, 0, appIcon.getMinimumWidth(), appIcon.getMinimumHeight());
			viewHolder.name.setCompoundDrawables(appIcon, null, null, null);
			convertView.setSelected(false);
			viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.Black));
		}
		// A new listener is set on each bind, because a recycled row would otherwise keep a
		// listener that captured an earlier position's item.
		viewHolder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int id = appitem.getIconResource();
                // The icon resource id doubles as the window id, and the same class and id are
                // passed first to close and then to show.
                AppWindow.close(mContext, appitem.getWindowClass(), id);
                AppWindow.show(mContext, appitem.getWindowClass(), id);
			}
		});	
			return convertView;
	}
	private class ViewHolder {
		TextView name;
	}
}

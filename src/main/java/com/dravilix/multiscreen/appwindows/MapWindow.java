/*
 * Provides the maps window, whose content is MapScreen.getView and whose title is always the app
 * name. getParams decides size and position. While a stored per-app flag is set, it uses an
 * automatic position and a size of three quarters of the screen width by half its height. It then
 * clears the flag, which hands every later call to geometry saved per window id.
 */
package com.dravilix.multiscreen.appwindows;

import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.dravilix.multiscreen.R;
import com.dravilix.multiscreen.bean.AppConstants;
import com.dravilix.multiscreen.map.MapScreen;
import com.dravilix.multiscreen.utils.PreferenceUtils;
import com.dravilix.multiscreen.windowmanager.AppWindow;
import com.dravilix.multiscreen.windowmanager.Window;
import com.dravilix.multiscreen.windowmanager.WindowFlags;

public class MapWindow extends AppWindow {

	int Width, Height;

	@Override
	public String getAppName() {
		return AppConstants.MAPS;
	}

	@Override
	public int getAppIcon() {
		return R.drawable.ic_map;
	}

	@Override
	public String getTitle(int id) {
		// Every id shares one title, the app name.
		return getAppName();
	}

	@Override
	public void createAndAttachView(int id, FrameLayout frame) {
		frame.addView(MapScreen.getView(this));
	}

	@Override
	public AppWindowLayoutParams getParams(int id, Window window) {
		AppWindowLayoutParams params;

		// The flag is cleared within this same branch, so it runs once each time the flag is set.
		if (PreferenceUtils.getFirst(this, AppConstants.MAPS)) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			int screen_width = metrics.widthPixels;
			int screen_height = metrics.heightPixels;

			// A 1440 x 2560 screen gives 1080 x 1280.
			Width = (int) (screen_width * .75);
			Height = (int) (screen_height * .5);

			PreferenceUtils.setFirst(this, AppConstants.MAPS, false);

			params = new AppWindowLayoutParams(id, Width, Height,
					AUTO_POSITION, AUTO_POSITION, 100, 100);
		} else {
			// With id 5 the lookups use the keys "5x" and "5y", and the size lookups use "5width"
			// and "5height".
			int pos_x = PreferenceUtils.getPositionWindow_x(this, id
					+ "x");
			int pos_y = PreferenceUtils.getPositionWindow_y(this, id
					+ "y");
			int width = PreferenceUtils.getWindow_Width(this, id
					+ "width", (int) (getResources().getDisplayMetrics().widthPixels * .75));
			int height = PreferenceUtils.getWindow_Height(this, id
					+ "height", (int) (getResources().getDisplayMetrics().heightPixels * .5));

			params = new AppWindowLayoutParams(id, width, height, pos_x, pos_y,
					100, 100);
		}
		return params;
	}

	@Override
	public int getFlags(int id) {
		// Five flags are combined by bitwise OR; since id is ignored, the mask is the same for
		// every maps window.
		return WindowFlags.FLAG_DECORATION_SYSTEM
				| WindowFlags.FLAG_BODY_MOVE_ENABLE
				| WindowFlags.FLAG_WINDOW_HIDE_ENABLE
				| WindowFlags.FLAG_WINDOW_BRING_TO_FRONT_ON_TAP
				| WindowFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE;
	}

	@Override
	public Animation getShowAnimation(int id) {
		// isExistingId decides between the left slide-in and the superclass's own show animation.
		return isExistingId(id) ? AnimationUtils.loadAnimation(this,
				android.R.anim.slide_in_left) : super.getShowAnimation(id);
	}

	@Override
	public Animation getHideAnimation(int id) {
		return AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
	}

}

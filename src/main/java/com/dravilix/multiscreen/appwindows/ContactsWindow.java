/*
 * Floating window that puts the view from ContactListScreen.getView into the frame that the
 * AppWindow base supplies, titled with the app name. getParams sizes the window from the screen
 * the first time this app is ever opened and clears a per-app first flag; after that it reads
 * position and size preferences keyed by the window id. Opening slides in from the left when
 * isExistingId reports the id and otherwise uses the base animation, and closing slides out to the
 * right.
 */
package com.dravilix.multiscreen.appwindows;

import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.dravilix.multiscreen.R;
import com.dravilix.multiscreen.bean.AppConstants;
import com.dravilix.multiscreen.contactlist.ContactListScreen;
import com.dravilix.multiscreen.utils.PreferenceUtils;
import com.dravilix.multiscreen.windowmanager.AppWindow;
import com.dravilix.multiscreen.windowmanager.Window;
import com.dravilix.multiscreen.windowmanager.WindowFlags;

public class ContactsWindow extends AppWindow {

	/**
	 * Written only by the first-run branch of getParams; later calls use local values.
	 */
	int Width;
	int Height;

	@Override
	public String getAppName() {
		return AppConstants.CONTACTS;
	}

	@Override
	public int getAppIcon() {
		return R.drawable.ic_contact;
	}

	@Override
	public String getTitle(int id) {
		return getAppName();
	}

	@Override
	public void createAndAttachView(int id, FrameLayout frame) {
		frame.addView(ContactListScreen.getView(this));
	}

	@Override
	public AppWindowLayoutParams getParams(int id, Window window) {
		AppWindowLayoutParams params = null;
		// The first flag is keyed by the app name, not by the id, so only the first contacts
		// window ever opened gets the automatic layout. On an 800x1280 screen that is
		// (int)(800*0.75)=600 by 640, placed at AUTO_POSITION.
		if (PreferenceUtils.getFirst(this, AppConstants.CONTACTS)) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			int screen_width = dm.widthPixels;
			int screen_height = dm.heightPixels;
			Width = (int) (screen_width * 0.75);
			Height = (int) (screen_height * 0.5);
			PreferenceUtils.setFirst(this, AppConstants.CONTACTS, false);
			params = new AppWindowLayoutParams(id, Width, Height, AUTO_POSITION,
					AUTO_POSITION, 100, 100);
		} else {
			// Each key joins the id and a suffix, so window 9 reads "9x", "9y", "9width" and
			// "9height".
			int pos_x = PreferenceUtils.getPositionWindow_x(this, id + "x");
			int pos_y = PreferenceUtils.getPositionWindow_y(this, id + "y");
			// With no saved size, the window takes the same share of the screen as on the first run.
			int width = PreferenceUtils.getWindow_Width(this, id + "width",
					(int) (getResources().getDisplayMetrics().widthPixels * 0.75));
			int height = PreferenceUtils.getWindow_Height(this, id + "height",
					(int) (getResources().getDisplayMetrics().heightPixels * 0.5));
			params = new AppWindowLayoutParams(id, width, height, pos_x, pos_y,100, 100);
		}
		return params;
	}

	@Override
	public int getFlags(int id) {
		// Returns the same five WindowFlags bits, combined with OR, for every id.
		return WindowFlags.FLAG_DECORATION_SYSTEM
				| WindowFlags.FLAG_BODY_MOVE_ENABLE
				| WindowFlags.FLAG_WINDOW_HIDE_ENABLE
				| WindowFlags.FLAG_WINDOW_BRING_TO_FRONT_ON_TAP
                | WindowFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE
                ;
	}

	@Override
	public Animation getShowAnimation(int id) {
		return isExistingId(id)? AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left) : super.getShowAnimation(id);
	}

	@Override
	public Animation getHideAnimation(int id) {
		return AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
	}

}

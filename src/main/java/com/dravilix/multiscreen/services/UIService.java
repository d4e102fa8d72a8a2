/*
 * Runs as a started Android service that puts a thin transparent touch strip, the notch, at the
 * screen edge named by the "mode" preference, and opens a side panel of app entries when that
 * strip is dragged far enough inward. Each start command runs initNotch, which builds the shared
 * params through setWindowManagerParamsNotch and attaches a touch listener that moves the notch.
 * On release past the threshold the listener vibrates and calls initPanelView. initPanelView
 * inflates the left or right layout, places it with setPanelViewParams and fills the list through
 * initListData. The push-back control hides the panel, and onDestroy removes the panel and any
 * notch still attached.
 */
package com.dravilix.multiscreen.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravilix.multiscreen.R;
import com.dravilix.multiscreen.adapters.AppListAdapter;
import com.dravilix.multiscreen.appwindows.BrowserWindow;
import com.dravilix.multiscreen.appwindows.CalculatorWindow;
import com.dravilix.multiscreen.appwindows.CameraWindow;
import com.dravilix.multiscreen.appwindows.ContactsWindow;
import com.dravilix.multiscreen.appwindows.FileExplorerWindow;
import com.dravilix.multiscreen.appwindows.GalleryWindow;
import com.dravilix.multiscreen.appwindows.MapWindow;
import com.dravilix.multiscreen.appwindows.SmsWindow;
import com.dravilix.multiscreen.bean.AppConstants;
import com.dravilix.multiscreen.bean.AppItem;
import com.dravilix.multiscreen.utils.PreferenceUtils;
import com.dravilix.multiscreen.windowmanager.AppWindow;

import java.util.ArrayList;

public class UIService extends Service implements View.OnClickListener {
	private static final String TAG = UIService.class.getSimpleName();
	/**
	 * Fraction of the screen width used for the notch; on a 1080 px wide screen it gives
	 * (int)(1080 * 0.05) = 54 px.
	 */
	private final float NOTCH_WIDTH = 0.05f;

	private View mPanelView;
	private ImageView mLeftImgViewNotch, mRightImgViewNotch;
	private WindowManager mWindowManagerPanel;
	private WindowManager mWindowManagerNotch;
	private WindowManager.LayoutParams mParamsPanel;

	private TextView mPushBackBtn;

	private LayoutInflater mInflater;

	// variables
	private String mStringMode;
	/**
	 * Rebuilt as a new list each time the panel is inflated, so entries never accumulate across
	 * openings.
	 */
	private ArrayList<AppItem> mAppList;
	private AppListAdapter adapter;

	// Views and notch layout
	private ListView mListViewApps;
	/**
	 * Layout params of whichever notch is current; they are replaced on every
	 * setWindowManagerParamsNotch call, and both touch listeners read and write this one object.
	 */
	private WindowManager.LayoutParams params;
	/**
	 * Screen width in pixels, captured when the notch params are built; the drag thresholds in
	 * both listeners are measured against it.
	 */
	private int windowWidth;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service only runs when started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Fetched once here because initPanelView inflates with it on every panel opening.
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The notch is rebuilt on every start command, so restarting the service after the
		// preference changes moves the notch to the new side.
		initNotch();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Any mode other than "left" (ignoring case) places the panel on the right; FLAG_NOT_FOCUSABLE
	 * keeps key input going to the window underneath.
	 */
	private void setPanelViewParams(String mode) {
		mParamsPanel = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

		if (mode.equalsIgnoreCase("left"))
			mParamsPanel.gravity = Gravity.LEFT;
		else
			mParamsPanel.gravity = Gravity.RIGHT;

		// initPanelView adds the panel with this manager, and its next call removes the old panel
		// through it, so this must run before any add.
		mWindowManagerPanel = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	}

	private void initPanelView() {
		// The mode defaults to "left". A panel still shown is removed before a new one is inflated
		// and added for the current side.
		if (mPanelView != null && mPanelView.isShown())
			mWindowManagerPanel.removeView(mPanelView);
		// The preference is read again here, so the side can differ from the mode the notch was
		// built with.
		if (PreferenceUtils.getFromPreferences(this, "mode", "left").equalsIgnoreCase("left")) {

			mPanelView = mInflater.inflate(R.layout.layout_left_panel, null);

			setPanelViewParams(PreferenceUtils.getFromPreferences(this, "mode", "left"));
			mWindowManagerPanel.addView(mPanelView, mParamsPanel);
		} else {
			mPanelView = mInflater.inflate(R.layout.layout_right_panel, null);
			setPanelViewParams(PreferenceUtils.getFromPreferences(this, "mode", "left"));
			mWindowManagerPanel.addView(mPanelView, mParamsPanel);
		}

		// The lookups run on the newly inflated view, after it has been added.
		mListViewApps = (ListView) mPanelView.findViewById(R.id.listviewSettings);
		mAppList = new ArrayList<AppItem>();

		mPushBackBtn = (TextView) mPanelView.findViewById(R.id.textview_pushback);
		mPushBackBtn.setOnClickListener(this);
		initListData();
	}

	@Override
	public void onClick(View v) {
		// Only the push-back id is handled; other clicks fall through with no effect.
		switch (v.getId()) {
		case R.id.textview_pushback:
			mPushBackBtn.setTextColor(getResources().getColor(R.color.bright_blue));
			if (mPanelView != null && mPanelView.isShown()) {
				Log.e(TAG, "inside removeView");
				// The panel is removed only while it is shown, which avoids removing a view that
				// is already detached.
				mWindowManagerPanel.removeView(mPanelView);
			}
			break;
		}
	}

	private void initListData() {
		mAppList.clear();

		// Declared outside the loop, so a name matching no branch keeps the previous entry's class
		// and icon, or null and 0 for the first entry.
		Class<? extends AppWindow> windowClass = null;
		int iAppIcon = 0;
		for (String appname : AppConstants.APPS_ARRAY) {

			AppItem appItem = new AppItem();
			appItem.setAppName(appname);
			if (appname.equals(AppConstants.BROWSER)) {
				iAppIcon = R.drawable.ic_browser;
				windowClass = BrowserWindow.class;
			} else if (appname.equals(AppConstants.CAMERA)) {
				iAppIcon = R.drawable.ic_camera;
				windowClass = CameraWindow.class;
			} else if (appname.equals(AppConstants.CALCULATOR)) {
				iAppIcon = R.drawable.ic_calculator;
				windowClass = CalculatorWindow.class;
			} else if (appname.equals(AppConstants.FILE_EXPLORER)) {
				iAppIcon = R.drawable.ic_file;
				windowClass = FileExplorerWindow.class;
			} else if (appname.equals(AppConstants.PHOTO_BROWSER)) {
				iAppIcon = R.drawable.ic_gallery;
				windowClass = GalleryWindow.class;
			} else if (appname.equals(AppConstants.SMS_VIEWER)) {
				iAppIcon = R.drawable.ic_sms;
				windowClass = SmsWindow.class;
			} else if (appname.equals(AppConstants.CONTACTS)) {
				iAppIcon = R.drawable.ic_contact;
				windowClass = ContactsWindow.class;
			} else if (appname.equals(AppConstants.MAPS)) {
				iAppIcon = R.drawable.ic_map;
				windowClass = MapWindow.class;
			}
			appItem.setWindowClass(windowClass);
			appItem.setIconResource(iAppIcon);
			mAppList.add(appItem);
		}

		// A new adapter is bound on each call, replacing the one from any earlier panel.
		adapter = new AppListAdapter(this, mAppList);
		mListViewApps.setAdapter(adapter);

	}

	// Setting up window manager params
	private void setWindowManagerParamsNotch(int notchId) {
		mWindowManagerNotch = (WindowManager) getSystemService(WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		mWindowManagerNotch.getDefaultDisplay().getMetrics(metrics);
		windowWidth = metrics.widthPixels;
		// The width is a fixed share of the screen and the height follows the image.
		params = new WindowManager.LayoutParams((int) (windowWidth * NOTCH_WIDTH), WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// Id 1 is the left notch at x = 0; otherwise x is the width minus the notch width, e.g.
		// 1080 - 54 = 1026.
		if (notchId == 1) {
			params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			params.x = 0;
		} else {
			params.gravity = Gravity.CENTER_VERTICAL;
			params.x = windowWidth - (int) (windowWidth * NOTCH_WIDTH);
		}
		params.y = 10;
	}

	// ---------------notch---------------------------------
	private void initNotch() {
		// The mode falls back to "left" when no preference is stored.
		mStringMode = PreferenceUtils.getFromPreferences(this, "mode", "left");
		Log.e("Mode TOP", mStringMode);
		if (mStringMode.equalsIgnoreCase("left")) {
			setWindowManagerParamsNotch(1);
			// A left notch from an earlier start command is removed, so only one is shown.
			if (mLeftImgViewNotch != null && mLeftImgViewNotch.getWindowToken() != null)
				mWindowManagerNotch.removeView(mLeftImgViewNotch);
			mLeftImgViewNotch = new ImageView(this);
			mLeftImgViewNotch.setId(1);
			mLeftImgViewNotch.setImageResource(R.drawable.pure_trans);
			// The old right notch stops reacting to touches before it is removed below.
			if (mRightImgViewNotch != null)
				mRightImgViewNotch.setOnTouchListener(null);
			mLeftImgViewNotch.setOnTouchListener(new View.OnTouchListener() {

				private int initialX;

				private int initialY;

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// The start position is saved so the notch can snap back on release.
						initialX = params.x;
						initialY = params.y;
						Log.e("window width xparam", windowWidth + " " + params.x);
						return true;
					case MotionEvent.ACTION_UP:
						Log.e("window width xparam", windowWidth + " " + params.x);
						// The panel opens only if the release lands at 20% of the width or more
						// (216 px on 1080) and the preference still says "left".
						if (params.x >= windowWidth * 0.2f) {
							mStringMode = PreferenceUtils.getFromPreferences(UIService.this, "mode", "left");
							if (mStringMode.equalsIgnoreCase("left")) {
								Log.e("Mode", mStringMode);
								Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
								// A single 100 ms pulse; -1 means the pattern does not repeat.
								vb.vibrate(new long[] { 0, 100, 0 }, -1);
								initPanelView();
							}
						}
						// The notch returns to its start on every release, whether or not the
						// panel opened.
						params.x = initialX;
						params.y = initialY;
						try {
							mWindowManagerNotch.updateViewLayout(mLeftImgViewNotch, params);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return true;
					case MotionEvent.ACTION_MOVE:
						Log.e("window width xparam", windowWidth + " " + params.x);
						// The left notch starts at x = 0, so x follows the finger's absolute
						// screen X; a finger at rawX 300 gives x = 300, past the 216 threshold.
						params.x = initialX + (int) (event.getRawX());
						params.y = initialY + (int) (event.getRawY());

						try {
							mWindowManagerNotch.updateViewLayout(mLeftImgViewNotch, params);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return true;
					}
					// Actions other than down, up and move are not consumed.
					return false;
				}
			});
			// The new notch is added before the opposite-side notch is removed; any failure in
			// that removal is ignored.
			mWindowManagerNotch.addView(mLeftImgViewNotch, params);
			try {
				if (mRightImgViewNotch != null)
					mWindowManagerNotch.removeView(mRightImgViewNotch);
			} catch (Exception e) {
			}
		} else {
			setWindowManagerParamsNotch(2);
			if (mRightImgViewNotch != null && mRightImgViewNotch.getWindowToken() != null)
				mWindowManagerNotch.removeView(mRightImgViewNotch);
			mRightImgViewNotch = new ImageView(this);
			mRightImgViewNotch.setId(2);
			mRightImgViewNotch.setImageResource(R.drawable.pure_trans);
			mRightImgViewNotch.setOnTouchListener(new View.OnTouchListener() {
				private int initialX;

				private int initialY;

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// Unlike the left listener, this one consumes every action through the return
					// true at the end.
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						initialX = params.x;
						initialY = params.y;
						Log.e("window width xparam", windowWidth + " " + params.x);

						break;
					case MotionEvent.ACTION_UP:
						Log.e("window width xparam", windowWidth + " " + params.x);
						// The right notch starts near x = 1026, so it must be dragged to 80% of
						// the width or less (864 px on 1080) while the mode is "right".
						if (params.x <= windowWidth * 0.8f) {
							mStringMode = PreferenceUtils.getFromPreferences(UIService.this, "mode", "left");
							if (mStringMode.equalsIgnoreCase("right")) {
								Log.e("Mode", mStringMode);
								Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
								vb.vibrate(new long[] { 0, 100, 0 }, -1);
								initPanelView();
							}
						}
						params.x = initialX;
						params.y = initialY;
						try {
							mWindowManagerNotch.updateViewLayout(mRightImgViewNotch, params);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case MotionEvent.ACTION_MOVE:
						Log.e("window width xparam", windowWidth + " " + params.x);
						// Here raw screen coordinates are used directly and are not added to
						// initialX.
						params.x = (int) (event.getRawX());
						params.y = (int) (event.getRawY());

						try {
							mWindowManagerNotch.updateViewLayout(mRightImgViewNotch, params);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
					return true;
				}
			});

			// This mirrors the left branch: the right notch is added, then any left notch is
			// removed with failures ignored.
			mWindowManagerNotch.addView(mRightImgViewNotch, params);
			try {
				if (mLeftImgViewNotch != null)
					mWindowManagerNotch.removeView(mLeftImgViewNotch);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onDestroy() {
		if (mPanelView != null && mPanelView.isShown())
			mWindowManagerPanel.removeView(mPanelView);
		// The manager is null if initNotch never ran, and the window-token checks skip notches
		// that are not attached.
		if (mWindowManagerNotch != null) {
			Log.d("on Destroy", "in on destroy");
			if (mLeftImgViewNotch != null && mLeftImgViewNotch.getWindowToken() != null)
				mWindowManagerNotch.removeView(mLeftImgViewNotch);
			// only remove the right notch while it is still attached
			if (mRightImgViewNotch != null && mRightImgViewNotch.getWindowToken() != null)
				mWindowManagerNotch.removeView(mRightImgViewNotch);
		}
		super.onDestroy();
	}
}

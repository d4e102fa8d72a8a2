/*
 * One Window is built per id by AppWindow.show and reused across hides. The constructor asks the
 * AppWindow for flags, decoration, body content and params, in that order, so createAndAttachView
 * always runs before getParams. Drags on the title bar, the resize corner or the body go to
 * DragListener, which writes straight into mParams and pushes them to WindowManager, and each
 * lifted finger stores the geometry in preferences keyed by id. dispatchTouchEvent reports the end
 * of every touch to the AppWindow for raising.
 */
package com.dravilix.multiscreen.windowmanager;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilix.multiscreen.R;
import com.dravilix.multiscreen.utils.PreferenceUtils;

/**
 * The floating window of one id: the body the AppWindow fills, in a title bar and resize corner
 * when it asks for FLAG_DECORATION_SYSTEM.
 */
public class Window extends FrameLayout {
	private final AppWindow mAppWindow;
	private final int mId;
	/**
	 * Read once when the window is built, so a later change in what getFlags returns does not
	 * reach an existing window.
	 */
	private final int mFlags;
	/**
	 * The same object goes to every addView and updateViewLayout, so edits made while dragging
	 * carry over across hide and show.
	 */
	AppWindow.AppWindowLayoutParams mParams;

	Window(final AppWindow appWindow, final int id) {
		super(appWindow);
		mAppWindow = appWindow;
		mId = id;
		mFlags = appWindow.getFlags(id);
		FrameLayout body;
		if (Utils.isSet(mFlags, WindowFlags.FLAG_DECORATION_SYSTEM)) {
			// Inflated against this for its layout params, then added by addView, so it becomes
			// child 0, the child AppWindow animates.
			addView(LayoutInflater.from(appWindow).inflate(R.layout.window_decoration, this, false));
			((ImageView) findViewById(R.id.window_icon)).setImageResource(appWindow.getAppIcon());
			((TextView) findViewById(R.id.window_title)).setText(appWindow.getTitle(id));
			View hide = findViewById(R.id.window_hide);
			// Without the hide flag the button is taken out of the layout; close is wired whenever
			// the window is decorated.
			if (Utils.isSet(mFlags, WindowFlags.FLAG_WINDOW_HIDE_ENABLE)) {
				hide.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						appWindow.hide(id);
					}
				});
			} else {
				hide.setVisibility(GONE);
			}
			findViewById(R.id.window_close).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					appWindow.close(id);
				}
			});
			// The title bar moves the window and the corner resizes it; both listeners edit this
			// window's mParams.
			findViewById(R.id.window_titlebar).setOnTouchListener(new DragListener(false));
			findViewById(R.id.window_corner).setOnTouchListener(new DragListener(true));
			body = (FrameLayout) findViewById(R.id.window_body);
		} else {
			// Undecorated, a plain frame is the whole window and also child 0.
			body = new FrameLayout(appWindow);
			addView(body);
		}
		if (Utils.isSet(mFlags, WindowFlags.FLAG_BODY_MOVE_ENABLE))
			body.setOnTouchListener(new DragListener(false));
		// Content is attached before getParams runs, so getParams receives a Window that already
		// holds it.
		appWindow.createAndAttachView(id, body);
		mParams = appWindow.getParams(id, this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Dispatched first, so children and drag listeners act before the window is raised.
		boolean handled = super.dispatchTouchEvent(event);
		// Only the lift counts, so a drag also ends with the window raised.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& Utils.isSet(mFlags, WindowFlags.FLAG_WINDOW_BRING_TO_FRONT_ON_TAP))
			mAppWindow.bringToFront(this);
		return handled;
	}

	/** Stores where the window is and how large, so getParams finds it again. */
	void save() {
		// Keys are the id plus a suffix: id 3 gives 3x, 3y, 3width and 3height.
		PreferenceUtils.setPositionWindow_x(mAppWindow, mId + "x", mParams.x);
		PreferenceUtils.setPositionWindow_y(mAppWindow, mId + "y", mParams.y);
		PreferenceUtils.setWindow_Width(mAppWindow, mId + "width", mParams.width);
		PreferenceUtils.setWindow_Height(mAppWindow, mId + "height", mParams.height);
	}

	/** Moves the window, or resizes it, by as far as the finger has gone since it went down. */
	private class DragListener implements OnTouchListener {
		private final boolean mResize;
		/**
		 * Raw screen coordinates, so the offset stays right while the window moves under the
		 * finger.
		 */
		private float mDownX, mDownY;
		/**
		 * Geometry at finger down; each move is measured from this, not from the last move, so
		 * truncation does not build up.
		 */
		private int mStartX, mStartY, mStartWidth, mStartHeight;

		DragListener(boolean resize) {
			mResize = resize;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = event.getRawX();
				mDownY = event.getRawY();
				mStartX = mParams.x;
				mStartY = mParams.y;
				mStartWidth = mParams.width;
				mStartHeight = mParams.height;
				return true;
			case MotionEvent.ACTION_MOVE:
				// The cast truncates toward zero, so movement under a pixel counts as 0.
				int dx = (int) (event.getRawX() - mDownX);
				int dy = (int) (event.getRawY() - mDownY);
				boolean limits = Utils.isSet(mFlags, WindowFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE);
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				if (mResize) {
					int width = mStartWidth + dx;
					int height = mStartHeight + dy;
					if (limits) {
						// The cap keeps the right and bottom edges on screen: at x = 100 on a
						// 1080-pixel screen the width can reach 980.
						width = Math.min(width, metrics.widthPixels - mParams.x);
						height = Math.min(height, metrics.heightPixels - mParams.y);
					}
					// The minimum is applied after the cap, so it wins when the two disagree.
					mParams.width = Math.max(width, mParams.minWidth);
					mParams.height = Math.max(height, mParams.minHeight);
				} else {
					int x = mStartX + dx;
					int y = mStartY + dy;
					if (limits) {
						// Clamped into 0 to screen size minus window size; min comes before max,
						// so a window wider than the screen ends at x = 0.
						x = Math.max(0, Math.min(x, metrics.widthPixels - mParams.width));
						y = Math.max(0, Math.min(y, metrics.heightPixels - mParams.height));
					}
					mParams.x = x;
					mParams.y = y;
				}
				// updateViewLayout throws for a view that is not attached, so only a window on
				// screen is updated.
				if (getParent() != null)
					mAppWindow.mWindowManager.updateViewLayout(Window.this, mParams);
				return true;
			case MotionEvent.ACTION_UP:
				// Saved once per gesture, not on every move.
				save();
				return true;
			}
			// Other actions, cancel among them, are not consumed and leave the geometry as last
			// moved, unsaved.
			return false;
		}
	}
}

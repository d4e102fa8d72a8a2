/*
 * Subclasses supply the app's name, icon, content, flags and layout params, and this base owns the
 * window table and all adding to and removing from WindowManager. Outside callers use the static
 * show and close, which only start the service, and onStartCommand then routes the action to the
 * instance show or close. A Window built for an id is cached in mWindows and reused by later
 * shows, content and all; hide only takes it off screen, and close also drops it. sFrontWindow is
 * static, so tracking of the front window spans every subclass.
 */
package com.dravilix.multiscreen.windowmanager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * A service that shows floating windows over other apps, one Window per id. show and close start
 * the service with what to do; a hidden window is kept until it is closed.
 */
public abstract class AppWindow extends Service {
	/**
	 * Action strings and the id extra travel inside the Intent from the static show and close to
	 * onStartCommand, so both ends must use these same constants.
	 */
	private static final String ACTION_SHOW = "com.dravilix.multiscreen.SHOW";
	private static final String ACTION_CLOSE = "com.dravilix.multiscreen.CLOSE";
	private static final String EXTRA_ID = "id";
	/** x or y of this value places the window in the middle of the screen. */
	protected static final int AUTO_POSITION = Integer.MIN_VALUE + 1;

	/** The window last put on top, among the windows of every AppWindow. */
	private static Window sFrontWindow;

	/**
	 * Set in onCreate, so it is null until the service has been created; Window uses it directly
	 * to push layout changes while dragging.
	 */
	WindowManager mWindowManager;
	/**
	 * Keyed by id. An entry survives hide and is removed only by close, so isExistingId is also
	 * true for a hidden window.
	 */
	private SparseArray<Window> mWindows = new SparseArray<Window>();
	/**
	 * Bound to the looper of the thread that builds the service, the main thread, so posted
	 * removals and re-adds run with the UI.
	 */
	private Handler mHandler = new Handler();

	public static void show(Context context, Class<? extends AppWindow> cls, int id) {
		// Starting the service creates it when needed; show(int) then does nothing if this id is
		// already on screen.
		context.startService(new Intent(context, cls).setAction(ACTION_SHOW).putExtra(EXTRA_ID, id));
	}

	public static void close(Context context, Class<? extends AppWindow> cls, int id) {
		context.startService(new Intent(context, cls).setAction(ACTION_CLOSE).putExtra(EXTRA_ID, id));
	}

	public abstract String getAppName();

	public abstract int getAppIcon();

	/**
	 * Called once per Window, from its constructor, with the frame to fill; showing a hidden
	 * window again does not call it.
	 */
	public abstract void createAndAttachView(int id, FrameLayout frame);

	/**
	 * Called after createAndAttachView, while the Window is still being built; the object returned
	 * is the one used for every later add and layout update of that window.
	 */
	public abstract AppWindowLayoutParams getParams(int id, Window window);

	public String getTitle(int id) {
		return getAppName();
	}

	/**
	 * 0 means no decoration, no hide button, no dragging, no raising on tap and no edge limits.
	 */
	public int getFlags(int id) {
		return 0;
	}

	/**
	 * Returning null from this or getHideAnimation skips the animation, and hide then removes the
	 * window with no delay.
	 */
	public Animation getShowAnimation(int id) {
		return AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
	}

	public Animation getHideAnimation(int id) {
		return AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
	}

	public boolean isExistingId(int id) {
		return mWindows.get(id) != null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Null: the service can only be started, never bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// An intent with no id extra acts on id 0.
			int id = intent.getIntExtra(EXTRA_ID, 0);
			if (ACTION_SHOW.equals(intent.getAction()))
				show(id);
			else if (ACTION_CLOSE.equals(intent.getAction()))
				close(id);
		}
		// Not sticky: a service the system kills is not restarted with a null intent, and its
		// windows are not rebuilt.
		return START_NOT_STICKY;
	}

	private void show(int id) {
		Window window = mWindows.get(id);
		// Already on screen: nothing to do and no animation replays.
		if (window != null && window.getParent() != null)
			return;
		// Asked before the id is kept, so a new id gets the animation of a new window.
		Animation animation = getShowAnimation(id);
		if (window == null) {
			// Constructing a Window calls back into getFlags, createAndAttachView and getParams.
			window = new Window(this, id);
			mWindows.put(id, window);
		}
		// A reused window keeps the params that earlier drags edited, so it comes back where it
		// was left.
		mWindowManager.addView(window, window.mParams);
		// Just added, so it is on top; save then stores its current position and size.
		sFrontWindow = window;
		window.save();
		if (animation != null)
			window.getChildAt(0).startAnimation(animation);
	}

	void hide(int id) {
		final Window window = mWindows.get(id);
		if (window == null || window.getParent() == null)
			return;
		Animation animation = getHideAnimation(id);
		long duration = 0;
		if (animation != null) {
			window.getChildAt(0).startAnimation(animation);
			// Removal waits for this long; with no animation a delay of 0 removes it on the next
			// pass of the message loop.
			duration = animation.getDuration();
		}
		// The window leaves the screen once the animation has played; it stays kept.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Checked again when the delay ends, since a close or an earlier posted removal
				// may already have taken the window off.
				if (window.getParent() != null)
					mWindowManager.removeViewImmediate(window);
			}
		}, duration);
	}

	void close(int id) {
		Window window = mWindows.get(id);
		if (window == null)
			return;
		// A hidden window has no parent, so it is only dropped from the table.
		if (window.getParent() != null)
			mWindowManager.removeViewImmediate(window);
		mWindows.remove(id);
		// Clearing the marker keeps the static field from holding a closed window, so the next
		// window tapped is raised.
		if (sFrontWindow == window)
			sFrontWindow = null;
	}

	void bringToFront(final Window window) {
		// Returning early stops repeated taps on the front window from re-adding it each time.
		if (window == sFrontWindow)
			return;
		// Marked at once, before the posted re-add runs, so a second tap in between returns early.
		sFrontWindow = window;
		// Re-added after the touch is handled, the window goes above the others.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// A window hidden or closed before this runs is left alone.
				if (window.getParent() != null) {
					mWindowManager.removeViewImmediate(window);
					// The same params go back in, so only the stacking changes, not place or size.
					mWindowManager.addView(window, window.mParams);
				}
			}
		});
	}

	/**
	 * Where a window is and how large, placed from the top left of the screen, and the least size
	 * resizing leaves it.
	 */
	public class AppWindowLayoutParams extends WindowManager.LayoutParams {
		/**
		 * Floors for width and height in Window's resize drag; moving is not affected.
		 */
		int minWidth, minHeight;

		public AppWindowLayoutParams(int id, int width, int height, int xpos, int ypos, int minWidth, int minHeight) {
			// Focusable so text fields in the window take typing; touches outside it go on to what
			// is below.
			super(width, height, TYPE_PHONE, FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
			// TOP and LEFT gravity make x and y offsets from the screen's top left corner, which
			// Window's drag and edge-limit math relies on.
			gravity = Gravity.TOP | Gravity.LEFT;
			// getResources here is the enclosing service's, which this inner class can reach.
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// Centres the window, taking width as a pixel count: a 400-wide window on a 1080-pixel
			// screen gets x = (1080 - 400) / 2 = 340.
			x = xpos == AUTO_POSITION ? (metrics.widthPixels - width) / 2 : xpos;
			y = ypos == AUTO_POSITION ? (metrics.heightPixels - height) / 2 : ypos;
			this.minWidth = minWidth;
			this.minHeight = minHeight;
		}
	}
}

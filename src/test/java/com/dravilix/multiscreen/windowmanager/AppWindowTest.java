/*
 * Drives the floating app windows under Robolectric and checks where they end up. show opens a
 * window by id, passes every queued service start to one calculator service, and returns the
 * newest view in the shadow window manager. The tests then send touch gestures and clicks to the
 * title bar, body, corner and buttons. They read the window's layout params to check moving, edge
 * limits, minimum size, hide and close, and stacking.
 */
package com.dravilix.multiscreen.windowmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dravilix.multiscreen.R;
import com.dravilix.multiscreen.appwindows.BrowserWindow;
import com.dravilix.multiscreen.appwindows.CalculatorWindow;
import com.dravilix.multiscreen.appwindows.CameraWindow;
import com.dravilix.multiscreen.appwindows.ContactsWindow;
import com.dravilix.multiscreen.appwindows.FileExplorerWindow;
import com.dravilix.multiscreen.appwindows.GalleryWindow;
import com.dravilix.multiscreen.appwindows.MapWindow;
import com.dravilix.multiscreen.appwindows.SmsWindow;
import com.dravilix.multiscreen.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppWindowTest {
	Application app = RuntimeEnvironment.getApplication();
	ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(WindowManager.class));
	/**
	 * Every intent from show goes to this one controller, so isExistingId reflects the windows it
	 * has opened.
	 */
	ServiceController<CalculatorWindow> calc = Robolectric.buildService(CalculatorWindow.class).create();
	DisplayMetrics dm = app.getResources().getDisplayMetrics();

	/**
	 * Drains all started-service intents before reading the view list, so the window is already
	 * added; the last view is the newest.
	 */
	Window show(int id) {
		AppWindow.show(app, CalculatorWindow.class, id);
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null)
			calc.withIntent(intent).startCommand(0, 0);
		List<View> views = wm.getViews();
		return (Window) views.get(views.size() - 1);
	}

	/**
	 * Presses at (500, 500), makes one move by dx, dy and releases, so the gesture is one step of
	 * exactly that size.
	 */
	static void drag(View v, int dx, int dy) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 500, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 500 + dx, 500 + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500 + dx, 500 + dy, 0));
	}

	static void assertPlace(Window w, int x, int y, int width, int height) {
		assertArrayEquals(new int[] { x, y, width, height },
				new int[] { w.mParams.x, w.mParams.y, w.mParams.width, w.mParams.height });
	}

	@Test
	public void dragMovesInsideScreenEdges() {
		Window w = show(1);
		// On a 1080x1920 screen this gives width 810, height 960, x 135 and y 480, a centered
		// window.
		int width = dm.widthPixels * 3 / 4, height = dm.heightPixels / 2;
		int x = (dm.widthPixels - width) / 2, y = (dm.heightPixels - height) / 2;
		assertPlace(w, x, y, width, height);
		drag(w.findViewById(R.id.window_titlebar), 5, -7);
		assertPlace(w, x + 5, y - 7, width, height);
		// Far past the edge, x stops at 1080 - 810 = 270 and y at 0, so the whole window stays on
		// screen.
		drag(w.findViewById(R.id.window_titlebar), 5000, -5000);
		assertPlace(w, dm.widthPixels - width, 0, width, height);
		// The body drags the window just as the title bar does.
		drag(w.findViewById(R.id.window_body), -5000, 5000);
		assertPlace(w, 0, dm.heightPixels - height, width, height);
	}

	@Test
	public void cornerResizesDownToMinimumAndUpToEdge() {
		Window w = show(1);
		int x = w.mParams.x, y = w.mParams.y;
		// The top-left stays fixed while the size shrinks to at most 100 by 100, then grows until
		// it reaches the screen's right and bottom edges.
		drag(w.findViewById(R.id.window_corner), -5000, -5000);
		assertPlace(w, x, y, 100, 100);
		drag(w.findViewById(R.id.window_corner), 5000, 5000);
		assertPlace(w, x, y, dm.widthPixels - x, dm.heightPixels - y);
	}

	@Test
	public void hideKeepsCloseForgetsAndReopenRestoresPlace() {
		Window w = show(1);
		w.findViewById(R.id.window_hide).performClick();
		// Runs a second of delayed main-looper work so the hide finishes before the view list is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(wm.getViews().contains(w));
		assertTrue(calc.get().isExistingId(1));
		assertSame(w, show(1));

		drag(w.findViewById(R.id.window_titlebar), -3, -4);
		drag(w.findViewById(R.id.window_corner), -20, -30);
		// After close, w still holds its last place, and the new window for id 1 must reuse it.
		w.findViewById(R.id.window_close).performClick();
		assertTrue(wm.getViews().isEmpty());
		assertFalse(calc.get().isExistingId(1));
		Window again = show(1);
		assertNotSame(w, again);
		assertPlace(again, w.mParams.x, w.mParams.y, w.mParams.width, w.mParams.height);
	}

	@Test
	public void newIdAfterFirstRunTakesScreenShareInEveryApp() {
		for (Class<? extends AppWindow> cls : Arrays.asList(BrowserWindow.class, CameraWindow.class, CalculatorWindow.class,
				FileExplorerWindow.class, GalleryWindow.class, SmsWindow.class, ContactsWindow.class, MapWindow.class)) {
			AppWindow service = Robolectric.buildService(cls).create().get();
			// Once the first run is marked done, a new id 7 gets 3/4 of the width and 1/2 of the
			// height.
			PreferenceUtils.setFirst(app, service.getAppName(), false);
			AppWindow.AppWindowLayoutParams p = service.getParams(7, null);
			assertArrayEquals(cls.getName(), new int[] { dm.widthPixels * 3 / 4, dm.heightPixels / 2 }, new int[] { p.width, p.height });
		}
	}

	@Test
	public void tapBringsToFront() {
		Window first = show(1);
		show(2);
		// A tap on the lower window must move it to index 1, the last of the two views.
		first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		first.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(first, wm.getViews().get(1));
	}
}

/*
 * Starts UIService and follows the windows it adds through the window manager shadow: the notch at
 * index 0, the panel, then app windows. A short drag on the notch leaves the panel closed, while
 * longer drags add it and return the notch to x 0. A panel row starts CalculatorWindow, whose
 * window must be titled, sized and focusable. Repeated starts keep one notch, and destroy removes
 * them all.
 */
package com.dravilix.multiscreen.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravilix.multiscreen.R;
import com.dravilix.multiscreen.appwindows.CalculatorWindow;
import com.dravilix.multiscreen.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UIServiceTest {
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow records every view added to the application's window manager, so counts and
	 * indexes here are the service's windows in the order they were added.
	 */
	ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(WindowManager.class));

	static void drag(View v, int x) {
		// Arguments are down time, event time, action, x, y and meta state; only x changes, so the
		// move is a horizontal drag of x pixels.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 0, 0));
	}

	@Test
	public void notchDragOpensPanelWhoseRowOpensAppWindow() {
		Robolectric.buildService(UIService.class).create().startCommand(0, 0);
		View notch = wm.getViews().get(0);
		assertNotNull(((ImageView) notch).getDrawable());
		int width = app.getResources().getDisplayMetrics().widthPixels;
		drag(notch, width / 10);
		assertEquals(1, wm.getViews().size());
		drag(notch, width / 2);
		drag(notch, width / 2);
		assertEquals(2, wm.getViews().size());
		assertEquals(0, ((WindowManager.LayoutParams) notch.getLayoutParams()).x);
		View panel = wm.getViews().get(1);
		ListView list = panel.findViewById(R.id.listviewSettings);
		assertEquals(8, list.getAdapter().getCount());

		// Clicking row 2's text starts CalculatorWindow; the loop below feeds every queued start
		// of it to one created service.
		list.getAdapter().getView(2, null, list).findViewById(R.id.textview_setting_item).performClick();
		ServiceController<CalculatorWindow> calc = Robolectric.buildService(CalculatorWindow.class).create();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			assertEquals(CalculatorWindow.class.getName(), intent.getComponent().getClassName());
			calc.withIntent(intent).startCommand(0, 0);
		}
		List<View> views = wm.getViews();
		assertEquals(3, views.size());
		View window = views.get(2);
		assertEquals("Calculator", ((TextView) window.findViewById(R.id.window_title)).getText().toString());
		assertEquals(R.drawable.ic_calculator,
				shadowOf(((ImageView) window.findViewById(R.id.window_icon)).getDrawable()).getCreatedFromResId());
		WindowManager.LayoutParams p = (WindowManager.LayoutParams) window.getLayoutParams();
		// Three quarters of the screen, centred: with a width of 320 pixels, the window is 240
		// wide at x 40.
		assertEquals(width * 3 / 4, p.width);
		assertEquals((width - p.width) / 2, p.x);
		// FLAG_NOT_FOCUSABLE is clear, so the window can take keyboard focus.
		assertEquals(0, p.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

		panel.findViewById(R.id.textview_pushback).performClick();
		assertFalse(wm.getViews().contains(panel));
	}

	@Test
	public void repeatedStartsKeepOneNotchAndStoppingLeavesNone() {
		ServiceController<UIService> service = Robolectric.buildService(UIService.class).create().startCommand(0, 0);
		service.startCommand(0, 1);
		assertEquals(1, wm.getViews().size());
		// Changing the mode and starting again still leaves one notch; the notch left after the
		// restarts has id 2.
		PreferenceUtils.storeInPreferences(app, "mode", "right");
		service.startCommand(0, 2);
		service.startCommand(0, 3);
		assertEquals(1, wm.getViews().size());
		assertEquals(2, wm.getViews().get(0).getId());
		service.destroy();
		assertTrue(wm.getViews().isEmpty());
	}
}

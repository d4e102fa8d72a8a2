/*
 * Drives the calculator view by clicking buttons by their labels and reads the display after each
 * key sequence. One view serves a whole test, so state carries from one key() call to the next.
 */
package com.dravilix.multiscreen.calculator;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dravilix.multiscreen.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
	private final View view = Calculator.getView(RuntimeEnvironment.getApplication());

	/**
	 * Each character finds every view whose text contains it, but only Buttons are clicked, so the
	 * display's own digits are never clicked.
	 */
	private String key(String keys) {
		for (char c : keys.toCharArray()) {
			ArrayList<View> found = new ArrayList<View>();
			view.findViewsWithText(found, "" + c, View.FIND_VIEWS_WITH_TEXT);
			for (View v : found) {
				if (v instanceof Button) v.performClick();
			}
		}
		return ((TextView) view.findViewById(R.id.textview_display)).getText().toString();
	}

	@Test
	public void evaluatesLeftToRight() {
		// Operators apply left to right as they are pressed: 12+7 shows 19 when x is pressed, then
		// x2= gives 19x2=38.
		assertEquals("19", key("12+7x"));
		assertEquals("38", key("2="));
	}

	@Test
	public void rules() {
		assertEquals("3.5", key("7/2="));
		assertEquals("1.25", key("1..25"));
		assertEquals("0", key("C"));
		assertEquals("0.5", key(".5"));
		assertEquals("-3", key("C0-3="));
		// A second operator replaces the first: 4+x5 is 4x5=20, then the result minus 2 gives 18.
		assertEquals("18", key("4+x5=-2="));
		assertEquals("9", key("8=1+8="));
	}
}

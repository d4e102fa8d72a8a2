/*
 * getView runs the private constructor, which inflates the layout into the static mParentView and
 * registers the new instance as click listener on every key; getView then returns that field at
 * once. The instance lives on only as that listener. All input goes through onClick, which keeps
 * three fields in step: mResult is the running total, mPending the operator still to apply, and
 * mNewNumber whether the display is about to restart.
 */
package com.dravilix.multiscreen.calculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dravilix.multiscreen.R;

/**
 * Pocket calculator: keys build the number on the display, an operator applies the one pending
 * before it (left to right, so 12 + 7 x 2 = 38), = shows the result and C clears.
 */
public class Calculator implements View.OnClickListener {

	/**
	 * Each id must exist in R.layout.calculator: the constructor calls setOnClickListener on every
	 * lookup, and a missing id makes findViewById return null and the constructor throw.
	 */
	private static final int[] KEYS = { R.id.button_0, R.id.button_1,
			R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5,
			R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9,
			R.id.button_point, R.id.button_plus, R.id.button_minus,
			R.id.button_multiply, R.id.button_divide, R.id.button_equal,
			R.id.button_clear };

	private static View mParentView;
	private TextView mTextDisplay;
	private double mResult;
	/**
	 * Empty means nothing pending, so the next operator or = copies the keyed value into mResult
	 * rather than combining it.
	 */
	private String mPending = "";
	// True when the next digit starts a new number instead of extending the display.
	private boolean mNewNumber = true;

	private Calculator(Context context) {
		mParentView = LayoutInflater.from(context).inflate(R.layout.calculator, null);
		mTextDisplay = (TextView) mParentView.findViewById(R.id.textview_display);
		for (int id : KEYS) {
			mParentView.findViewById(id).setOnClickListener(this);
		}
	}

	public static View getView(Context context) {
		new Calculator(context);
		return mParentView;
	}

	@Override
	public void onClick(View v) {
		// Keys are told apart by their label, not their id, so the buttons' texts must be exactly
		// C, ., the digits, +, -, x, / and =.
		String key = ((Button) v).getText().toString();
		String display = mTextDisplay.getText().toString();
		if (key.equals("C")) {
			mResult = 0;
			mPending = "";
			mNewNumber = true;
			mTextDisplay.setText("0");
		} else if (key.equals(".")) {
			if (mNewNumber) {
				mTextDisplay.setText("0.");
			} else if (!display.contains(".")) {
				mTextDisplay.setText(display + ".");
			}
			mNewNumber = false;
		} else if (Character.isDigit(key.charAt(0))) {
			// A lone 0 is replaced, so 0 then 7 shows 7 and not 07; right after an operator the
			// display starts again with this digit.
			mTextDisplay.setText(mNewNumber || display.equals("0") ? key : display + key);
			mNewNumber = false;
		} else {
			// An operator or =: apply the pending operator to the number just keyed.
			if (!mNewNumber) {
				double value = Double.parseDouble(display);
				if (mPending.equals("+")) {
					mResult += value;
				} else if (mPending.equals("-")) {
					mResult -= value;
				} else if (mPending.equals("x")) {
					mResult *= value;
				} else if (mPending.equals("/")) {
					// Double division never throws: 5 / 0 gives Infinity and 0 / 0 gives NaN,
					// which format then prints as text.
					mResult /= value;
				} else {
					mResult = value;
				}
				mTextDisplay.setText(format(mResult));
			}
			// = clears the pending operator, so 3 + 4 = shows 7 and a following x 2 = shows 14,
			// while a digit typed straight after = starts a new sum because mPending is empty.
			mPending = key.equals("=") ? "" : key;
			mNewNumber = true;
		}
	}

	private static String format(double value) {
		// Whole values print with no trailing .0 through the long cast, so 14.0 shows 14; the
		// infinity test keeps Infinity off that path, and NaN fails the equality and prints as
		// NaN.
		if (value == Math.rint(value) && !Double.isInfinite(value)) {
			return String.valueOf((long) value);
		}
		return String.valueOf(value);
	}
}

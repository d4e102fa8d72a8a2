/*
 * Shows a short-duration toast with the given text.
 */
package com.dravilix.multiscreen.utils;

import android.content.Context;
import android.widget.Toast;

public class Utility {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}

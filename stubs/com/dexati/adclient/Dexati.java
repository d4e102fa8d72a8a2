/*
 * Stand-in for the Dexati ad service, which is not served: it shows no ads. initialize does
 * nothing, and endAd stays false unless a test sets it.
 */
package com.dexati.adclient;

import android.content.Context;

public class Dexati {
	public static boolean endAd = false;

	public static void initialize(Context context) {
	}
}

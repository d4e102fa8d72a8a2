/*
 * Stand-in for the Dexati ad service's end-of-session screen: a plain, empty activity.
 */
package com.dexati.adclient;

import android.app.Activity;

public class EndWall extends Activity {
}

/*
 * Starts UIService whenever any broadcast reaches this receiver, since the intent's action is
 * never checked.
 */
package com.dravilix.multiscreen.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravilix.multiscreen.services.UIService;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, UIService.class));

	}

}

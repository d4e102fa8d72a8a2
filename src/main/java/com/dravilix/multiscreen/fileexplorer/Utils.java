/*
 * Hands a file to whichever installed activity views its type, through an implicit ACTION_VIEW
 * intent carrying a file URI. When no activity can take the intent, a toast is shown and nothing
 * is thrown to the caller.
 */
package com.dravilix.multiscreen.fileexplorer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dravilix.multiscreen.beans.FileUtils;
import com.dravilix.multiscreen.utils.Utility;

import java.io.File;

public class Utils {

	/**
	 * Asks Android to view the file with the MIME type of its extension. The context may be a
	 * service, so the activity starts in a new task.
	 */
	public static void startAppForFile(Context context, File file) {
		// Null for an unknown extension; the intent then carries the URI with no type.
		String mime = FileUtils.getMimeType(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), mime);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Utility.showToast(context, "No app found to open this file");
		}
	}
}

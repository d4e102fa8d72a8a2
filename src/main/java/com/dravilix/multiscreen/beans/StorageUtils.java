/*
 * Collects storage roots as StorageInfo pairs of a path and a label to show. The list is never
 * empty, because the primary external storage directory is added on every API level, with a fixed
 * English label chosen by Environment.isExternalStorageRemovable. Further volumes, each labelled
 * with the description the system gives, are appended only on API 30 and later.
 */
package com.dravilix.multiscreen.beans;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageUtils {

	/**
	 * A storage volume: its root folder and a name for the user.
	 */
	public static class StorageInfo {
		public final String path;
		private final String displayName;

		StorageInfo(String path, String displayName) {
			this.path = path;
			this.displayName = displayName;
		}

		public String getDisplayName() {
			return displayName;
		}
	}

	/**
	 * The primary external storage first, then the other volumes the device reports (their roots
	 * are known from Android 11 on).
	 */
	public static List<StorageInfo> getStorageList(Context context) {
		List<StorageInfo> list = new ArrayList<StorageInfo>();
		File primary = Environment.getExternalStorageDirectory();
		list.add(new StorageInfo(primary.getPath(),
				Environment.isExternalStorageRemovable() ? "SD card" : "Internal storage"));
		// StorageVolume.getDirectory exists from API 30 only, so older devices get just the
		// primary entry.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
			for (StorageVolume volume : sm.getStorageVolumes()) {
				File dir = volume.getDirectory();
				// getDirectory is null for a volume that is not mounted. The primary volume is
				// reported here as well, and the equals test on its File keeps it from being
				// listed twice when the paths match.
				if (dir != null && !dir.equals(primary)) {
					list.add(new StorageInfo(dir.getPath(), volume.getDescription(context)));
				}
			}
		}
		return list;
	}
}

/*
 * Maps a file name's extension to a MIME type through Android's MimeTypeMap, and that type to one
 * of four drawables. The file is never opened, so only its name decides the result.
 */
package com.dravilix.multiscreen.beans;

import android.webkit.MimeTypeMap;

import com.dravilix.multiscreen.R;

import java.io.File;

public class FileUtils {

	/**
	 * Icon for the kind of file the name's extension tells: image, audio, video or any other.
	 */
	public static int getFileIcon(File file) {
		String mime = getMimeType(file);
		// An extension MimeTypeMap does not know gives null, which gets the generic icon before
		// any prefix test runs.
		if (mime == null) {
			return R.drawable.ic_file;
		} else if (mime.startsWith("image/")) {
			return R.drawable.ic_file_image;
		} else if (mime.startsWith("audio/")) {
			return R.drawable.ic_file_audio;
		} else if (mime.startsWith("video/")) {
			return R.drawable.ic_file_video;
		}
		return R.drawable.ic_file;
	}

	/**
	 * The MIME type the file name's extension tells, or null when it tells none.
	 */
	public static String getMimeType(File file) {
		String name = file.getName();
		// Takes everything after the last dot, lower-cased: "Photo.JPG" gives "jpg" and "a.tar.gz"
		// gives "gz"; with no dot lastIndexOf is -1, so the whole name is used.
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
	}
}

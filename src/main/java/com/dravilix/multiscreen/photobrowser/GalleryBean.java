/*
 * One gallery item: the image file path from the media store.
 */
package com.dravilix.multiscreen.photobrowser;

public class GalleryBean {

	
	public String sdcardPath;

}

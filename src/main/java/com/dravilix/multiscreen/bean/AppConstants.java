/*
 * String constants naming each app, and APPS_ARRAY gathering them into one list. Order in the
 * array is what counts, not the order of the fields, and a constant left out of the array is not
 * part of that list.
 */
package com.dravilix.multiscreen.bean;

/**
 * Names of the apps listed in the panel, in the order the panel shows them.
 */
public class AppConstants {
	public static final String BROWSER = "Browser";
	public static final String CAMERA = "Camera";
	public static final String CALCULATOR = "Calculator";
	public static final String FILE_EXPLORER = "File Explorer";
	public static final String PHOTO_BROWSER = "Photo Browser";
	public static final String SMS_VIEWER = "SMS Viewer";
	public static final String CONTACTS = "Contacts";
	public static final String MAPS = "Maps";

	/**
	 * Eight entries: index 0 is BROWSER and index 7 is MAPS, following this literal rather than
	 * the field order above.
	 */
	public static final String[] APPS_ARRAY = { BROWSER, CAMERA, CALCULATOR, FILE_EXPLORER, PHOTO_BROWSER, SMS_VIEWER,
			CONTACTS, MAPS };
}

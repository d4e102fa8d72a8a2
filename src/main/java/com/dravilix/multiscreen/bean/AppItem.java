/*
 * Mutable holder that pairs an app's name with the AppWindow subclass that shows it and a drawable
 * resource id. Every field is null or 0 until its setter runs.
 */
package com.dravilix.multiscreen.bean;

import com.dravilix.multiscreen.windowmanager.AppWindow;

/**
 * One row of the app panel: the app's name, its floating window class and its icon.
 */
public class AppItem {
	private String appName;
	/**
	 * A class, not an instance, so it can be handed straight to AppWindow.show, which starts that
	 * service class.
	 */
	private Class<? extends AppWindow> windowClass;
	private int iconResource;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public Class<? extends AppWindow> getWindowClass() {
		return windowClass;
	}

	public void setWindowClass(Class<? extends AppWindow> windowClass) {
		this.windowClass = windowClass;
	}

	public int getIconResource() {
		return iconResource;
	}

	public void setIconResource(int iconResource) {
		this.iconResource = iconResource;
	}
}

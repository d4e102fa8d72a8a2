package com.dravilix.multiscreen.windowmanager;

/**
 * Flags an AppWindow returns from getFlags(id); tested with Utils.isSet.
 */
public class WindowFlags {
	/** Title bar (icon, title, Hide, Close) around the body, and a resize corner. */
	public static final int FLAG_DECORATION_SYSTEM = 1;
	/** Dragging the body moves the window, as dragging the title bar does. */
	public static final int FLAG_BODY_MOVE_ENABLE = 1 << 1;
	/** Shows the Hide button. */
	public static final int FLAG_WINDOW_HIDE_ENABLE = 1 << 2;
	/** A touch puts the window above the others. */
	public static final int FLAG_WINDOW_BRING_TO_FRONT_ON_TAP = 1 << 3;
	/** Moving and resizing keep the window inside the screen. */
	public static final int FLAG_WINDOW_EDGE_LIMITS_ENABLE = 1 << 4;
}

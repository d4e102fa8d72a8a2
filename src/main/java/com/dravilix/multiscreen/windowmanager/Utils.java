/*
 * Tests whether every bit of mask y is set in x, e.g. isSet(6, 2) is true.
 */
package com.dravilix.multiscreen.windowmanager;

public class Utils {
	/**
	 * 若有一个flag必须要是true，但是false也可取，那么可用内含逻辑判断
	 */
	public static boolean isSet(int x, int y) {
		return (x & y) == y;
	}
}

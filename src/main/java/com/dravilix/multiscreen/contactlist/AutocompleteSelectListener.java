/*
 * Declares one callback that receives the selected address as a string.
 */
package com.dravilix.multiscreen.contactlist;

public interface AutocompleteSelectListener {
	public void onItemSelect(String selectedAddress);
}

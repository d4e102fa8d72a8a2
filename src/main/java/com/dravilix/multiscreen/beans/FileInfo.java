/*
 * Mutable bean for one explorer row. selectionState has a setter but no getter here, icon holds a
 * drawable resource id, and fields stay null or false or 0 until set.
 */
package com.dravilix.multiscreen.beans;

/**
 * One row of the file explorer: the file's absolute path, whether it is selected, and its icon.
 */
public class FileInfo {
	private String fileName;
	private boolean selectionState;
	private int icon;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setSelectionState(boolean selectionState) {
		this.selectionState = selectionState;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}

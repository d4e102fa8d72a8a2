/*
 * Stand-in for Google Maps, which is not served: it draws no map and talks to no map service. It
 * only keeps what the code sets (map type, settings, markers, camera position) so it can be read.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;

	private int mMapType;
	private boolean mMyLocationEnabled;
	private final UiSettings mUiSettings = new UiSettings();
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private CameraPosition mCameraPosition;

	public void setMapType(int type) {
		mMapType = type;
	}

	public int getMapType() {
		return mMapType;
	}

	public void setMyLocationEnabled(boolean enabled) {
		mMyLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return mMyLocationEnabled;
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public void clear() {
		mMarkers.clear();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		mMarkers.add(marker);
		return marker;
	}

	/** The markers added since the last clear. */
	public List<Marker> getMarkers() {
		return mMarkers;
	}

	public void animateCamera(CameraUpdate update) {
		mCameraPosition = update.mCameraPosition;
	}

	/**
	 * Null until animateCamera is called, and then the new position applies at once; Google Maps
	 * animates the move.
	 */
	public CameraPosition getCameraPosition() {
		return mCameraPosition;
	}
}

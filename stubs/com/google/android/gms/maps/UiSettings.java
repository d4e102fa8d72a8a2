/*
 * Stand-in for Google Maps, which is not served: it draws no map and talks to no map service. It
 * only keeps what the code sets (map type, settings, markers, camera position) so it can be read.
 */
package com.google.android.gms.maps;

public class UiSettings {
	/**
	 * All start false here; in Google Maps they start enabled.
	 */
	private boolean mZoomControls, mMyLocationButton, mCompass, mRotateGestures, mZoomGestures;

	public void setZoomControlsEnabled(boolean enabled) {
		mZoomControls = enabled;
	}

	public boolean isZoomControlsEnabled() {
		return mZoomControls;
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
		mMyLocationButton = enabled;
	}

	public boolean isMyLocationButtonEnabled() {
		return mMyLocationButton;
	}

	public void setCompassEnabled(boolean enabled) {
		mCompass = enabled;
	}

	public boolean isCompassEnabled() {
		return mCompass;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		mRotateGestures = enabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		mZoomGestures = enabled;
	}
}

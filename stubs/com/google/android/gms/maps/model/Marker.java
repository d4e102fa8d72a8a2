/*
 * Stand-in for Google Maps, which is not served: it draws no map and talks to no map service. It
 * only keeps what the code sets (map type, settings, markers, camera position) so it can be read.
 */
package com.google.android.gms.maps.model;

public class Marker {
	private final LatLng mPosition;

	public Marker(MarkerOptions options) {
		// Drops the title, unlike Google Maps.
		mPosition = options.mPosition;
	}

	public LatLng getPosition() {
		return mPosition;
	}
}

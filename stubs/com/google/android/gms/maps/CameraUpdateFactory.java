/*
 * Stand-in for Google Maps, which is not served: it draws no map and talks to no map service. It
 * only keeps what the code sets (map type, settings, markers, camera position) so it can be read.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class CameraUpdateFactory {
	public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
		// Unlike Google Maps, this needs no prior initialization.
		return new CameraUpdate(cameraPosition);
	}
}

/*
 * Stand-in for Google Maps, which is not served: it draws no map and talks to no map service. It
 * only keeps what the code sets (map type, settings, markers, camera position) so it can be read.
 */
package com.google.android.gms.maps.model;

public class CameraPosition {
	public final LatLng target;
	public final float zoom;

	CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	public static class Builder {
		private LatLng mTarget;
		private float mZoom;

		public Builder target(LatLng target) {
			mTarget = target;
			return this;
		}

		public Builder zoom(float zoom) {
			mZoom = zoom;
			return this;
		}

		/**
		 * Accepts a null target; Google Maps throws on one.
		 */
		public CameraPosition build() {
			return new CameraPosition(mTarget, mZoom);
		}
	}
}

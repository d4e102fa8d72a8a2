/*
 * Stand-in for Google Maps, which is not served: it draws no map and talks to no map service. It
 * only keeps what the code sets (map type, settings, markers, camera position) so it can be read.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final GoogleMap mMap = new GoogleMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty here; in Google Maps this sets up the view.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public GoogleMap getMap() {
		return mMap;
	}
}

/*
 * Shadows Geocoder with a fake that reads lat,lng text, answers two addresses and records each
 * query. The test builds the map screen and checks the address field's Go action and the map's
 * type and controls. It then searches two places, checking that one marker sits on the first
 * answer with the camera centred there at zoom 15, and that empty text asks nothing.
 */
package com.dravilix.multiscreen.map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.dravilix.multiscreen.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapScreenTest.FakeGeocoder.class)
public class MapScreenTest {

	@Implements(Geocoder.class)
	public static class FakeGeocoder {
		/**
		 * Shared by every call, so the test can count how many searches reached the geocoder.
		 */
		static List<String> asked = new ArrayList<String>();

		// "a,b" answers (a,b) then (a+1,b+1)
		@Implementation
		protected List<Address> getFromLocationName(String name, int max) {
			asked.add(name);
			List<Address> list = new ArrayList<Address>();
			String[] p = name.split(",");
			for (int i = 0; i < 2; i++) {
				Address a = new Address(Locale.US);
				// For 21.2,81.4 the answers are (21.2, 81.4) then (22.2, 82.4); the marker must
				// use the first.
				a.setLatitude(Double.parseDouble(p[0]) + i);
				a.setLongitude(Double.parseDouble(p[1]) + i);
				list.add(a);
			}
			return list;
		}
	}

	@Test
	public void showsControlsAndMarksGeocodedAddress() {
		// AsyncTask work now runs at once on the calling thread, so the geocode finishes during
		// the editor action; the result is then delivered on the main looper, which idle() drains.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		View view = MapScreen.getView(RuntimeEnvironment.getApplication());
		GoogleMap map = ((MapView) view.findViewById(R.id.mapView)).getMap();
		EditText address = (EditText) view.findViewById(R.id.editText_address);
		EditorInfo info = new EditorInfo();
		// Creating the input connection fills info with the field's imeOptions; masking keeps only
		// the action bits, and the connection sends that action like the keyboard's Go key.
		InputConnection keyboard = address.onCreateInputConnection(info);
		int go = info.imeOptions & EditorInfo.IME_MASK_ACTION;
		assertEquals(EditorInfo.IME_ACTION_GO, go);
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
		assertTrue(map.isMyLocationEnabled() && map.getUiSettings().isZoomControlsEnabled()
				&& map.getUiSettings().isCompassEnabled() && map.getUiSettings().isMyLocationButtonEnabled());

		for (String text : new String[] {"21.2,81.4", "48.8,2.3"}) {
			address.setText(text);
			keyboard.performEditorAction(go);
			shadowOf(Looper.getMainLooper()).idle();
			String[] p = text.split(",");
			// The second search still leaves one marker, so the earlier marker is replaced, not
			// added to.
			assertEquals(1, map.getMarkers().size());
			LatLng at = map.getMarkers().get(0).getPosition();
			assertEquals(Double.parseDouble(p[0]), at.latitude, 1e-9);
			assertEquals(Double.parseDouble(p[1]), at.longitude, 1e-9);
			assertEquals(at.latitude, map.getCameraPosition().target.latitude, 1e-9);
			assertEquals(at.longitude, map.getCameraPosition().target.longitude, 1e-9);
			assertEquals(15f, map.getCameraPosition().zoom, 0);
		}
		address.setText("");
		keyboard.performEditorAction(go);
		shadowOf(Looper.getMainLooper()).idle();
		// Empty text sends no query: the count stays at the two searches, and the last marker
		// remains.
		assertEquals(2, FakeGeocoder.asked.size());
		assertEquals(1, map.getMarkers().size());
	}
}

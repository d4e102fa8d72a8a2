package com.dravilix.multiscreen.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dravilix.multiscreen.R;

import java.io.IOException;
import java.util.List;

/**
 * Map view with an address box. getView builds one and hands back only its inflated layout; the
 * object itself is not kept.
 */
public class MapScreen extends FragmentActivity {

	private GoogleMap mMap;
	private Context mContext;
	/**
	 * Static so that getView can return the view the constructor just inflated. Each call replaces
	 * it.
	 */
	private static View mParentView;
	private MarkerOptions mMapMarker;
	private String mAddress;

	/**
	 * Private constructor; instances are only created through getView.
	 * */
	private MapScreen(Context context) {
		// An empty bundle is passed to MapView.onCreate, so no saved map state is restored.
		Bundle bundle = new Bundle();
		mContext = context;
		// Must run before the findViewById calls below, because it is what sets mParentView.
		setMapContentView(R.layout.activity_map);

		final MapView mapView = (MapView) mParentView.findViewById(R.id.mapView);

		// onCreate and then onResume drive the MapView lifecycle by hand, since no host forwards
		// these calls to it.
		mapView.onCreate(bundle);
		mapView.onResume();
		// getMap may return null. initializeMap and the geocode result both check for that.
		mMap = mapView.getMap();
		initializeMap();
		final EditText editTextAddress = (EditText) mParentView.findViewById(R.id.editText_address);
		editTextAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the Go action starts a lookup. Returning false leaves the editor's default
				// handling of the action in place.
				if (actionId == EditorInfo.IME_ACTION_GO) {
					String address = editTextAddress.getText().toString();
					Log.e("MapScreen", "onEditorAction " + address);
					// Empty input never starts a geocode.
					if (TextUtils.isEmpty(address) == false) {
						mAddress = address;
						getLocationFromAddress();
					}
				}
				return false;
			}
		});

	}


	/**
	 * Inflates the layout used as the map screen's view
	 */ 
	@SuppressLint("NewApi")
	private void setMapContentView(int layoutResId) {
		mParentView = LayoutInflater.from(mContext).inflate(layoutResId, null);		
	}

	/**
	 * Static function used to get the instance of the View
	 */ 
	public static View getView(Context context) {
		new MapScreen(context);
		return mParentView;
	}

	/**
	 * Sets the map type and turns on the controls and gestures. It does nothing when getMap
	 * returned null.
	 */
	private void initializeMap() {
		if (mMap != null) {
			// Changing map type
			mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);	
			// Needs a location permission at runtime, or the map refuses to enable the my-location
			// layer.
			mMap.setMyLocationEnabled(true);
			mMap.getUiSettings().setZoomControlsEnabled(true);
			mMap.getUiSettings().setMyLocationButtonEnabled(true);
			mMap.getUiSettings().setCompassEnabled(true);
			mMap.getUiSettings().setRotateGesturesEnabled(true);
			mMap.getUiSettings().setZoomGesturesEnabled(true);

		}
	}

	/**
	 * Clears any earlier marker, puts a single marker at the address, and animates the camera
	 * there at zoom 15.
	 */
	private void showLocationOnMap(Address locationAddress) {
		mMap.clear();
		mMapMarker= new MarkerOptions().position(new LatLng(locationAddress.getLatitude(), locationAddress.getLongitude())).title(mAddress);

		// Initialises the maps library before CameraUpdateFactory is used below.
		MapsInitializer.initialize(mContext);
		mMap.addMarker(mMapMarker);

		CameraPosition cameraPosition = new CameraPosition.Builder()
		.target(new LatLng(locationAddress.getLatitude(), locationAddress.getLongitude())).zoom(15).build();

		mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
	}

	// An AsyncTask class for accessing the GeoCoding Web 
	private class GeocoderTask extends AsyncTask<String, Void, List<Address>>{

		/**
		 * Runs off the UI thread because the geocoder may do a network lookup. It returns up to 3
		 * matches, or null after an IOException.
		 */
		@Override
		protected List<Address> doInBackground(String... locationName) {
			// Creating an instance of Geocoder class 
			Geocoder geocoder = new Geocoder(mContext.getApplicationContext());  
			List<Address> addresses = null;
			try {
				Log.e("MapScreen", "do in adreess = " + locationName[0]);
				//Get address from Location, First String contains the location name
				addresses = geocoder.getFromLocationName(locationName[0],3);
				Log.e("MapScreen", "do in adreess = " + addresses);
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("MapScreen", "catch " + e.getMessage());
			}
			return addresses;
		}

		/**
		 * Runs on the UI thread, so it may touch mMap. Only the first match is shown. A null or
		 * empty result, or no map, leaves the map unchanged.
		 */
		@Override
		protected void onPostExecute(List<Address> addresses) {
			Log.e("MapScreen", "on post adreess = " + addresses);
			if(addresses!=null && addresses.size()>0 && mMap != null){
				Address location = addresses.get(0);
				showLocationOnMap(location);
			}
		}
	}

	/**
	 * Each Go press starts a new task on the address last stored in mAddress.
	 */
	private void getLocationFromAddress() {
		// Get coordinates from Location Name
		new GeocoderTask().execute(mAddress);
	}
}

/*
 * Settings activity that stops the panel service, shows two radio-style options for the side the
 * panel uses, and starts the service again. The choice lives in the "mode" preference: init reads
 * it to mark the current option, and onLeft and onRight write it and then call startService. A
 * back press while the ad client's endAd flag is set opens the end-wall activity and finishes this
 * one. The onAd methods each open a store page for one fixed package.
 */
package com.dravilix.multiscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dexati.adclient.Dexati;
import com.dexati.adclient.EndWall;
import com.dravilix.multiscreen.services.UIService;
import com.dravilix.multiscreen.utils.PreferenceUtils;

/*
 * Lets the user choose the side of the app panel and (re)starts the panel service.
 */
public class SettingScreen extends Activity {

	private TextView mOptionLeftPanel;
	private TextView mOptionRightPanel;
	
	private Drawable radioSelected;
	private Drawable radioNormal;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Stopping here and starting again at the end of onCreate makes the service go through a
		// new creation rather than only receiving another start command, unless something still
		// holds it bound.
		this.stopService(new Intent(this, UIService.class));
		// Must come before setContentView, because the platform rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.starter);
		PreferenceUtils.getFromPreferencesWithDefault(this, "mode", "left");
		init();
		startService(new Intent(this, UIService.class));
		Dexati.initialize(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the end wall only when the ad client reports endAd; finish removes this
		// screen, so leaving the wall does not come back here. Other keys, and back while the flag
		// is clear, take the default path.
		if (keyCode == KeyEvent.KEYCODE_BACK &&Dexati.endAd)
		{
			Intent endWall = new Intent(SettingScreen.this,EndWall.class);
			startActivity(endWall);
			finish();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Initialises UI.
	 */
	private void init() {
		mOptionLeftPanel = (TextView) findViewById(R.id.option_left_panel);
		mOptionRightPanel = (TextView) findViewById(R.id.option_right_panel);
		radioSelected = getResources().getDrawable(R.drawable.radiobtn_selected);
		// setCompoundDrawables draws with the drawable's own bounds, so both drawables get their
		// minimum size once here and are reused as they are by onLeft and onRight.
		radioSelected.setBounds(0, 0, radioSelected.getMinimumWidth(), radioSelected.getMinimumHeight());
		radioNormal = getResources().getDrawable(R.drawable.radiobtn_normal);
		radioNormal.setBounds(0, 0, radioNormal.getMinimumWidth(), radioNormal.getMinimumHeight());
		// Any stored value other than "left", in any letter case, marks the right option; a
		// missing key reads as the default "left".
		String mode = PreferenceUtils.getFromPreferences(this, "mode", "left");
		if (mode.equalsIgnoreCase("left")){
			mOptionLeftPanel.setCompoundDrawables(radioSelected, null, null, null);
			mOptionRightPanel.setCompoundDrawables(radioNormal, null, null, null);
		} else {
			mOptionLeftPanel.setCompoundDrawables(radioNormal, null, null, null);
			mOptionRightPanel.setCompoundDrawables(radioSelected, null, null, null);
		}
		
	}

	public void onLeft(View view) {
		// The mode is saved before startService, so the start request is made after the new value
		// is stored.
		PreferenceUtils.storeInPreferences(this, "mode", "left");
		mOptionLeftPanel.setCompoundDrawables(radioSelected, null, null, null);
		mOptionRightPanel.setCompoundDrawables(radioNormal, null, null, null);
		startService(new Intent(this, UIService.class));
	}

	public void onRight(View view) {
		PreferenceUtils.storeInPreferences(this, "mode", "right");
		mOptionLeftPanel.setCompoundDrawables(radioNormal, null, null, null);
		mOptionRightPanel.setCompoundDrawables(radioSelected, null, null, null);
		startService(new Intent(this, UIService.class));
	}
	
	/**
	 * Builds a view intent for the store details page of one fixed package, and
	 * FLAG_ACTIVITY_NEW_TASK starts it in its own task; onAd2 to onAd6 do the same with other
	 * packages.
	 */
	public void onAd1(View view)
	{
		Intent i = new Intent(Intent.ACTION_VIEW, 
				Uri.parse("market://details?id=com.example.promoapp1"));
	    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(i);
	}
	public void onAd2(View view)
	{
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.example.promoapp2"));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
 	}
	public void onAd3(View view)
	{
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.example.promoapp3"));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
 	}
	
	public void onAd4(View view)
	{

        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.example.promoapp4"));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
 	}
	public void onAd5(View view)
	{
        Intent i = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.example.promoapp5"));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
	}
	public void onAd6(View view)
	{
		   Intent i = new Intent(Intent.ACTION_VIEW,
	                Uri.parse("market://details?id=com.example.promoapp6"));
	        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(i);
	}
}

/*
 * Robolectric tests of the settings activity. They check which side option carries the selected
 * radio drawable on start and after clicks, that each choice is stored and starts UIService, that
 * Back opens the end-wall activity and finishes only when the ad client's endAd flag is set, and
 * that every promo button opens its own market page in a new task. Each test builds the screen
 * with setupActivity and reads the results through Robolectric shadows.
 */
package com.dravilix.multiscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dexati.adclient.Dexati;
import com.dexati.adclient.EndWall;
import com.dravilix.multiscreen.services.UIService;
import com.dravilix.multiscreen.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {

	@After
	public void resetAds() {
		// endAd is static and outlives a single test, so it is put back after each one.
		Dexati.endAd = false;
	}

	/**
	 * The chosen side shows in the left compound drawable, index 0, of the option's TextView; the
	 * shadow tells which resource it was created from.
	 */
	private static int mark(SettingScreen screen, int id) {
		TextView option = (TextView) screen.findViewById(id);
		return shadowOf(option.getCompoundDrawables()[0]).getCreatedFromResId();
	}

	private static Intent nextService() {
		// Takes one entry from the services recorded as started, so each call also discards the
		// entry it returns.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	@Test
	public void opensWithStoredSideMarkedAndStartsService() {
		SettingScreen screen = Robolectric.setupActivity(SettingScreen.class);
		// With no mode stored, left is the default side.
		assertEquals(R.drawable.radiobtn_selected, mark(screen, R.id.option_left_panel));
		assertEquals(R.drawable.radiobtn_normal, mark(screen, R.id.option_right_panel));
		// Creating the screen starts UIService.
		assertEquals(UIService.class.getName(), nextService().getComponent().getClassName());

		// Stored in capitals while a click stores lower case, so the second screen also checks
		// that the stored side is read without regard to case.
		PreferenceUtils.storeInPreferences(screen, "mode", "RIGHT");
		screen = Robolectric.setupActivity(SettingScreen.class);
		assertEquals(R.drawable.radiobtn_normal, mark(screen, R.id.option_left_panel));
		assertEquals(R.drawable.radiobtn_selected, mark(screen, R.id.option_right_panel));
	}

	@Test
	public void choosingASideStoresItMovesTheMarkAndRestartsService() {
		SettingScreen screen = Robolectric.setupActivity(SettingScreen.class);
		// Drops the service start from creation, so the assertion after the click sees the start
		// the click caused.
		nextService();
		screen.findViewById(R.id.option_right_panel).performClick();
		// The default passed is the other side, so the expected value can only have come from the
		// store.
		assertEquals("right", PreferenceUtils.getFromPreferences(screen, "mode", "left"));
		assertEquals(R.drawable.radiobtn_selected, mark(screen, R.id.option_right_panel));
		assertEquals(R.drawable.radiobtn_normal, mark(screen, R.id.option_left_panel));
		assertEquals(UIService.class.getName(), nextService().getComponent().getClassName());

		screen.findViewById(R.id.option_left_panel).performClick();
		assertEquals("left", PreferenceUtils.getFromPreferences(screen, "mode", "right"));
		assertEquals(R.drawable.radiobtn_selected, mark(screen, R.id.option_left_panel));
	}

	@Test
	public void backOpensEndWallOnlyWhenTheAdServiceAsks() {
		SettingScreen screen = Robolectric.setupActivity(SettingScreen.class);
		// With endAd false, Back starts no activity and the screen does not finish.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(screen.isFinishing());

		Dexati.endAd = true;
		// onKeyDown returns true, so the key is consumed.
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(EndWall.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void eachPromoOpensItsMarketPage() {
		SettingScreen screen = Robolectric.setupActivity(SettingScreen.class);
		// The first child of android.R.id.content is the layout root; its own first child holds
		// the promo buttons, found by walking its direct children.
		ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		content = (ViewGroup) content.getChildAt(0);
		int promo = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof Button) {
				content.getChildAt(i).performClick();
				Intent open = shadowOf(screen).getNextStartedActivity();
				promo++;
				// promo counts from 1, so the nth Button in layout order must open the package
				// whose name ends in that number.
				assertEquals("market://details?id=com.example.promoapp" + promo, open.getDataString());
				// Masked, so the test passes as long as NEW_TASK is among the flags, whatever else
				// is set.
				assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		// Exactly six Buttons among the direct children; a Button deeper in the tree is not
		// counted.
		assertEquals(6, promo);
	}
}

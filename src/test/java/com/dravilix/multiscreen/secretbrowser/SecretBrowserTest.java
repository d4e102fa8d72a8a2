/*
 * Builds the browser screen with a fresh database handler and drives it through the address field,
 * its buttons and the WebViewClient callbacks. The shadow WebView records loads and history but
 * runs no pages, so the tests call onPageStarted, onPageFinished and shouldOverrideUrlLoading
 * themselves. The tests cover address completion, progress and back or forward state, links handed
 * to other apps, and bookmarks.
 */
package com.dravilix.multiscreen.secretbrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravilix.multiscreen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SecretBrowserTest {
	Application app = RuntimeEnvironment.getApplication();
	View root;
	WebView web;
	ShadowWebView sw;
	WebViewClient client;

	@Before
	public void open() {
		// Clears the cached handler, so this test does not reuse a handler and bookmarks from an
		// earlier test's application.
		ReflectionHelpers.setStaticField(DatabaseHandler.class, "databaseHandler", null);
		root = SecretBrowserActivity.getView(app);
		web = root.findViewById(R.id.WebView);
		sw = shadowOf(web);
		client = sw.getWebViewClient();
	}

	void tap(int id) { root.findViewById(id).performClick(); }

	int shown(int id) { return root.findViewById(id).getVisibility(); }

	/**
	 * Returns the resource id the image's drawable was created from, which tells the enabled and
	 * disabled arrow pictures apart.
	 */
	int img(int id) { return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId(); }

	void go(String typed) {
		EditText address = root.findViewById(R.id.editText_address);
		address.setText(typed);
		address.onEditorAction(EditorInfo.IME_ACTION_GO);
	}

	@Test
	public void addressNavigationAndProgress() {
		go("example.com");
		assertEquals("http://example.com", sw.getLastLoadedUrl());
		go("https://a.org/x");
		assertEquals("https://a.org/x", sw.getLastLoadedUrl());

		client.onPageStarted(web, "http://b.org/", null);
		assertEquals(View.VISIBLE, shown(R.id.progressbar_loading));
		assertEquals("http://b.org/", ((TextView) root.findViewById(R.id.editText_address)).getText().toString());

		// History a then b with b current: back is possible and forward is not, which
		// onPageFinished turns into enabled and disabled buttons.
		sw.pushEntryToHistory("http://a.org/");
		sw.pushEntryToHistory("http://b.org/");
		client.onPageFinished(web, "http://b.org/");
		assertEquals(View.INVISIBLE, shown(R.id.progressbar_loading));
		assertTrue(root.findViewById(R.id.imageview_back).isEnabled());
		assertFalse(root.findViewById(R.id.imageview_forward).isEnabled());
		assertEquals(R.drawable.selector_button_back, img(R.id.imageview_back));
		assertEquals(R.drawable.btn_next_disabled, img(R.id.imageview_forward));
		tap(R.id.imageview_refresh);
		assertEquals("http://b.org/", sw.getLastLoadedUrl());

		tap(R.id.imageview_back);
		assertEquals("http://a.org/", web.getUrl());
		// With a current, the states flip: back off, forward on.
		client.onPageFinished(web, "http://a.org/");
		assertFalse(root.findViewById(R.id.imageview_back).isEnabled());
		assertTrue(root.findViewById(R.id.imageview_forward).isEnabled());
		assertEquals(R.drawable.btn_pre_disabled, img(R.id.imageview_back));
		assertEquals(R.drawable.selector_button_forward, img(R.id.imageview_forward));
		tap(R.id.imageview_forward);
		assertEquals("http://b.org/", web.getUrl());
	}

	@Test
	public void outsideLinksGoToAnotherApp() {
		// A non-web link returns true, so the WebView does not load it; an activity is started
		// with the link as data and NEW_TASK set.
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:123"));
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals("tel:123", i.getDataString());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertNull(sw.getLastLoadedUrl());
		assertFalse(client.shouldOverrideUrlLoading(web, "http://b.org/"));
		// a redirect of a typed address stays in the window, once
		go("youtube.com");
		assertFalse(client.shouldOverrideUrlLoading(web, "http://m.youtube.com/"));
		assertTrue(client.shouldOverrideUrlLoading(web, "http://m.youtube.com/"));
		assertNotNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void bookmarks() {
		// Opening bookmarks hides the web layout and, while the list is empty, shows the message
		// view.
		tap(R.id.imageview_show_bookmarks);
		assertEquals(View.VISIBLE, shown(R.id.relative_bookmark));
		assertEquals(View.VISIBLE, shown(R.id.textview_msg));
		assertEquals(View.GONE, shown(R.id.LinearLayout_Web_View));

		client.onPageFinished(web, "http://a.org/");
		tap(R.id.imageview_add_bookmark);
		client.onPageFinished(web, "http://b.org/");
		tap(R.id.imageview_add_bookmark);
		assertEquals("bookmark saved", ShadowToast.getTextOfLatestToast());
		// Differs only in case from the first bookmark and is refused as a duplicate, so the
		// comparison ignores case.
		client.onPageFinished(web, "HTTP://A.org/");
		tap(R.id.imageview_add_bookmark);
		assertEquals("bookmard already added", ShadowToast.getTextOfLatestToast());

		assertEquals(View.GONE, shown(R.id.textview_msg));
		ListView list = root.findViewById(R.id.listView_bookmark);
		// Two bookmarks, newest first: position 0 is b and position 1 is a.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("http://a.org/", ((TextView) row.findViewById(R.id.textview_bookmark)).getText().toString());
		assertEquals("http://b.org/", ((BookMarkInfo) list.getItemAtPosition(0)).getBookMark());

		// Tapping a bookmark loads it and swaps the bookmark panel back to the web view.
		list.performItemClick(row, 1, 0);
		assertEquals("http://a.org/", sw.getLastLoadedUrl());
		assertEquals(View.GONE, shown(R.id.relative_bookmark));
		assertEquals(View.VISIBLE, shown(R.id.LinearLayout_Web_View));
	}
}

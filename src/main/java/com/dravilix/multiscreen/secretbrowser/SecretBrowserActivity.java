/*
 * Builds a self-contained browser view from a layout: a WebView with back, forward, refresh and
 * bookmark buttons, an address bar, and a bookmark list backed by DatabaseHandler. getView
 * constructs an instance. The constructor inflates the layout into the static mParentView, looks
 * up the widgets, wires the listeners, and then getView returns that view. Pages load through
 * loadUrlOnWebView, and the WebView client keeps mLastUrl, the address bar, the progress bar and
 * the back/forward buttons in step with each page while handing some URLs to other apps. Bookmarks
 * are saved from mLastUrl and shown by swapping the bookmark panel in for the web panel.
 */
package com.dravilix.multiscreen.secretbrowser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravilix.multiscreen.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Not an Activity subclass: it is built from a Context, and its only listener role is taking
 * clicks on bookmark rows.
 */
public class SecretBrowserActivity implements AdapterView.OnItemClickListener{

	private ImageView mButtonBack;
	private ImageView mButtonForward;
	private ImageView mButtonRefresh;
	private ImageView mButtonAddBookmark;
	private ImageView mButtonShowBookmarks;
	private ProgressBar mProgressBarLoading;
	private EditText mEditTextAddress;
	private DatabaseHandler mDatabaseHandler;
	private RelativeLayout mRelativeLayoutBookmark;
	private LinearLayout mLinearLayoutWebView;
	private ListView mListViewBookmark;
	private TextView mTextViewMsg;
	/**
	 * Copy of the stored bookmarks used only for duplicate checks; it is refreshed at the start of
	 * each addBookMark call.
	 */
	private ArrayList<BookMarkInfo> mBookmarkList;
	 /**
	  * Tracks whether the bookmark panel currently replaces the web panel; each swap between the
	  * two panels sets it.
	  */
	 private boolean isBookmarkShowing = false;
	 private boolean isIntentFired = false;
	 /**
	  * Set when the user submits the address bar. The next shouldOverrideUrlLoading call reads it,
	  * skips the external-app routing and clears it, so only one URL is exempt.
	  */
	 private boolean isAddressBarData = false;
	 /**
	  * Static, so each construction replaces the view that getView returns.
	  */
	 private static View mParentView;
	/**
	 * Fresh copy of the stored bookmarks handed to the list adapter each time the panel is shown.
	 */
	private ArrayList<BookMarkInfo> mBookMarkInfos;
	private BookmarkAdapter mAdapter;
	private Context mContext;
	

	private WebView mWebView;
	/**
	 * URL that refresh and add-bookmark act on; loadUrlOnWebView and onPageFinished both overwrite
	 * it.
	 */
	private String mLastUrl;

	public SecretBrowserActivity(Context context) {
		mContext =context;
		// Must run before init, because init finds every widget through mParentView; listeners are
		// set after init because they need those widgets.
		setContentView(R.layout.activity_secret_browser);

		init();
		setListenerForButton();
		mEditTextAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Other IME actions fall through without loading anything.
				if (actionId == EditorInfo.IME_ACTION_GO) {

					isAddressBarData = true;
					loadUrlOnWebView(mEditTextAddress.getText().toString()
							.trim());
					// hide keypad
					InputMethodManager imm = (InputMethodManager) mContext
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							mEditTextAddress.getWindowToken(), 0);
					mRelativeLayoutBookmark.setVisibility(View.GONE);
					mLinearLayoutWebView.setVisibility(View.VISIBLE);
					isBookmarkShowing = false;
				}

				// Returning false reports the action as not consumed, even after a load.
				return false;
			}

		});

	}

	private void setContentView(int layoutResId) {
		mParentView = LayoutInflater.from(mContext).inflate(layoutResId, null);
		
	}

	/**
	 * The new instance is not kept; only its inflated view is returned, with the listeners still
	 * holding the instance.
	 */
	public static View getView(Context context) {
		new SecretBrowserActivity(context);
		return mParentView;
	}

	protected void onResume() {

	}

	private void loadUrlOnWebView(String url) {

		if (url != null) {
			if (!url.startsWith("http://")
					&& !url.startsWith("https://")) {
				url = "http://" + url;
			}
			mLastUrl = url;
			mWebView.loadUrl(url);
		}

	}

	private void setListenerForButton() {

		mButtonBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (mWebView.canGoBack()) {
					mWebView.goBack();
				}

			}
		});
		mButtonForward.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (mWebView.canGoForward()) {
					mWebView.goForward();

				}

			}
		});
		mButtonRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Reloads through loadUrlOnWebView, so the stored URL gets the same scheme
				// handling as typed input.
				if (!TextUtils.isEmpty(mLastUrl)) {
					loadUrlOnWebView(mLastUrl);
				}

			}
		});
		mButtonAddBookmark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				addBookMark();

			}
		});
		mButtonShowBookmarks.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				showBookMarks();
			}
		});

	}

	protected void onDestroy() {
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	private void init() {
		mWebView = (WebView) mParentView.findViewById(R.id.WebView);
		// LOAD_NO_CACHE makes each load fetch from the network instead of using cached copies.
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadsImagesAutomatically(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mListViewBookmark = (ListView) mParentView.findViewById(R.id.listView_bookmark);
		mRelativeLayoutBookmark = (RelativeLayout) mParentView.findViewById(R.id.relative_bookmark);
		mLinearLayoutWebView = (LinearLayout) mParentView.findViewById(R.id.LinearLayout_Web_View);

		mProgressBarLoading = (ProgressBar) mParentView.findViewById(R.id.progressbar_loading);
		mButtonBack = (ImageView) mParentView.findViewById(R.id.imageview_back);
		mButtonForward = (ImageView) mParentView.findViewById(R.id.imageview_forward);
		mButtonRefresh = (ImageView) mParentView.findViewById(R.id.imageview_refresh);
		mButtonAddBookmark = (ImageView) mParentView.findViewById(R.id.imageview_add_bookmark);
		mButtonShowBookmarks = (ImageView) mParentView.findViewById(R.id.imageview_show_bookmarks);
		mEditTextAddress = (EditText) mParentView.findViewById(R.id.editText_address);
		mTextViewMsg = (TextView) mParentView.findViewById(R.id.textview_msg);

		mWebView.setWebChromeClient(new CustomWebChromeClient());
		mWebView.setWebViewClient(new CustomWebViewClient());


		mLastUrl = "www.google.com";
		mListViewBookmark.setOnItemClickListener(this);
		
		
		mDatabaseHandler = DatabaseHandler.getInstance(mContext);
		mWebView.setBackgroundResource(R.drawable.bg_bookmark);
		
		

	}

	public void addBookMark() {
		// Reloaded from the database first, because isBookmarkAlreadyAdded reads mBookmarkList.
		mBookmarkList = (ArrayList<BookMarkInfo>) mDatabaseHandler
				.getBookMarkInfo();
		// The bookmark is the last requested or finished URL, not the text currently in the
		// address bar.
		final String url = mLastUrl;
		if (!isBookmarkAlreadyAdded(url)) {

			BookMarkInfo bookmarkInfo = new BookMarkInfo();
			bookmarkInfo.setBookMark(url);
			mDatabaseHandler.insert(DatabaseConstants.TABLE_SECRET_BROWSER,
					bookmarkInfo, null);
			Toast.makeText(mContext, "bookmark saved", Toast.LENGTH_SHORT)
					.show();
			// Reopens the panel from the database, so the new entry shows at once.
			showBookMarks();

		} else {
			Toast.makeText(mContext, "bookmard already added",
					Toast.LENGTH_SHORT).show();
		}

	}

	public void showBookMarks() {
		mRelativeLayoutBookmark.setVisibility(View.VISIBLE);
		mLinearLayoutWebView.setVisibility(View.GONE);
		isBookmarkShowing = true;
		mBookMarkInfos = (ArrayList<BookMarkInfo>) mDatabaseHandler
				.getBookMarkInfo();
		// An empty result shows the message view instead of an empty list.
		if (mBookMarkInfos.size() < 1) {
			mTextViewMsg.setVisibility(View.VISIBLE);
			mListViewBookmark.setVisibility(View.GONE);
		} else {
			// A new adapter is built on each call, from the list just read.
			mAdapter = new BookmarkAdapter(
					mContext, mBookMarkInfos);
			mListViewBookmark.setAdapter(mAdapter);
			mListViewBookmark.setVisibility(View.VISIBLE);
			mTextViewMsg.setVisibility(View.GONE);
		}
	}

	private boolean isBookmarkAlreadyAdded(String url) {
		boolean b = false;
		for (int i = 0; i < mBookmarkList.size(); i++) {
			if (mBookmarkList.get(i).getBookMark().equalsIgnoreCase(url)) {
				b = true;
				break;
			} else {
				b = false;
			}
		}

		return b;
	}

	private class CustomWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Stays true for matched tel, mail, market, geo and listed-site URLs, so the WebView
			// does not load them; they are handed to another app.
			boolean bIsOverridedUrlLoading = true;
			// When the address bar submitted this URL, matching is skipped and the default
			// handling decides.
			if(!isAddressBarData) {
				if(url!=null && (url.toLowerCase(Locale.getDefault()).startsWith(AppConstant.TEL) ||
					 url.toLowerCase(Locale.getDefault()).startsWith(AppConstant.MAIL) ||
					url.toLowerCase(Locale.getDefault()).startsWith(AppConstant.MARKET) ||
					url.toLowerCase(Locale.getDefault()).startsWith(AppConstant.GEO)
					|| url.contains(AppConstant.PLAY_STORE) || url.contains(AppConstant.YOUTUBE) || url.contains(AppConstant.TWITTER)
					|| url.contains(AppConstant.MAP))) {
				
					// FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity
					// context.
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(i);
					isIntentFired = true;
				} else {
					isAddressBarData = false;
					
					// The default WebViewClient returns false here, so the WebView loads the URL
					// itself.
					bIsOverridedUrlLoading = super.shouldOverrideUrlLoading(view, url);
				}
			
			} else {
				isAddressBarData = false;
				bIsOverridedUrlLoading = super.shouldOverrideUrlLoading(view, url);
			}
			return bIsOverridedUrlLoading;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			mProgressBarLoading.setVisibility(View.VISIBLE);
			// Mirrors every starting page, redirects included, into the address bar.
			mEditTextAddress.setText(url);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Stores the final URL after redirects, so refresh reloads the page that actually
			// finished.
			mLastUrl = url;
			mProgressBarLoading.setVisibility(View.INVISIBLE);
			setBackForwardButtonStatus();

		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	private class CustomWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Feeds the WebView's 0 to 100 progress value straight to the bar.
			mProgressBarLoading.setProgress(newProgress);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from the adapter set in showBookMarks, so it is a BookMarkInfo.
		BookMarkInfo bookMarkInfo = (BookMarkInfo) parent.getItemAtPosition(position);
		String url = bookMarkInfo.getBookMark();
		loadUrlOnWebView(url);
		mRelativeLayoutBookmark.setVisibility(View.GONE);
		mLinearLayoutWebView.setVisibility(View.VISIBLE);
		isBookmarkShowing = false;
		

	}
	
	
	/**
	 * Runs after each finished page, so both buttons and their icons reflect the current history.
	 */
	private void setBackForwardButtonStatus() {
		if (!mWebView.canGoBack()) {
			mButtonBack.setEnabled(false);
			mButtonBack.setImageResource(R.drawable.btn_pre_disabled);
		} else {
			mButtonBack.setEnabled(true);
			mButtonBack.setImageResource(R.drawable.selector_button_back);
		}
		if (!mWebView.canGoForward()) {
			mButtonForward.setEnabled(false);
			mButtonForward.setImageResource(R.drawable.btn_next_disabled);
		} else {
			mButtonForward.setEnabled(true);
			mButtonForward
					.setImageResource(R.drawable.selector_button_forward);
		}
	}
	
	
	
	
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Adds a single item whose id is the pressed view's id, titled with AppConstant.DELETE.
		menu.add(0, v.getId(), 0, AppConstant.DELETE);

	}

	/**
	 * method to handle onContextItemSelected
	 */

	public boolean onContextItemSelected(MenuItem item) {
		// Reports every selection as not handled.
		return false;

	}

}

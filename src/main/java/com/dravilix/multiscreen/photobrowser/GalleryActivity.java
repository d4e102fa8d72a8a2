/*
 * Builds a standalone photo browser view. getView stores the context, inflates the gallery layout,
 * configures the shared image loader and wires a grid plus a full-screen preview. A background
 * thread lists image paths from the external media store and hands them to the grid adapter
 * through a handler. Tapping a cell decodes that file, scaled for the screen, and swaps the grid
 * for the preview; the back button swaps them back. The view, context and preview bitmap are
 * static, so each getView call replaces the view, and destroy releases the last bitmap.
 */
package com.dravilix.multiscreen.photobrowser;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravilix.multiscreen.R;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;

public class GalleryActivity implements AdapterView.OnItemClickListener {

	private GridView gridGallery;
	private Handler handler;
	private GalleryAdapter adapter;

	private ImageLoader imageLoader;

	private static View mParentView;
	private static Bitmap bitmapImage;
	/**
	 * Set by getView before construction; setContentView, the image loader and the media query all
	 * read it from here, not from the constructor argument.
	 */
	private static Context mContext;
	private ArrayList<GalleryBean> galleryList;
	private RelativeLayout mRelativeLayoutGallery;
	private RelativeLayout mRelativeLayoutPreview;
	private Button mButtonBack;
	private ImageView mImageViewPreview;

	/**
	 * Inflating must come first because init looks up views in mParentView, and the loader must be
	 * configured before init hands it to the adapter.
	 */
	private GalleryActivity(Context context) {
		Log.v("gallery", "GalleryActivity called");
		setContentView(R.layout.gallery);
		initImageLoader();
		init();
	}

	/**
	 * The function used to initialize the UI for the gallery
	 */
	private void setContentView(int layoutResId) {
		mParentView = LayoutInflater.from(mContext).inflate(layoutResId, null);

	}

	/**
	 * Static function used to get the instance of the View
	 */
	public static View getView(Context context) {
		Log.v("gallery", "getView called");
		mContext = context;
		new GalleryActivity(mContext);
		return mParentView;

	}

	/**
	 * Configures the process-wide ImageLoader singleton with disc caching, images scaled exactly
	 * to their target size, 16-bit RGB_565 bitmaps and a memory cache of weak references.
	 */
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(
				mContext).defaultDisplayImageOptions(defaultOptions)
				.memoryCache(new WeakMemoryCache());

		ImageLoaderConfiguration config = builder.build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);

	}

	private void init() {
		handler = new Handler();
		gridGallery = (GridView) mParentView.findViewById(R.id.gridGallery);
		mRelativeLayoutGallery = (RelativeLayout) mParentView
				.findViewById(R.id.layout_gallery);
		mRelativeLayoutPreview = (RelativeLayout) mParentView
				.findViewById(R.id.layout_preview);
		mImageViewPreview = (ImageView) mParentView
				.findViewById(R.id.imageview_preview);
		mButtonBack = (Button) mParentView.findViewById(R.id.button_back);
		gridGallery.setOnItemClickListener(this);
		gridGallery.setFastScrollEnabled(true);
		adapter = new GalleryAdapter(mContext, imageLoader);
		gridGallery.setSmoothScrollbarEnabled(true);
		gridGallery.setAdapter(adapter);
		mButtonBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only visibility changes; the decoded bitmap stays in bitmapImage.
				mRelativeLayoutPreview.setVisibility(View.GONE);
				mRelativeLayoutGallery.setVisibility(View.VISIBLE);
			}
		});


		// The media store is read on this new thread, which then ends; handler belongs to the
		// thread that ran init, so addAll runs on that thread.
		new Thread() {

			@Override
			public void run() {
				final ArrayList<GalleryBean> photos = getGalleryPhotos();
				handler.post(new Runnable() {

					@Override
					public void run() {
						adapter.addAll(photos);
					}
				});
			}

		}.start();
	}

	private ArrayList<GalleryBean> getGalleryPhotos() {
		galleryList = new ArrayList<GalleryBean>();

		// No projection, selection or sort order, so this returns every column of every external
		// image row in the provider's default order.
		Cursor cur = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
		while (cur.moveToNext()) {
			GalleryBean galleryObj = new GalleryBean();
			int columnIndex = cur.getColumnIndex(MediaStore.Images.Media.DATA);
			galleryObj.sdcardPath = cur.getString(columnIndex);
			galleryList.add(galleryObj);
		}
		cur.close();
		// Reversed so the last row returned shows first; onItemClick indexes this same list, so
		// its order must match what the adapter shows.
		Collections.reverse(galleryList);
		return galleryList;
	}

	/**
	 * position is the grid position. It matches galleryList because that same list was passed to
	 * addAll. The file is decoded at a power-of-two scale that leaves each side under twice the
	 * screen's, and the grid is swapped for the preview.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.v("pathm", galleryList.get(position).sdcardPath);		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the dimensions into outWidth and outHeight, without
		// allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(galleryList.get(position).sdcardPath, options);
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		options.inSampleSize = 1;
		// Example: a 4000x3000 photo on a 1080x1920 screen. At 1, 4000/2 = 2000 is at least 1080,
		// so the sample size doubles to 2. At 2, 1000 and 750 are both below the screen sides, so
		// the file decodes at 2000x1500.
		while (options.outWidth / (options.inSampleSize * 2) >= metrics.widthPixels
				|| options.outHeight / (options.inSampleSize * 2) >= metrics.heightPixels)
			options.inSampleSize *= 2;
		options.inJustDecodeBounds = false;
		// Kept in the static field so destroy can recycle it; each tap replaces the reference.
		bitmapImage = BitmapFactory.decodeFile(galleryList.get(position).sdcardPath, options);
		mImageViewPreview.setImageBitmap(bitmapImage);
		mRelativeLayoutGallery.setVisibility(View.GONE);
		mRelativeLayoutPreview.setVisibility(View.VISIBLE);

	}
	/**
	 * Clears the reference after recycling, so a second call does nothing; the preview ImageView
	 * must no longer be drawing this bitmap.
	 */
	public static void destroy(){
		if(bitmapImage!=null){
			bitmapImage.recycle();
			bitmapImage=null;
		}
	}



}

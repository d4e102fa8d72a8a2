/*
 * Serves a cursor of two image paths through the media authority and builds the gallery screen. It
 * waits for the grid to fill, checks that the cursor was read off the test thread and that the
 * first cell loads the newest image, then taps it to open the preview and presses back. The cursor
 * subclass records the thread that moves it.
 */
package com.dravilix.multiscreen.photobrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.dravilix.multiscreen.R;
import com.dravilix.multiscreen.sms.FakeProvider;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
	@Test
	public void gridOfMediaImagesNewestFirstTapPreviewsBackReturns() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		final Thread[] readOn = new Thread[1];
		MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA}) {
			@Override
			public boolean onMove(int from, int to) {
				readOn[0] = Thread.currentThread();
				return super.onMove(from, to);
			}
		};
		String[] paths = new String[2];
		// The newest image is four times the screen's width: the preview shows it at a quarter.
		int wide = 4 * ctx.getResources().getDisplayMetrics().widthPixels + 4;
		for (int i = 0; i < 2; i++) {
			paths[i] = new File(ctx.getCacheDir(), i + ".png").getPath();
			FileOutputStream out = new FileOutputStream(paths[i]);
			// Cursor row 0 is a 3 by 3 image and row 1 is wide by 4; grid cell 0 must show row 1,
			// so the grid reverses cursor order.
			Bitmap.createBitmap(i == 0 ? 3 : wide, 3 + i, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			c.addRow(new Object[] {paths[i]});
		}
		FakeProvider.uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		FakeProvider.cursor = c;
		Robolectric.setupContentProvider(FakeProvider.class, "media");

		View v = GalleryActivity.getView(ctx);
		GridView grid = v.findViewById(R.id.gridGallery);
		// Polls up to 500 times at 10 ms, about 5 seconds, idling the main looper so that results
		// posted from the background load are applied.
		for (int i = 0; i < 500 && grid.getCount() < 2; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, grid.getCount());
		// Fails if the screen moved the cursor on the test thread, where the screen was built.
		assertNotSame(Thread.currentThread(), readOn[0]);
		ImageView cell = grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageview_gallery_item);
		String asked = ImageLoader.getInstance().getLoadingUriForView(cell);
		// The key the loader holds for the cell starts with the file URI of the wide image
		// followed by an underscore, so only that prefix is compared.
		assertTrue(asked, asked.startsWith("file://" + paths[1] + "_"));

		grid.performItemClick(null, 0, 0);
		View preview = v.findViewById(R.id.layout_preview);
		assertEquals(View.VISIBLE, preview.getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.layout_gallery).getVisibility());
		ImageView big = v.findViewById(R.id.imageview_preview);
		assertEquals(wide / 4, ((BitmapDrawable) big.getDrawable()).getBitmap().getWidth());
		v.findViewById(R.id.button_back).performClick();
		assertEquals(View.GONE, preview.getVisibility());
		assertEquals(View.VISIBLE, v.findViewById(R.id.layout_gallery).getVisibility());
	}
}

/*
 * Boots the app under Robolectric the way a launcher would. It resolves the package's launch
 * intent and drives that activity through setup. It then takes the service the activity asked to
 * start and creates and starts it with the same intent. Last, it walks the activity's window to
 * print every visible text and draws the window into a PNG. The order matters: the started-service
 * queue holds an entry only after the activity's lifecycle has run.
 */
package com.dravilix.multiscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric: the launcher activity, then the service it starts. Prints the
 * screen's texts and writes its picture to target/screen.png. Run: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dravilix.multiscreen");
		System.out.println("Launcher activity: " + launch.getComponent().getClassName());
		// setup() runs create, start, resume and visible, so the window and its decor view exist
		// before they are read below.
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// The shadow application queues every intent passed to startService; this takes the first
		// one the activity sent.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Flags 0 and start id 1 stand for a first plain start of the service.
		Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class),
				started).create().startCommand(0, 1);
		System.out.println("Started service: " + started.getComponent().getClassName());
		View root = screen.getWindow().getDecorView();
		printTexts(root);
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// FileOutputStream does not create folders, so the target directory must already exist
		// under the working directory.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen picture: target/screen.png");
	}

	/**
	 * Depth-first, parent before children, so texts print in view-tree order; Button and EditText
	 * are TextViews too and are printed.
	 */
	private static void printTexts(View view) {
		// isShown is false if this view or any ancestor is not visible, so hidden branches print
		// nothing.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("Screen text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}

/*
 * Builds the camera screen and drives its surface callbacks by hand. It checks that the preview
 * runs on the holder while the surface exists and that the camera is stopped and released when the
 * surface goes.
 */
package com.dravilix.multiscreen.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

@RunWith(RobolectricTestRunner.class)
public class CameraScreenTest {
	@Test
	public void previewsWhileSurfaceLivesThenReleases() {
		SurfaceView view = (SurfaceView) CameraScreen.getView(RuntimeEnvironment.getApplication());
		FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		// The screen registered itself as the holder's callback, so the first callback is the
		// screen instance.
		CameraScreen screen = (CameraScreen) holder.getCallbacks().iterator().next();
		screen.surfaceCreated(holder);
		// mCamera is set only by surfaceCreated, so it is read after that call.
		ShadowCamera camera = shadowOf(screen.mCamera);
		assertTrue(camera.isPreviewing());
		assertSame(holder, camera.getPreviewDisplay());
		screen.surfaceDestroyed(holder);
		assertFalse(camera.isPreviewing());
		assertTrue(camera.isReleased());
	}
}

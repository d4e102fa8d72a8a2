/*
 * Builds a bare SurfaceView on each call and ties the android.hardware.Camera preview to the life
 * of that surface. getView hands back the view through the static mParentView set by the
 * constructor. mCamera is non-null only between surfaceCreated and surfaceDestroyed, which the
 * surface callbacks always call in that order.
 */
package com.dravilix.multiscreen.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * Live camera preview on a SurfaceView. The camera is opened when the surface is created and
 * released when it is destroyed, so closing the window frees the camera.
 */
public class CameraScreen implements SurfaceHolder.Callback {

	private static View mParentView;
	Camera mCamera;

	private CameraScreen(Context context) {
		SurfaceView surfaceView = new SurfaceView(context);
		SurfaceHolder holder = surfaceView.getHolder();
		holder.addCallback(this);
		// Push buffers let the camera feed frames straight into the surface; very old Android
		// versions need this, and newer ones ignore the call.
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mParentView = surfaceView;
	}

	/**
	 * The instance is not kept. It stays alive through the callback registered on the holder.
	 */
	public static View getView(Context context) {
		new CameraScreen(context);
		return mParentView;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Camera.open() with no argument opens the first back-facing camera.
		mCamera = Camera.open();
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.e("camera", "preview display", e);
		}
		// Preview starts only after the display is attached, as the Camera API expects.
		mCamera.startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stopped before release, since a released Camera cannot be used; nulling the field lets
		// the next surfaceCreated open a fresh one.
		mCamera.stopPreview();
		mCamera.release();
		mCamera = null;
	}
}

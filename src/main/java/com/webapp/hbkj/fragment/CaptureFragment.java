/*
 * Scans QR codes from the camera's live preview. The SurfaceView built in onCreateView is the
 * whole screen. initView registers this fragment for its surface events, and surfaceCreated opens
 * the camera and sends every preview frame to onPreviewFrame. Each frame's luminance goes to
 * QRCodeReader. The first success calls onDecoded, which releases the camera, plays beep, sets the
 * result and finishes the activity. releaseCamera clears camera to null, so the calls from
 * onDecoded, surfaceDestroyed and onDestroy can come in any order.
 */
package com.webapp.hbkj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hospital.xafy.R;

/**
 * Shows the camera's preview and decodes its frames until one holds a QR code, then beeps and
 * returns it as the extra "code".
 */
public class CaptureFragment extends BaseFragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private final QRCodeReader reader = new QRCodeReader();
	private SurfaceView surfaceView;
	private Camera camera;
	private MediaPlayer beep;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Made here so it exists before onActivityCreated, where initView registers the callback.
		surfaceView = new SurfaceView(getActivity());
		return surfaceView;
	}

	@Override
	protected void initView() {
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	protected void initData() {
		// MediaPlayer.create returns null when the sound cannot be prepared, which is why every
		// use of beep checks for null.
		beep = MediaPlayer.create(getActivity(), R.raw.beep);
	}

	@Override
	protected void initListener() {
		if (beep != null) {
			beep.setOnCompletionListener(new ReplayOnCompletionListener(this));
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Camera.open opens the first back-facing camera and returns null when there is none.
			// The next line then throws, and the catch handles that case too.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "无法打开相机", Toast.LENGTH_SHORT).show();
			// The activity finishes without a result being set, so the caller receives
			// RESULT_CANCELED.
			getActivity().finish();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The size is read from the camera for every frame, so the luminance source always matches
		// the buffer it wraps.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The whole frame is scanned without flipping. PlanarYUVLuminanceSource reads the first
		// width times height bytes as the brightness plane.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
		try {
			onDecoded(reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
		} catch (ReaderException e) {
			// No code in this frame: wait for the next one.
		} finally {
			// Runs after both success and failure, so every frame starts with a fresh reader.
			reader.reset();
		}
	}

	private void onDecoded(String code) {
		// Clearing the preview callback first stops further frames, so the code is delivered only
		// once.
		releaseCamera();
		if (beep != null) {
			beep.start();
		}
		// The decoded text goes back in the extra "code" with RESULT_OK.
		getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("code", code));
		getActivity().finish();
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseCamera();
		if (beep != null) {
			// Runs after releaseCamera, so the camera is closed even when the surface was never
			// destroyed.
			beep.release();
		}
	}
}

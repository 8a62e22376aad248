/*
 * Scans bar codes with the camera, or from a picture chosen in the gallery. The camera is opened
 * in onResume and released in onPause. Preview starts once both the camera and the surface exist,
 * so onResume and surfaceCreated each check for the other. Frames are requested one at a time and
 * decoded with ZXing. A decoded text goes to Scanner.sendHandler and the screen finishes. Gallery
 * pictures are decoded once with the TRY_HARDER hint, and a failure shows a toast.
 */
package cn.raltenia.scan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.barcode.Scanner;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import cn.net.priverio.R;

/**
 * 手机环境下的摄像头扫描界面（PhoneScanner 启动）。解码预览帧或相册图片，结果像设备扫描一样经
 * Scanner.sendHandler 发给 Scanner.m_handler（10/13），返回时发 12
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * Request code that onActivityResult matches before it treats the result as a picked image.
	 */
	private static final int REQUEST_PHOTO = 1;

	private Camera camera;
	private Camera.Size previewSize;
	private SurfaceHolder surfaceHolder;
	/**
	 * Set and cleared by the surface callbacks. It lets preview start from whichever of onResume
	 * and surfaceCreated runs last.
	 */
	private boolean hasSurface = false;
	private boolean torchOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preview frames come landscape from the camera; the same orientation keeps bar codes level.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.scan);
		surfaceHolder = ((SurfaceView) findViewById(R.id.scan_preview_view)).getHolder();
		surfaceHolder.addCallback(this);
		findViewById(R.id.scan_flashlight).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				switchFlashlight();
			}
		});
		findViewById(R.id.scan_local_photo).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, REQUEST_PHOTO);
			}
		});
		findViewById(R.id.scan_button_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any RuntimeException from opening or configuring the camera ends in the blocking dialog
		// below, whose button leaves the way back does.
		try {
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			// Frame size passed to the luminance source in onPreviewFrame; it must match the size
			// of the frames the camera delivers.
			previewSize = parameters.getPreviewSize();
			// One-shot callback: a frame that fails to decode re-arms it in onPreviewFrame, so
			// frames are decoded one after another instead of piling up.
			camera.setOneShotPreviewCallback(this);
			if (hasSurface) {
				startPreview();
			}
		} catch (RuntimeException e) {
			// No camera, or it is in use.
			new AlertDialog.Builder(this).setMessage(R.string.msg_camera_framework_bug)
					.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							onBackPressed();
						}
					}).setCancelable(false).show();
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is cleared and preview stopped before release. The torch flag and
			// button reset so the next onResume starts with the torch off.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
			torchOn = false;
			findViewById(R.id.scan_flashlight).setSelected(false);
		}
		super.onPause();
	}

	private void startPreview() {
		try {
			// setPreviewDisplay needs a created surface, which is why both callers first check
			// hasSurface or camera.
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * 预览帧（NV21）解码，未识别时取下一帧
	 */
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Uses the whole frame from the origin, not mirrored. Only the first width*height bytes of
		// the NV21 data, the luminance plane, are read.
		String text = decode(new PlanarYUVLuminanceSource(data, previewSize.width, previewSize.height, 0, 0,
				previewSize.width, previewSize.height, false), false);
		if (text != null) {
			sendResult(text);
		} else if (this.camera != null) {
			this.camera.setOneShotPreviewCallback(this);
		}
	}

	/**
	 * 相册图片解码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, a cancelled pick and a missing intent are ignored, and the scan
		// screen stays open.
		if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null) {
			return;
		}
		String text = null;
		try {
			Bitmap bitmap = loadBitmap(data.getData());
			if (bitmap != null) {
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				// One ARGB int per pixel for RGBLuminanceSource; loadBitmap's downscaling keeps
				// this array bounded.
				int[] pixels = new int[width * height];
				bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
				text = decode(new RGBLuminanceSource(width, height, pixels), true);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (text != null) {
			sendResult(text);
		} else {
			// A null bitmap, an IO failure and an image with no code all end in the same toast.
			Toast.makeText(this, R.string.scan_failed, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 读取图片，长边缩到 1024 左右
	 */
	private Bitmap loadBitmap(Uri uri) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Bounds-only pass: fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		InputStream in = getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		// Integer division. A 4000x3000 photo gives 4000/1024 = 3, which the decoder rounds down
		// to a power of two, 2, and loads as 2000x1500. A long side up to 2047 gives 1, so the
		// image loads unscaled.
		options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
		options.inJustDecodeBounds = false;
		in = getContentResolver().openInputStream(uri);
		// The stream is opened again just above because the bounds pass has consumed the first
		// one.
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}

	private static String decode(LuminanceSource source, boolean tryHarder) {
		// TRY_HARDER is set only for gallery images. It is slower, but a picture gets one attempt,
		// while preview frames keep coming.
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (tryHarder) {
			hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		}
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
		} catch (NotFoundException e) {
			return null;
		}
	}

	private void switchFlashlight() {
		if (camera == null) {
			return;
		}
		Camera.Parameters parameters = camera.getParameters();
		List<String> flashModes = parameters.getSupportedFlashModes();
		// On devices without torch support the button does nothing, and torchOn stays unchanged.
		if (flashModes == null || !flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
			return;
		}
		torchOn = !torchOn;
		parameters.setFlashMode(torchOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
		// The flashlight shows its selected colour while the torch is on.
		findViewById(R.id.scan_flashlight).setSelected(torchOn);
	}

	private void sendResult(String text) {
		// The text reaches Scanner's handler as a device scan would, then the screen closes.
		Scanner.sendHandler(text);
		finish();
	}

	/**
	 * 取消扫描：发 12
	 */
	@Override
	public void onBackPressed() {
		// m_handler may be unset; then only the screen closes.
		if (Scanner.m_handler != null) {
			Scanner.m_handler.sendEmptyMessage(12);
		}
		finish();
	}
}

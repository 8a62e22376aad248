/*
 * Checks that the camera capture screen decodes a QR code from a drawn preview frame, hands the
 * label at the end of its URL to the handler set on Scanner as message 10, and then finishes.
 * Before each test, Scanner's static handler is replaced by one on the main looper that copies
 * every message it gets into posted, so the test can read what the screen sent once the looper has
 * run.
 */
package cn.net.priverio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.hardware.barcode.Scanner;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import cn.raltenia.scan.CaptureActivity;

/** The camera scan screen hands a decoded label to the screens' handler as the device's scanner does (10). */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
	private static final String LABEL = "1234567890123456";
	/**
	 * Holds copies made with Message.obtain(m), because the looper recycles a message once the
	 * callback returns, which would clear the fields of a kept original.
	 */
	private final List<Message> posted = new ArrayList<Message>();

	@Before
	public void handler() {
		Scanner.isDeviceId = false;
		// The callback returns the result of add, which is true, so each message counts as
		// handled.
		Scanner.m_handler = new Handler(Looper.getMainLooper(), m -> posted.add(Message.obtain(m)));
	}

	@Test
	public void cameraFrameWithQrCodePostsItsLabel() throws Exception {
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		// Read by reflection so that the shadow can feed a preview frame to the same Camera the
		// screen opened.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21: the luminance plane of the QR code, then neutral chroma
		BitMatrix qr = new QRCodeWriter().encode("http://y.label.example/" + LABEL, BarcodeFormat.QR_CODE,
				size.width, size.height);
		// NV21 is a full luminance plane followed by interleaved chroma at half that size; a 640
		// by 480 preview takes 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// A set bit of the matrix is a dark module, written as luminance 0; the rest are
				// written as 255.
				frame[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		// Runs what the preview callback queued on the main looper, so the message reaches the
		// handler before the asserts.
		ShadowLooper.idleMainLooper();
		assertEquals(1, posted.size());
		assertEquals(10, posted.get(0).what);
		assertEquals(LABEL, posted.get(0).obj);
		assertTrue(capture.isFinishing());
	}
}

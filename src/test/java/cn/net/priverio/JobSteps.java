package cn.net.priverio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandIn;

/** Steps the job tests share: the stand-in and the grants, the next screen, waiting for the worker threads. */
public class JobSteps {
	/** The stand-in's text for device id 0, as BaseThread reports it (10003). */
	public static final String REFUSED = "设备ID不存在";

	/**
	 * Starts a new stand-in, free of what other tests left in it, mounts the SD card and grants what the code
	 * reads (IMEI, storage, camera).
	 */
	public static void setUp() throws Exception {
		StandIn.restart();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA);
	}

	/** Idles the main looper until what gives a value (10 s at most). */
	public static <T> T await(Supplier<T> what) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		ShadowLooper.idleMainLooper();
		T t = what.get();
		while (t == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			t = what.get();
		}
		assertNotNull(t);
		return t;
	}

	/** The message of the latest dialog shown, or null. */
	public static String dialogText() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null || shadowOf(d).getMessage() == null ? null : shadowOf(d).getMessage().toString();
	}

	/** Waits until the latest dialog's message begins with text, and returns that dialog. */
	public static AlertDialog awaitDialog(String text) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!String.valueOf(dialogText()).startsWith(text) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(dialogText(), String.valueOf(dialogText()).startsWith(text));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The screen from started next, which must be a cls; it is created, started and resumed. */
	public static <A extends Activity> A next(Activity from, Class<A> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}
}

/*
 * Checks three scan routes on TestHandSetActivity. The first uses key events, with results pushed
 * through Scanner.sendHandler. The second binds a scan service on a device reporting model H941.
 * The third, on a phone build, opens the CaptureActivity camera screen. The service route binds a
 * local IScan.Stub whose init blocks on a semaphore, so the test can press a key while setup is
 * still running. A shadow lets that implicit service intent bind. JobSteps.setUp runs before each
 * test for the permissions and a fresh StandIn.
 */
package cn.net.priverio;

import static cn.net.priverio.JobSteps.await;
import static cn.net.priverio.JobSteps.click;
import static cn.net.priverio.JobSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.barcode.Scanner;
import android.view.KeyEvent;

import com.scan.service.IScan;
import com.scan.service.IScanResult;
import com.talvebex.barcode.HHWScanner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.net.priverio.ui.TestHandSetActivity;
import cn.raltenia.scan.CaptureActivity;

/** Scanning as the screens use it: the device scanner's keys, the H941 scan service, the phone camera screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanRoutesTest {
	/**
	 * The label each route should deliver; the stub service's scan() answers with it.
	 */
	private static final String LABEL = "1000010025402529";

	@Before
	public void setUp() throws Exception {
		JobSteps.setUp();
	}

	@Test
	public void deviceScannerKeysScanAndBackNeedsADoublePress() {
		TestHandSetActivity screen = Robolectric.buildActivity(TestHandSetActivity.class).setup().get();
		assertFalse(screen.onKeyDown(211, new KeyEvent(KeyEvent.ACTION_DOWN, 211)));
		Scanner.sendHandler(LABEL);
		screen.onKeyDown(212, new KeyEvent(KeyEvent.ACTION_DOWN, 212));
		// A URL carrying an id parameter. The screen shows only the id, and the newest result
		// comes first, as the expected "1000010025402530\n" + LABEL shows.
		Scanner.sendHandler("http://d.label.example/?id=1000010025402530");
		// Delivers the handler messages sendHandler posted before the text is read.
		ShadowLooper.idleMainLooper();
		assertEquals("1000010025402530\n" + LABEL, text(screen, R.id.tv_result));
		// other keys are swallowed; back closes the screen only when pressed twice within a second
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出该界面", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}

	/** The vendor's scan service as a H941 binds it: each scan() answers the listener with the next text. */
	static class ScanService extends IScan.Stub {
		/**
		 * Records init, the charset and close in call order. The test compares this as [init,
		 * UTF-8], then close at index 2.
		 */
		final List<String> calls = new ArrayList<String>();
		/**
		 * Zero permits, so init blocks its caller until the test releases one, holding the service
		 * in setup.
		 */
		final Semaphore setUp = new Semaphore(0);
		/**
		 * volatile because the listener may be set on a different thread from the one calling
		 * scan().
		 */
		volatile IScanResult listener;

		public void init() {
			calls.add("init");
			setUp.acquireUninterruptibly();
		}

		public void setChar(String charsetName) {
			calls.add(charsetName);
		}

		public void setOnResultListener(IScanResult l) {
			listener = l;
		}

		public void scan() throws android.os.RemoteException {
			// Answers at once with the label and its bytes in the default charset.
			listener.onListener(LABEL, LABEL.getBytes());
		}

		public void close() {
			calls.add("close");
		}
	}

	/**
	 * Android binds an implicit service intent for an app that targets an SDK below 21, as this one does (19);
	 * Robolectric refuses it whatever the target.
	 */
	@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
	public static class ImplicitServiceBelowSdk21 extends ShadowContextImpl {
		@Override
		protected void validateServiceIntent(Intent service) {
			if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21) {
				super.validateServiceIntent(service);
			}
		}
	}

	@Test
	@Config(shadows = ImplicitServiceBelowSdk21.class)
	public void h941ScanServiceIsBoundOnStartAndScansOnItsKeys() throws Exception {
		ShadowBuild.setModel("H941");
		ScanService service = new ScanService();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Maps the implicit com.scan.service intent to this in-process stub. The next line makes
		// binding call onServiceConnected directly.
		app.setComponentNameAndServiceForBindServiceForIntent(new Intent("com.scan.service"),
				new ComponentName("com.scan.service", "ScanService"), service);
		app.setBindServiceCallsOnServiceConnectedDirectly(true);
		ActivityController<TestHandSetActivity> c = Robolectric.buildActivity(TestHandSetActivity.class).setup();
		// a scan key while the service is still being set up scans nothing
		await(() -> service.calls.isEmpty() ? null : true);
		// The key is consumed even though nothing can be scanned yet.
		assertTrue(screenKey(c.get(), 131));
		service.setUp.release();
		// Waits for HHWScanner.connFlag, which the test expects to be set once init returns.
		await(() -> HHWScanner.connFlag ? true : null);
		assertTrue(screenKey(c.get(), 131));
		await(() -> text(c.get(), R.id.tv_result).equals(LABEL) ? "" : null);
		assertEquals("[init, UTF-8]", service.calls.toString());
		// Pausing and stopping the screen must close the service and clear connFlag.
		c.pause().stop();
		assertEquals("close", service.calls.get(2));
		assertFalse(HHWScanner.connFlag);
	}

	private static boolean screenKey(TestHandSetActivity screen, int key) {
		return screen.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
	}

	/** The 测试 screen of a phone build (isphone "1"). */
	public static class PhoneTestHandSet extends TestHandSetActivity {
		private Resources phone;

		/**
		 * Wraps the real resources so that only R.string.isphone reads "1"; every other string
		 * lookup is passed through.
		 */
		@Override
		public Resources getResources() {
			final Resources res = super.getResources();
			// Built on the first call and reused, because getResources is called many times.
			if (phone == null) {
				phone = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
					@Override
					public String getString(int id) {
						return id == R.string.isphone ? "1" : res.getString(id);
					}
				};
			}
			return phone;
		}
	}

	@Test
	public void phoneBuildScansWithTheCameraScreenAndBackCancels() {
		PhoneTestHandSet screen = Robolectric.buildActivity(PhoneTestHandSet.class).setup().get();
		// On a phone build the scan button starts CaptureActivity.
		click(screen, R.id.pack_btn_scan);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), next.getComponent().getClassName());
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, next).setup().get();
		// The back button goes through onBackPressed, which sends 12 to Scanner.m_handler and
		// finishes. Idling delivers that message, after which the cancel toast is expected.
		capture.findViewById(R.id.scan_button_back).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(capture.isFinishing());
		assertEquals("取消扫描", ShadowToast.getTextOfLatestToast());
	}
}

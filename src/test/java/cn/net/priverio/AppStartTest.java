/*
 * Tests the app start against an HttpStandIn server. Before each test it is started on the default
 * port answering version "1.0", and after each test it is stopped. Tests raise http.version to
 * force the update dialog, stop the server to make the download fail, or put a silent socket on
 * the port. Versions are checked and downloads run on worker threads, so await polls and idles the
 * main looper until a dialog or a started activity appears. The last test clicks each menu cell
 * and sets up the screen it starts.
 */
package cn.net.priverio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.net.priverio.ui.AddProductActivity;
import cn.net.priverio.ui.CarNumShowActivity;
import cn.net.priverio.ui.ConfigActivity;
import cn.net.priverio.ui.FankuConfigActivity;
import cn.net.priverio.ui.MainScreenActivity;
import cn.net.priverio.ui.PankuActivity;
import cn.net.priverio.ui.RukuConfigActivity;
import cn.net.priverio.ui.SaleConfigActivity;
import cn.net.priverio.ui.UpStateActivity;
import cn.net.priverio.utils.AppUtils;
import standin.server.HttpStandIn;

/** The start: version check against the HTTP stand-in, the update dialog and download, the main menu. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	private HttpStandIn http;

	@Before
	public void http() throws Exception {
		// Answers the version check with "1.0"; sameVersionReachesTheMenu relies on that matching
		// the app, so no update dialog appears.
		http = new HttpStandIn("1.0");
		http.start(HttpStandIn.DEFAULT_PORT);
	}

	@After
	public void stop() {
		http.stop();
	}

	/** Idles the main looper until the worker threads have given what is asked for. */
	private static <T> T await(Supplier<T> what) throws InterruptedException {
		// Ten-second cap, polling every 50 ms. Idling runs the messages the worker threads posted.
		// assertNotNull fails the test if nothing appeared in time.
		long end = System.currentTimeMillis() + 10000;
		T t = null;
		while (t == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			t = what.get();
		}
		assertNotNull(t);
		return t;
	}

	private static Intent nextStarted(Activity a) throws InterruptedException {
		// getNextStartedActivity removes the intent it returns, so each call yields a later start.
		return await(() -> shadowOf(a).getNextStartedActivity());
	}

	private static AlertDialog updateDialog() throws InterruptedException {
		// Null until the app shows a dialog, which keeps await polling.
		return await(ShadowAlertDialog::getLatestAlertDialog);
	}

	@Test
	public void sameVersionReachesTheMenu() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = nextStarted(main);
		assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());
		MainScreenActivity menu = Robolectric.buildActivity(MainScreenActivity.class, next).setup().get();
		// Eight entries, the same eight that eachMenuEntryOpensItsScreen clicks.
		assertEquals(8, ((GridView) menu.findViewById(R.id.gv_main)).getAdapter().getCount());
	}

	@Test
	public void newerVersionAcceptedDownloadsAndInstallsTheApk() throws Exception {
		// A server version newer than the app's makes the start show the update dialog instead of
		// the menu.
		http.version = "2.0";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog dialog = updateDialog();
		assertEquals("升级", shadowOf(dialog).getTitle().toString());
		assertEquals(http.description, shadowOf(dialog).getMessage().toString());
		File apk = new File(AppUtils.getDownLoadPath("CpzsHandset"), "CpzsHandset.apk");
		// Deleted first so the byte comparison below proves a fresh download.
		apk.delete();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = nextStarted(main);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent must point at the downloaded file, whose bytes must equal what the
		// server served.
		assertEquals(apk.getPath(), install.getData().getPath());
		assertArrayEquals(http.apk, Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void failedDownloadToastsAndGoesOnToTheMenu() throws Exception {
		http.version = "2.0";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog dialog = updateDialog();
		// The dialog is already in hand, so stopping the server now makes only the download fail.
		http.stop();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent next = nextStarted(main);
		assertEquals("下载异常", ShadowToast.getTextOfLatestToast());
		assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());
		// Restarted so the @After stop has a running server.
		http.start(HttpStandIn.DEFAULT_PORT);
	}

	@Test
	public void stalledUpdateServerGoesOnToTheMenu() throws Exception {
		http.stop();
		// the port takes the connection and the request, and never answers
		try (ServerSocket stalled = new ServerSocket(HttpStandIn.DEFAULT_PORT, 50, InetAddress.getLoopbackAddress())) {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The menu must appear within await's ten seconds even though the version request
			// never gets a reply.
			assertEquals(MainScreenActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		}
		// Started again after the try closes the socket and frees the port.
		http.start(HttpStandIn.DEFAULT_PORT);
	}

	@Test
	public void eachMenuEntryOpensItsScreen() {
		// Labels in grid order; screens[i] is the activity expected for names[i].
		String[] names = { "入库", "出库", "销售", "返库", "盘库", "新增配件", "状态", "设置" };
		Class<?>[] screens = { RukuConfigActivity.class, SaleConfigActivity.class, CarNumShowActivity.class,
				FankuConfigActivity.class, PankuActivity.class, AddProductActivity.class, UpStateActivity.class,
				ConfigActivity.class };
		MainScreenActivity menu = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
		GridView gv = (GridView) menu.findViewById(R.id.gv_main);
		for (int i = 0; i < screens.length; i++) {
			// Cells come straight from the adapter, so their labels can be read without laying out
			// the grid.
			View cell = gv.getAdapter().getView(i, null, gv);
			assertEquals(names[i], ((TextView) cell.findViewById(R.id.tv_main_name)).getText().toString());
			gv.performItemClick(cell, i, i);
			// Consumes this click's intent, so the next iteration sees only its own start.
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
			// Each screen, once fully set up, must stay open rather than finish at once.
			assertFalse(screen.isFinishing());
		}
	}
}

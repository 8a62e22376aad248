/*
 * Drives the settings screen, reached as main-menu entry 7, through Robolectric against a local
 * HTTP server. The tests cover the update check, the auto-update toggle, the product list
 * download, the data reset, device-ID entry, the handset connection test and the return-to-factory
 * list. Each test gets a fresh server reporting version "1.0", which is stopped afterwards. Tests
 * that need a device ID the server accepts run with ShadowReadDeviceIDUtil. The device-ID test
 * runs without it, so the handset has no ID. Background work is waited on through JobSteps.await,
 * whose lambda returns null until the expected state appears.
 */
package cn.net.priverio.ui;

import static cn.net.priverio.JobSteps.REFUSED;
import static cn.net.priverio.JobSteps.await;
import static cn.net.priverio.JobSteps.awaitDialog;
import static cn.net.priverio.JobSteps.click;
import static cn.net.priverio.JobSteps.dialogText;
import static cn.net.priverio.JobSteps.next;
import static cn.net.priverio.JobSteps.text;
import static cn.net.priverio.ui.Jobs.answer;
import static cn.net.priverio.ui.Jobs.fromMenu;
import static cn.net.priverio.ui.Jobs.stockedIn;
import static cn.net.priverio.ui.Jobs.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.barcode.Scanner;
import android.widget.ListView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.net.priverio.JobSteps;
import cn.net.priverio.R;
import cn.net.priverio.ShadowReadDeviceIDUtil;
import cn.net.priverio.dao.PackDao;
import cn.net.priverio.dao.ProdsDao;
import cn.net.priverio.dao.TuiHuoDao;
import cn.net.priverio.domain.PackBean;
import cn.net.priverio.utils.SPUtils;
import standin.server.HttpStandIn;

/** 设置: version, 升级, 自动升级, 产品列表, 重置, 设备ID, 测试, 返厂. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
	/**
	 * A sixteen-digit label, packed into a package before the reset and sent back to the factory
	 * in the last test.
	 */
	private static final String LABEL = "1000010025402529";
	/**
	 * Application context for building DAOs and reading SPUtils preferences outside any activity,
	 * so tests can seed and inspect stored data directly.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Rebuilt for every test; tests change its version and read its description to steer the
	 * update check.
	 */
	private HttpStandIn http;

	@Before
	public void setUp() throws Exception {
		// Shared per-test setup of the step helpers, done before the server takes the port.
		JobSteps.setUp();
		// Version "1.0" matches the version label asserted below, so the first update press finds
		// nothing newer.
		http = new HttpStandIn("1.0");
		http.start(HttpStandIn.DEFAULT_PORT);
	}

	@After
	public void stop() {
		// versionUpdateAndAutoUpdate stops the server mid-test but restarts it, so the server is
		// running here in every test.
		http.stop();
	}

	/**
	 * Only the latest toast is compared, so a toast shown after the wanted one but before a check
	 * would hide it and keep the wait going.
	 */
	private static String awaitToast(String text) throws InterruptedException {
		return await(() -> text.equals(ShadowToast.getTextOfLatestToast()) ? text : null);
	}

	@Test
	public void versionUpdateAndAutoUpdate() throws Exception {
		// Entry 7 of the main menu opens ConfigActivity.
		ConfigActivity config = fromMenu(7, ConfigActivity.class);
		assertEquals("设置", text(config, R.id.title_tv_title));
		assertEquals("测试  版本号: 1.0", text(config, R.id.shezhi_tv_version));

		// Server and app both at "1.0", so the check ends in the up-to-date toast.
		click(config, R.id.shezhi_bt_update);
		awaitToast("已经是最新版本");
		// Raising the server's version makes the next check offer an update, in a dialog showing
		// the server's description.
		http.version = "2.0";
		click(config, R.id.shezhi_bt_update);
		awaitDialog(http.description);
		// Accepting the dialog leads to an activity start; Robolectric records it instead of
		// launching it, so it is read back and checked by its APK MIME type.
		answer(true);
		Intent install = await(() -> shadowOf(config).getNextStartedActivity());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// With the server down the same button must end in the network-error toast; the server is
		// restarted so the rest of the test and the @After stop still work.
		http.stop();
		click(config, R.id.shezhi_bt_update);
		awaitToast("网络异常");
		http.start(HttpStandIn.DEFAULT_PORT);

		// Auto-update starts out on.
		assertEquals("自动升级开启", text(config, R.id.shezhi_bt_autoupdate));
		click(config, R.id.shezhi_bt_autoupdate);
		assertEquals("自动升级关闭", text(config, R.id.shezhi_bt_autoupdate));
		// The default passed here is true, so reading false proves the toggle wrote the
		// preference.
		assertEquals(false, SPUtils.get(ctx, "isautoupdate", true));
		// A new activity built from scratch shows the stored off state, not just the label the
		// click set.
		ConfigActivity again = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		assertEquals("自动升级关闭", text(again, R.id.shezhi_bt_autoupdate));
	}

	@Test
	@Config(shadows = ShadowReadDeviceIDUtil.class)
	public void productsDownloadReplacesTheListAndResetClearsTheDatabase() throws Exception {
		// One local product is seeded so the download can be seen to replace the list rather than
		// add to it.
		Map<String, String> p = new HashMap<String, String>();
		p.put("id", "1001");
		p.put("name", "火花塞");
		p.put("model", "F7TC");
		ProdsDao prods = new ProdsDao(ctx);
		prods.batchYunCar(Collections.singletonList(p));
		ConfigActivity config = fromMenu(7, ConfigActivity.class);

		// The download asks for confirmation before it starts; the completion dialog is then
		// awaited because the download runs in the background.
		click(config, R.id.shezhi_bt_products);
		answer(true);
		awaitDialog("产品列表下载完成");
		// the parts of the handset's company, in place of the local list
		assertEquals(6, prods.getAllCount());
		// The seeded F7TC row is gone, and the same name now matches a downloaded row with model
		// HH-01.
		assertEquals(0, prods.fuzzy("火花塞", "F7TC").size());
		assertEquals("HH-01", prods.fuzzy("火花塞", "").get(0).get("model"));

		PackDao packs = new PackDao(ctx);
		// A package row is added so the reset has something to clear.
		packs.addCarNum(new PackBean("京A00001", LABEL, ""));
		click(config, R.id.shezhi_bt_reset);
		// Reset only runs after a confirmation warning that all local data will be cleared.
		assertEquals("该操作将清除本地所有数据\n请慎重使用", dialogText());
		answer(true);
		// The success toast is posted to the main looper, so the looper is idled before it is
		// read; no await is needed here.
		ShadowLooper.idleMainLooper();
		assertEquals("全部数据删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, packs.findUnAll().size());
	}

	@Test
	public void deviceIdShowsNoIdRefusesACodeThatDoesNotDecryptAndTheServerRefusesTheHandset() throws Exception {
		ConfigActivity config = fromMenu(7, ConfigActivity.class);
		click(config, R.id.shezhi_bt_deviceid);
		ActivityController<DeviceIdActivity> screen = Robolectric
				.buildActivity(DeviceIdActivity.class, shadowOf(config).getNextStartedActivity()).setup();
		DeviceIdActivity device = screen.get();
		// Without the ID shadow no device ID is stored, shown as "No Id".
		assertEquals("当前ID:No Id", text(device, R.id.deviceid_tv_currentid));
		// Confirming with an empty input field is refused by a toast.
		click(device, R.id.deviceid_btn_ensure);
		assertEquals("输入框不能为空", ShadowToast.getTextOfLatestToast());
		// a scanned code arrives as it is, and is shown decrypted
		click(device, R.id.deviceid_btn_scan);
		// Scanner.sendHandler feeds a scan; idling the main looper lets the screen handle it
		// before the views are read.
		Scanner.sendHandler("not a device code");
		ShadowLooper.idleMainLooper();
		assertEquals("not a device code", text(device, R.id.deviceid_et));
		// The raw scan fills the input, but it does not decrypt, so the decrypted line shows the
		// device-ID error text.
		assertEquals("扫描ID:设备id异常", text(device, R.id.deviceid_tv_currentscan));
		click(device, R.id.deviceid_btn_ensure);
		// Confirming the undecryptable code is refused and the current ID stays "No Id".
		assertEquals("请输入正确的ID", ShadowToast.getTextOfLatestToast());
		assertEquals("当前ID:No Id", text(device, R.id.deviceid_tv_currentid));
		// The full pause, stop and destroy sequence runs any lifecycle cleanup before
		// Scanner.isDeviceId is checked.
		screen.pause().stop().destroy();
		assertFalse(Scanner.isDeviceId);

		// with no device id the handset logs in with 0, which the server does not know
		click(config, R.id.shezhi_bt_testhandset);
		// next picks up the activity the settings screen started.
		TestHandSetActivity test = next(config, TestHandSetActivity.class);
		click(test, R.id.btn_net);
		// The result must start with REFUSED; await keeps checking because the connection test
		// answers in the background.
		await(() -> text(test, R.id.tv_result).startsWith(REFUSED) ? "" : null);
	}

	@Test
	@Config(shadows = ShadowReadDeviceIDUtil.class)
	public void testHandsetConnects() throws Exception {
		ConfigActivity config = fromMenu(7, ConfigActivity.class);
		click(config, R.id.shezhi_bt_testhandset);
		TestHandSetActivity test = next(config, TestHandSetActivity.class);
		click(test, R.id.btn_net);
		// With the shadowed device ID the server accepts the login, and the result text starts
		// with the success message.
		await(() -> text(test, R.id.tv_result).startsWith("连接成功") ? "" : null);
	}

	@Test
	@Config(shadows = ShadowReadDeviceIDUtil.class)
	public void returnToFactorySendsTheLabelBackAndDeletesItsRow() throws Exception {
		// a label out of stock
		stockedIn(LABEL, true);
		// The return list starts empty, so uploading first only shows the nothing-to-upload
		// dialog.
		ConfigActivity config = fromMenu(7, ConfigActivity.class);
		click(config, R.id.shezhi_bt_tuihuo);
		TuiHuoActivity returns = next(config, TuiHuoActivity.class);
		click(returns, R.id.title_btn_right);
		assertEquals("没有需要上传的数据", dialogText());
		answer(true);

		// After the scan button, the scanned label becomes one row, and the title carries the
		// count in brackets.
		click(returns, R.id.tuihuo_btn);
		Scanner.sendHandler(LABEL);
		ShadowLooper.idleMainLooper();
		assertEquals("返厂(1)", text(returns, R.id.title_tv_title));
		ListView list = (ListView) returns.findViewById(R.id.tuihuo_listView);
		assertEquals(1, list.getAdapter().getCount());
		// Scanning the same label again is refused by a dialog naming it, so the list cannot hold
		// duplicates.
		Scanner.sendHandler(LABEL);
		ShadowLooper.idleMainLooper();
		assertEquals("该追溯码已经存在返厂列表中" + LABEL, dialogText());
		// Jobs.LONG_LABEL is rejected as a scan error instead of being added.
		Scanner.sendHandler(Jobs.LONG_LABEL);
		ShadowLooper.idleMainLooper();
		assertEquals("扫描异常:\n" + Jobs.LONG_LABEL, dialogText());

		// Uploading brings up the completion message; afterwards the server has recorded exactly
		// one return for the label.
		Jobs.upload(returns, "数据已经传输完成");
		answer(true);
		assertEquals(1, stored(LABEL).count("return"));
		// A successful upload drops the count from the title and empties the TuiHuoDao table.
		assertEquals("返厂", text(returns, R.id.title_tv_title));
		assertEquals(0, new TuiHuoDao(ctx).getTuiHuoCount());
		// its row deleted, the label can be sent back again
		Scanner.sendHandler(LABEL);
		ShadowLooper.idleMainLooper();
		assertEquals("返厂(1)", text(returns, R.id.title_tv_title));
	}
}

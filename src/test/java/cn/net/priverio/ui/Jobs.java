package cn.net.priverio.ui;

import static cn.net.priverio.JobSteps.awaitDialog;
import static cn.net.priverio.JobSteps.click;
import static cn.net.priverio.JobSteps.dialogText;
import static cn.net.priverio.JobSteps.await;
import static cn.net.priverio.JobSteps.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.barcode.Scanner;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jymf.common.LableUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.net.priverio.JobSteps;
import cn.net.priverio.R;
import cn.net.priverio.dao.ProdsDao;
import standin.StandIn;
import standin.server.Seed;

/** What a user of the stock screens does beside JobSteps: open a menu entry, scan, pick a part, delete a row. */
class Jobs {
	/** Labels of the stand-in's company 1000 (car parts): a 12-digit serial and four more digits. */
	static final String LABEL1 = "1000010000010001";
	static final String LABEL2 = "1000010000020001";
	/** A 22-digit code, as the label helpers take it, too long for a long number. */
	static final String LONG_LABEL = "1000010000010001234567";

	/** JobSteps' set-up and the product list as 设置 → 产品列表 stores it. */
	static void setUp() throws Exception {
		JobSteps.setUp();
		new ProdsDao(RuntimeEnvironment.getApplication()).batchYunCar(Arrays.asList(
				product("20001", "前制动片", "ZD-F01", "轿车"), product("20002", "后制动片", "", "轿车")));
	}

	private static Map<String, String> product(String id, String name, String model, String cType) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("id", id);
		m.put("name", name);
		m.put("model", model);
		m.put("cType", cType);
		return m;
	}

	/** Taps the menu entry at position and opens the screen it starts. */
	static <T extends Activity> T fromMenu(int position, Class<T> screen) {
		MainScreenActivity menu = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
		GridView gv = (GridView) menu.findViewById(R.id.gv_main);
		gv.performItemClick(gv.getAdapter().getView(position, null, gv), position, position);
		return next(menu, screen);
	}

	/** The part tapped on 搜索结果 goes back to the screen that asked for it. */
	static void pick(Activity from, int row) throws InterruptedException {
		Intent search = shadowOf(from).peekNextStartedActivityForResult().intent;
		SResultActivity result = next(from, SResultActivity.class);
		final AdapterView<?> lv = (AdapterView<?>) result.findViewById(R.id.lv_sresult);
		await(() -> lv.getAdapter());
		lv.performItemClick(null, row, row);
		shadowOf(from).receiveResult(search, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
	}

	/** Hands in what the device's scanner read, to the screen whose handler it serves. */
	static void scan(String text) {
		Scanner.sendHandler(text);
		ShadowLooper.idleMainLooper();
	}

	/** Answers the latest dialog. */
	static void answer(boolean yes) {
		ShadowAlertDialog.getLatestAlertDialog()
				.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Long-presses a row of the list and confirms the deletion it asks about. */
	static void delete(Activity a, int listId, int row) {
		AdapterView<?> lv = (AdapterView<?>) a.findViewById(listId);
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, row, row);
		answer(true);
	}

	static int rows(Activity a, int listId) {
		return ((AdapterView<?>) a.findViewById(listId)).getAdapter().getCount();
	}

	/** Confirms the upload and waits for the worker thread's answer, a dialog that begins with reply. */
	static void upload(Activity a, String reply) throws InterruptedException {
		click(a, R.id.title_btn_right);
		assertEquals(a.getString(R.string.upload_tips), dialogText());
		answer(true);
		awaitDialog(reply);
	}

	/** What the stand-in holds of a label, kept under the check digits of its 12-digit serial. */
	static Seed.Label stored(String label) throws Exception {
		return StandIn.start().seed.label(Long.parseLong(LableUtil.getCheckNum(label.substring(0, 12))));
	}

	/** A label that another handset stocked in as the part 20001 and, if out, took out of stock. */
	static void stockedIn(String label, boolean out) throws Exception {
		Seed.Label l = stored(label);
		l.bound = true;
		l.productId = 20001;
		l.did("in");
		if (out) {
			l.did("out");
		}
	}

	/** The stand-in's product of that name. */
	static JsonObject serverProduct(String name) throws Exception {
		for (JsonElement e : StandIn.start().seed.lists.get("handsetProducts")) {
			if (name.equals(e.getAsJsonObject().get("name").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}

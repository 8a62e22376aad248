/*
 * Exercises stock-in from menu entry 0 against the StandIn server. First a part is searched for
 * and picked on the config screen. Then labels go in one at a time, or as ranges of serials, and a
 * missing model is attached to a part. Each job ends with an upload whose refusals keep their
 * rows. Scans arrive through Jobs.scan on Scanner's handler. The titles count rows waiting for
 * upload. Overriding request 28 with a throwing handler makes the model upload fail once.
 */
package cn.net.priverio.ui;

import static cn.net.priverio.JobSteps.*;
import static cn.net.priverio.ui.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.AutoCompleteTextView;
import android.widget.PopupWindow;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.net.priverio.R;
import cn.net.priverio.ShadowReadDeviceIDUtil;
import cn.net.priverio.dao.RukuDao;
import standin.StandIn;

/** 入库: config and search, single scans, the list and their upload; the bulk ranges and theirs; 添加产品型号. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowReadDeviceIDUtil.class)
public class RukuTest {
	/** A label no range of the stand-in holds. */
	private static final String UNKNOWN = "1000000000010001";

	@Before
	public void setUp() throws Exception {
		Jobs.setUp();
	}

	@Test
	public void scanOneByOneListAndUpload() throws Exception {
		RukuConfigActivity config = fromMenu(0, RukuConfigActivity.class);
		assertEquals("入库配置", text(config, R.id.title_tv_title));
		click(config, R.id.rukuc_btn_search);
		// Searching with both the name and the model empty is refused before any lookup.
		assertEquals("您搜索的配件名称和配件型号都为空!", dialogText());
		click(config, R.id.rukuc_btn_rukuscan);
		assertEquals("请先选择配件再入库", dialogText());

		click(config, R.id.rukuc_btn_partsmodel);
		// The model button routes the next scan into the model field.
		scan("ZD-F01");
		click(config, R.id.rukuc_btn_search);
		pick(config, 0);
		assertEquals("前制动片", text(config, R.id.rukuc_tv_PartsName));
		assertEquals("轿车", text(config, R.id.rukuc_tv_PartsCarType));
		// The searched model is kept in the history preferences and offered once by the field's
		// autocomplete.
		assertEquals("ZD-F01", config.getSharedPreferences("history", 0).getString("etPartsModel1", null));
		assertEquals(1, ((AutoCompleteTextView) config.findViewById(R.id.rukuc_et_partsmodel)).getAdapter().getCount());

		click(config, R.id.rukuc_btn_rukuscan);
		RukuScanActivity scan = next(config, RukuScanActivity.class);
		click(scan, R.id.rukuscan_btn_scan);
		scan(LABEL1);
		// For a URL, the id parameter is kept as the label: the row saved is UNKNOWN, so the count
		// reaches 2.
		scan("http://d.label.example/?id=" + UNKNOWN);
		assertEquals("入库(2)", text(scan, R.id.title_tv_title));
		scan(LABEL1);
		assertEquals("追溯码已经存在", dialogText());
		scan(LONG_LABEL);
		// A 22-digit code is refused as a scan error.
		assertEquals("扫描异常:\n" + LONG_LABEL, dialogText());
		scan(LABEL2);
		// LABEL2 was the third row, so deleting row 2 takes it out before upload.
		delete(scan, R.id.rukuscan_listview, 2);
		assertEquals("入库(2)", text(scan, R.id.title_tv_title));

		click(scan, R.id.title_tv_title);
		RukuListActivity list = next(scan, RukuListActivity.class);
		assertEquals(2, rows(list, R.id.rukulist_listview));
		assertEquals("追溯码:" + LABEL1, text(list, R.id.rukulist_tv_start));

		// the first label goes in; the server refuses the second, which the upload tells and keeps listed
		upload(scan, "标签不合法");
		assertEquals("入库(1)", text(scan, R.id.title_tv_title));
		assertEquals(1, rows(scan, R.id.rukuscan_listview));
		assertEquals(UNKNOWN, new RukuDao(scan).findUnUpAll().get(0).get("startLabel"));
		assertEquals(1, stored(LABEL1).count("in"));
		// The label went in as the part picked on the config screen.
		assertEquals(20001L, stored(LABEL1).productId);
		assertEquals(0, stored(LABEL2).count("in"));
	}

	@Test
	public void bulkRangesUploadedWithARefusalThenWithout() throws Exception {
		RukuConfigActivity config = fromMenu(0, RukuConfigActivity.class);
		search(config, "", "ZD-F01");
		pick(config, 0);
		click(config, R.id.rukuc_btn_rukuscanbulk);
		RukuScanBulkActivity bulk = next(config, RukuScanBulkActivity.class);
		((EditText) bulk.findViewById(R.id.rukuscanbulk_et_bulkNum)).setText("5");
		click(bulk, R.id.rukuscanbulk_btn_start);
		scan(LABEL1);
		assertEquals("100001000005", text(bulk, R.id.rukuscanbulk_et_end));
		click(bulk, R.id.rukuscanbulk_btn_end);
		scan(LONG_LABEL);
		assertEquals("扫描异常:\n" + LONG_LABEL, dialogText());
		// Serials 1 to 5, five labels.
		range(bulk, LABEL1, "1000010000050001");
		range(bulk, LABEL1, "1000010000050001");
		// Saving the same start and end again is refused.
		assertEquals("起始和结束追溯码已经存在", dialogText());
		// a range overlapping the first goes up after it, and is refused as in stock already
		range(bulk, "1000010000040001", "1000010000060001");
		assertEquals("批量入库(8)", text(bulk, R.id.title_tv_title));
		// The first range goes in. The second is refused because serials 4 and 5 are already in,
		// and it is kept, so 3 remain.
		upload(bulk, "1000010000040001 至 1000010000060001\n这些追溯码已经入库了");
		assertEquals("批量入库(3)", text(bulk, R.id.title_tv_title));
		assertEquals(1, rows(bulk, R.id.rukuscanbulk_listview));
		assertEquals(1, stored("1000010000050001").count("in"));
		// A refused range adds nothing, not even serial 6, which no earlier range held.
		assertEquals(0, stored("1000010000060001").count("in"));

		delete(bulk, R.id.rukuscanbulk_listview, 0);
		assertEquals("批量入库", text(bulk, R.id.title_tv_title));
		nothingToUpload(bulk);
		// Serials 6 and 7 are accepted now, because 6 never went in.
		range(bulk, "1000010000060001", "1000010000070001");
		upload(bulk, "上传数据完成");
		answer(true);
		assertEquals("批量入库", text(bulk, R.id.title_tv_title));
		assertEquals(1, stored("1000010000070001").count("in"));
		nothingToUpload(bulk);
	}

	/** Scans the two ends of a range and saves it. */
	private static void range(RukuScanBulkActivity bulk, String start, String end) {
		click(bulk, R.id.rukuscanbulk_btn_start);
		scan(start);
		click(bulk, R.id.rukuscanbulk_btn_end);
		scan(end);
		// After the end scan, a popup is the latest one shown; its first child saves the range.
		PopupWindow save = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ViewGroup) save.getContentView()).getChildAt(0).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Pressing upload with no rows shows only the no_up_data text.
	 */
	private static void nothingToUpload(RukuScanBulkActivity bulk) {
		click(bulk, R.id.title_btn_right);
		assertEquals(bulk.getString(R.string.no_up_data), dialogText());
		answer(true);
	}

	@Test
	public void modelNotFoundIsAddedToAPart() throws Exception {
		RukuConfigActivity config = fromMenu(0, RukuConfigActivity.class);
		// Product 20002 has no model, so no product matches HZ-9.
		search(config, "后制动片", "HZ-9");
		SResultActivity none = next(config, SResultActivity.class);
		await(() -> none.findViewById(R.id.tv_default).isShown() ? true : null);
		assertTrue(text(none, R.id.tv_default).startsWith("抱歉！没找到您想要的"));
		click(none, R.id.tv_default);
		// Tapping the no-result text asks whether to add the model. Yes opens the add screen with
		// the model already filled in.
		answer(true);
		UpProductNumActivity add = next(none, UpProductNumActivity.class);
		assertEquals("HZ-9", text(add, R.id.upnum_et_partnum));
		assertFalse(add.findViewById(R.id.upnum_btn_ensure).isEnabled());
		// Both actions stay disabled until a part is picked.
		assertFalse(add.findViewById(R.id.upnum_btn_scan).isEnabled());
		// Done on the model before a part is picked adds nothing
		((EditText) add.findViewById(R.id.upnum_et_partnum)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(0, rows(add, R.id.upnum_listview));

		click(add, R.id.upnum_btn_search);
		pick(add, 0);
		assertTrue(add.findViewById(R.id.upnum_btn_scan).isEnabled());
		click(add, R.id.upnum_btn_scan);
		scan("HZ-9");
		click(add, R.id.upnum_btn_ensure);
		scan("HZ-10");
		click(add, R.id.upnum_btn_ensure);
		// A second model for the same part is refused, so each part is listed once.
		assertEquals("该产品或该型号已经加入", dialogText());
		assertEquals(1, rows(add, R.id.upnum_listview));

		// the connection drops at the model: it stays listed, and the upload says it failed
		StandIn.start().register(28, (session, request) -> {
			throw new IOException("dropped");
		});
		upload(add, "上传完成");
		// The fail count, here 1, follows the usable-after-update note.
		assertEquals("上传完成\n更新产品列表后就可以用了1\n条上传失败", dialogText());
		answer(true);
		assertEquals(1, rows(add, R.id.upnum_listview));
		StandIn.restart();
		// After restart the model goes up, the list empties, and the server's part 后制动片 carries
		// HZ-9.
		upload(add, "上传完成");
		assertEquals("上传完成\n更新产品列表后就可以用了", dialogText());
		answer(true);
		assertEquals(0, rows(add, R.id.upnum_listview));
		assertEquals("HZ-9", serverProduct("后制动片").get("nid").getAsString());
	}

	private static void search(RukuConfigActivity config, String name, String model) {
		((EditText) config.findViewById(R.id.rukuc_et_partsname)).setText(name);
		((EditText) config.findViewById(R.id.rukuc_et_partsmodel)).setText(model);
		click(config, R.id.rukuc_btn_search);
	}
}

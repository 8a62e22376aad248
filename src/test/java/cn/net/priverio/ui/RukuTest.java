package cn.net.priverio.ui;

import static cn.net.priverio.JobSteps.*;
import static cn.net.priverio.ui.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.AutoCompleteTextView;
import android.widget.PopupWindow;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.net.priverio.R;
import cn.net.priverio.dao.ProductModelDao;
import cn.net.priverio.dao.RukuDao;

/** 入库: config and search, single scans, the list, the upload refused at login; the bulk range; 添加产品型号. */
@RunWith(RobolectricTestRunner.class)
public class RukuTest {

	@Before
	public void setUp() throws Exception {
		Jobs.setUp();
	}

	@Test
	public void scanOneByOneListAndUpload() throws Exception {
		RukuConfigActivity config = fromMenu(0, RukuConfigActivity.class);
		assertEquals("入库配置", text(config, R.id.title_tv_title));
		click(config, R.id.rukuc_btn_search);
		assertEquals("您搜索的配件名称和配件型号都为空!", dialogText());
		click(config, R.id.rukuc_btn_rukuscan);
		assertEquals("请先选择配件再入库", dialogText());

		click(config, R.id.rukuc_btn_partsmodel);
		scan("ZD-F01");
		click(config, R.id.rukuc_btn_search);
		pick(config, 0);
		assertEquals("前制动片", text(config, R.id.rukuc_tv_PartsName));
		assertEquals("轿车", text(config, R.id.rukuc_tv_PartsCarType));
		assertEquals("ZD-F01", config.getSharedPreferences("history", 0).getString("etPartsModel1", null));
		assertEquals(1, ((AutoCompleteTextView) config.findViewById(R.id.rukuc_et_partsmodel)).getAdapter().getCount());

		click(config, R.id.rukuc_btn_rukuscan);
		RukuScanActivity scan = next(config, RukuScanActivity.class);
		click(scan, R.id.rukuscan_btn_scan);
		scan(LABEL1);
		scan("http://d.label.example/?id=" + LABEL2);
		assertEquals("入库(2)", text(scan, R.id.title_tv_title));
		scan(LABEL1);
		assertEquals("追溯码已经存在", dialogText());
		assertEquals(2, rows(scan, R.id.rukuscan_listview));

		scan("1000010000030001");
		delete(scan, R.id.rukuscan_listview, 2);
		assertEquals("入库(2)", text(scan, R.id.title_tv_title));

		click(scan, R.id.title_tv_title);
		RukuListActivity list = next(scan, RukuListActivity.class);
		assertEquals(2, rows(list, R.id.rukulist_listview));
		assertEquals("追溯码:" + LABEL1, text(list, R.id.rukulist_tv_start));

		uploadRefused(scan);
		assertEquals("入库(2)", text(scan, R.id.title_tv_title));
		List<Map<String, String>> rows = new RukuDao(scan).findUnUpAll();
		assertEquals(2, rows.size());
		assertEquals(LABEL2, rows.get(1).get("startLabel"));
		assertEquals("20001", rows.get(0).get("productId"));
		assertEquals("ZD-F01", rows.get(0).get("model"));
	}

	@Test
	public void bulkRangeByCountThenEndScan() throws Exception {
		RukuConfigActivity config = fromMenu(0, RukuConfigActivity.class);
		search(config, "", "ZD-F01");
		pick(config, 0);
		click(config, R.id.rukuc_btn_rukuscanbulk);
		RukuScanBulkActivity bulk = next(config, RukuScanBulkActivity.class);
		((EditText) bulk.findViewById(R.id.rukuscanbulk_et_bulkNum)).setText("5");
		for (int i = 0; i < 2; i++) {
			click(bulk, R.id.rukuscanbulk_btn_start);
			scan(LABEL1);
			assertEquals("100001000005", text(bulk, R.id.rukuscanbulk_et_end));
			click(bulk, R.id.rukuscanbulk_btn_end);
			scan("1000010000050001");
			PopupWindow save = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			((ViewGroup) save.getContentView()).getChildAt(0).performClick();
			ShadowLooper.idleMainLooper();
		}
		assertEquals("起始和结束追溯码已经存在", dialogText());
		assertEquals("批量入库(5)", text(bulk, R.id.title_tv_title));
		assertEquals(1, rows(bulk, R.id.rukuscanbulk_listview));

		uploadRefused(bulk);
		List<Map<String, String>> rows = new RukuDao(bulk).findUnUpAll();
		assertEquals(1, rows.size());
		assertEquals("5", rows.get(0).get("num"));
		assertEquals("1000010000050001", rows.get(0).get("endLabel"));
	}

	@Test
	public void modelNotFoundIsAddedToAPart() throws Exception {
		RukuConfigActivity config = fromMenu(0, RukuConfigActivity.class);
		search(config, "后制动片", "HZ-9");
		SResultActivity none = next(config, SResultActivity.class);
		await(() -> none.findViewById(R.id.tv_default).isShown() ? true : null);
		assertTrue(text(none, R.id.tv_default).startsWith("抱歉！没找到您想要的"));
		click(none, R.id.tv_default);
		answer(true);
		UpProductNumActivity add = next(none, UpProductNumActivity.class);
		assertEquals("HZ-9", text(add, R.id.upnum_et_partnum));
		assertFalse(add.findViewById(R.id.upnum_btn_ensure).isEnabled());
		assertFalse(add.findViewById(R.id.upnum_btn_scan).isEnabled());

		click(add, R.id.upnum_btn_search);
		pick(add, 0);
		assertTrue(add.findViewById(R.id.upnum_btn_scan).isEnabled());
		click(add, R.id.upnum_btn_scan);
		scan("HZ-9");
		click(add, R.id.upnum_btn_ensure);
		scan("HZ-10");
		click(add, R.id.upnum_btn_ensure);
		assertEquals("该产品或该型号已经加入", dialogText());
		assertEquals(1, rows(add, R.id.upnum_listview));

		uploadRefused(add);
		List<Map<String, String>> rows = new ProductModelDao(add).findAll();
		assertEquals(1, rows.size());
		assertEquals("20002", rows.get(0).get("id"));
		assertEquals("HZ-9", rows.get(0).get("model"));
	}

	private static void search(RukuConfigActivity config, String name, String model) {
		((EditText) config.findViewById(R.id.rukuc_et_partsname)).setText(name);
		((EditText) config.findViewById(R.id.rukuc_et_partsmodel)).setText(model);
		click(config, R.id.rukuc_btn_search);
	}
}

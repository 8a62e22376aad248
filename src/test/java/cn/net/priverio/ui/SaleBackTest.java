package cn.net.priverio.ui;

import static cn.net.priverio.JobSteps.*;
import static cn.net.priverio.ui.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.net.priverio.R;
import cn.net.priverio.dao.OptDao;

/** 出库 and 返库, both kept in optInfo: config, scans, the list, the upload refused at login. */
@RunWith(RobolectricTestRunner.class)
public class SaleBackTest {

	@Before
	public void setUp() throws Exception {
		Jobs.setUp();
	}

	@Test
	public void stockOutScanPickPartAddListUpload() throws Exception {
		SaleConfigActivity config = fromMenu(1, SaleConfigActivity.class);
		assertEquals("京", text(config, R.id.saleconfig_et_cararea));
		assertFalse(config.findViewById(R.id.saleconfig_btn_next).isEnabled());
		((EditText) config.findViewById(R.id.saleconfig_et_carnum)).setText("a12345");
		click(config, R.id.saleconfig_btn_next);
		SaleActivity sale = next(config, SaleActivity.class);
		assertEquals("出库", text(sale, R.id.title_tv_title));

		// the online lookup is refused at login, so the part is picked by its scanned model
		click(sale, R.id.sale_btn_onlineScan);
		scan(LABEL1);
		assertEquals(LABEL1, text(sale, R.id.sale_et_label));
		awaitDialog(REFUSED);
		click(sale, R.id.sale_btn_partsmodelScan);
		scan("ZD-F01");
		pick(sale, 0);
		assertEquals("前制动片", text(sale, R.id.sale_et_partsname));
		((EditText) sale.findViewById(R.id.sale_et_desc)).setText("左前");
		click(sale, R.id.sale_btn_add);
		assertEquals("出库(1)", text(sale, R.id.title_tv_title));
		click(sale, R.id.sale_btn_add);
		assertTrue(dialogText().startsWith("该追溯码已经存在\n车牌:京A12345\n配件:前制动片\n描述:左前"));
		answer(false);
		click(sale, R.id.sale_btn_onlineScan);
		scan(LABEL2);
		awaitDialog(REFUSED);
		click(sale, R.id.sale_btn_add);
		assertEquals("出库(2)", text(sale, R.id.title_tv_title));
		assertEquals(2, rows(sale, R.id.sale_lv));

		click(sale, R.id.title_tv_title);
		SaleListActivity list = next(sale, SaleListActivity.class);
		assertEquals("车牌号:京A12345", text(list, R.id.tv_carnum));
		delete(list, R.id.lv_sales, 0);
		assertEquals(1, rows(list, R.id.lv_sales));

		uploadRefused(sale);
		List<Map<String, Object>> rows = new OptDao(sale).findUnSale();
		assertEquals(1, rows.size());
		assertEquals(20001L, rows.get(0).get("product_id"));
		assertEquals("京A12345", rows.get(0).get("carNum"));
		assertEquals("左前", rows.get(0).get("desc"));
	}

	@Test
	public void backToStockWithMemo() throws Exception {
		FankuConfigActivity config = fromMenu(3, FankuConfigActivity.class);
		assertEquals("返库配置", text(config, R.id.title_tv_title));
		EditText memo = (EditText) config.findViewById(R.id.fankuconfig_et_memo);
		memo.append("包装破损退回仓库");
		click(config, R.id.fankuconfig_btn_next);
		FankuActivity back = next(config, FankuActivity.class);

		click(back, R.id.pack_btn_scan);
		scan(LABEL1);
		scan(LABEL2);
		assertEquals("返库(2)", text(back, R.id.title_tv_title));
		scan(LABEL1);
		assertEquals("该追溯码已经存在返库列表中", dialogText());
		scan("1000010000030001");
		delete(back, R.id.lv_backs, 0);
		assertEquals("返库(2)", text(back, R.id.title_tv_title));
		assertEquals(2, rows(back, R.id.lv_backs));

		uploadRefused(back);
		assertEquals("返库(2)", text(back, R.id.title_tv_title));
		List<Map<String, Object>> rows = new OptDao(back).findUnBack();
		assertEquals(2, rows.size());
		assertEquals("包装破损退回仓库", rows.get(0).get("desc"));
	}
}

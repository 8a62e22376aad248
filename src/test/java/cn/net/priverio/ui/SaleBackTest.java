/*
 * Covers stock-out and return to stock, both stored locally through OptDao, from the config screen
 * to the upload to the StandIn server. Jobs.stockedIn first records each label in StandIn's seed
 * as stocked in, and possibly taken out, by another handset, which decides how the server answers.
 * The stock-out test shows a refused label that stays listed. The return test shows a memo carried
 * on each row.
 */
package cn.net.priverio.ui;

import static cn.net.priverio.JobSteps.*;
import static cn.net.priverio.ui.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;
import android.widget.EditText;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.net.priverio.R;
import cn.net.priverio.ShadowReadDeviceIDUtil;
import cn.net.priverio.dao.OptDao;

/** 出库 and 返库, both kept in optInfo: config, scans, the list, the upload. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowReadDeviceIDUtil.class)
public class SaleBackTest {

	@Before
	public void setUp() throws Exception {
		Jobs.setUp();
	}

	@Test
	public void stockOutLooksUpThePartsAndKeepsTheLabelRefused() throws Exception {
		// LABEL1 is in stock on the server. LABEL2 is both in and out.
		stockedIn(LABEL1, false);
		// another handset took this one out
		stockedIn(LABEL2, true);
		SaleConfigActivity config = fromMenu(1, SaleConfigActivity.class);
		assertEquals("京", text(config, R.id.saleconfig_et_cararea));
		// Next stays disabled until a car number is typed.
		assertFalse(config.findViewById(R.id.saleconfig_btn_next).isEnabled());
		((EditText) config.findViewById(R.id.saleconfig_et_carnum)).setText("a12345");
		click(config, R.id.saleconfig_btn_next);
		SaleActivity sale = next(config, SaleActivity.class);
		assertEquals("出库", text(sale, R.id.title_tv_title));

		// the server names each label's part, and the label is added with it
		click(sale, R.id.sale_btn_onlineScan);
		scan(LABEL1);
		await(() -> "出库(1)".equals(text(sale, R.id.title_tv_title)) ? true : null);
		assertEquals("前制动片", text(sale, R.id.sale_et_partsname));
		click(sale, R.id.sale_btn_add);
		// Adding LABEL1 again names the car and part it is already listed with.
		assertTrue(dialogText().startsWith("该追溯码已经存在\n车牌:京A12345\n配件:前制动片"));
		answer(false);
		click(sale, R.id.sale_btn_onlineScan);
		scan(LABEL2);
		await(() -> "出库(2)".equals(text(sale, R.id.title_tv_title)) ? true : null);
		// a code that is no long number is looked up as an unknown one
		click(sale, R.id.sale_btn_onlineScan);
		scan(LONG_LABEL);
		// The lookup answers that the code was never stocked in.
		awaitDialog("未做入库操作");

		// LABEL1 is taken out with the car number. LABEL2 is refused as already out.
		upload(sale, LABEL2 + "\n追溯码已经出库");
		assertEquals(1, stored(LABEL1).count("out"));
		assertEquals("京A12345", stored(LABEL1).carNo);
		// LABEL2's single out is the one the other handset made; the refusal added none.
		assertEquals(1, stored(LABEL2).count("out"));
		// the refused label stays listed, and is deleted from the list screen
		assertEquals("出库(1)", text(sale, R.id.title_tv_title));
		assertEquals(1, rows(sale, R.id.sale_lv));
		assertEquals(LABEL2, ((AdapterView<?>) sale.findViewById(R.id.sale_lv)).getItemAtPosition(0));
		click(sale, R.id.title_tv_title);
		SaleListActivity list = next(sale, SaleListActivity.class);
		assertEquals("车牌号:京A12345", text(list, R.id.tv_carnum));
		delete(list, R.id.lv_sales, 0);
		// Deleting on the list screen also removes the row from OptDao's unsent sales.
		assertEquals(0, new OptDao(sale).findUnSale().size());
	}

	@Test
	public void backToStockWithMemo() throws Exception {
		// Both labels are in and out, so both can come back.
		stockedIn(LABEL1, true);
		stockedIn(LABEL2, true);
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
		// the list is newest first by a scan time in seconds, so the row is found by its label
		AdapterView<?> lv = (AdapterView<?>) back.findViewById(R.id.lv_backs);
		int row = 0;
		// Each row is a map whose label key is compared as a string.
		while (!"1000010000030001".equals(String.valueOf(((Map<?, ?>) lv.getAdapter().getItem(row)).get("label")))) {
			row++;
		}
		delete(back, R.id.lv_backs, row);
		// The third label was added and then deleted, so the title is back at 2.
		assertEquals("返库(2)", text(back, R.id.title_tv_title));
		assertEquals(2, rows(back, R.id.lv_backs));
		// The memo typed on the config screen is stored as desc on the saved rows.
		assertEquals("包装破损退回仓库", new OptDao(back).findUnBack().get(0).get("desc"));

		upload(back, "数据已经传输完成");
		answer(true);
		assertEquals("返库", text(back, R.id.title_tv_title));
		assertEquals(0, rows(back, R.id.lv_backs));
		// Each label counts one return, and no unsent returns remain.
		assertEquals(1, stored(LABEL1).count("back"));
		assertEquals(1, stored(LABEL2).count("back"));
		assertEquals(0, new OptDao(back).findUnBack().size());
	}
}

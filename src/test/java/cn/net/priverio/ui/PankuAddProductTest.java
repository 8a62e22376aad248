/*
 * Drives two screens opened from the menu against the StandIn server, with the device id shadowed.
 * The stock-take screen looks up a scanned label and shows its part with its counts. On the
 * add-part screen, parts are saved, listed, deleted and uploaded. Each test starts from
 * Jobs.setUp, which stores two products locally. The number in brackets in a title is the count of
 * rows still waiting for upload.
 */
package cn.net.priverio.ui;

import static cn.net.priverio.JobSteps.*;
import static cn.net.priverio.ui.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.net.priverio.R;
import cn.net.priverio.ShadowReadDeviceIDUtil;
import cn.net.priverio.dao.AddProductDao;
import cn.net.priverio.dao.ProdsDao;
import cn.net.priverio.thread.bean.Product;
import standin.StandIn;

/** 盘库 (a scan looked up on the server) and 新增配件 (fill, save, list, upload). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowReadDeviceIDUtil.class)
public class PankuAddProductTest {

	@Before
	public void setUp() throws Exception {
		Jobs.setUp();
	}

	@Test
	public void stockTakeShowsTheCountsOfTheLabelsPart() throws Exception {
		// Both labels become stock of part 20001 on the server. Only the first is also taken out.
		stockedIn(LABEL1, true);
		stockedIn(LABEL2, false);
		PankuActivity panku = fromMenu(4, PankuActivity.class);
		assertEquals("盘库", text(panku, R.id.title_tv_title));
		click(panku, R.id.panku_btnScan);
		// A scan that is not a label shows 扫描异常 followed by the text that was read.
		scan("not a label");
		assertEquals("扫描异常:\nnot a label", dialogText());

		scan(LABEL1);
		assertEquals(LABEL1, text(panku, R.id.panku_et_label));
		// await keeps polling until the supplier returns a value other than null, here until the
		// lookup has shown the table.
		await(() -> panku.findViewById(R.id.panku_table).isShown() ? true : null);
		assertEquals("前制动片", text(panku, R.id.panku_tv_productname));
		// Part 20001 has two labels in and one out, so it shows 2 in, 1 out and 2 - 1 = 1 in
		// stock.
		assertEquals("2", text(panku, R.id.panku_tv_ruku));
		assertEquals("1", text(panku, R.id.panku_tv_chuku));
		assertEquals("1", text(panku, R.id.panku_tv_kucun));
		// a label of no part: the counts shown go
		scan("1000000000010001");
		// The condition is inverted here: the wait ends once the table is hidden.
		await(() -> panku.findViewById(R.id.panku_table).isShown() ? null : true);
		assertTrue(panku.findViewById(R.id.panku_ll_noinfo).isShown());
	}

	@Test
	public void addPartSaveUpdateListUpload() throws Exception {
		AddProductActivity add = fromMenu(5, AddProductActivity.class);
		assertEquals("新增配件", text(add, R.id.title_tv_title));
		click(add, R.id.product_btn_save);
		assertEquals("请先设置产品名称", dialogText());

		set(add, R.id.product_et_name, "刹车盘");
		click(add, R.id.product_btn_scan);
		// The scan fills the part number field, which the yes answer below clears.
		scan("SP-01");
		set(add, R.id.product_et_carType, "轿车");
		click(add, R.id.product_btn_save);
		assertEquals("保存成功\n是否清空输入框", dialogText());
		answer(true);
		assertEquals("", text(add, R.id.product_et_numberId));
		assertEquals("新增配件(1)", text(add, R.id.title_tv_title));

		set(add, R.id.product_et_name, "刹车盘");
		set(add, R.id.product_et_numberId, "SP-01");
		set(add, R.id.product_et_carType, "SUV");
		click(add, R.id.product_btn_save);
		// The same name and number count as an existing part. Yes updates it, so the count stays
		// at 1, and the list later shows SUV.
		assertEquals("该配件已经存在,是否修改该配件信息", dialogText());
		answer(true);
		assertEquals("新增配件(1)", text(add, R.id.title_tv_title));
		// the stand-in has a part of this name already
		set(add, R.id.product_et_name, "火花塞");
		set(add, R.id.product_et_url, "https://parts.example/hh-01");
		click(add, R.id.product_btn_save);
		// This no answers the 保存成功 prompt, so the fields are kept and the next save reuses them
		// under a new name. That brings the count to 3.
		answer(false);
		set(add, R.id.product_et_name, "雨刷器");
		click(add, R.id.product_btn_save);
		answer(false);
		assertEquals("新增配件(3)", text(add, R.id.title_tv_title));

		click(add, R.id.title_tv_title);
		AddProductListActivity list = next(add, AddProductListActivity.class);
		assertEquals(3, rows(list, R.id.addPList_listView));
		// text reads the first row, 刹车盘, which was saved without a URL and so shows 无.
		assertEquals("车型:SUV", text(list, R.id.productlist_tv_carType));
		assertEquals("网址:无", text(list, R.id.productlist_tv_url));
		// Removes the third row, 雨刷器, which leaves 刹车盘 and 火花塞.
		delete(list, R.id.addPList_listView, 2);
		assertEquals(2, rows(list, R.id.addPList_listView));

		// the connection drops at the first part: both stay, and the upload says they failed
		StandIn.start().register(29, (session, request) -> {
			throw new IOException("dropped");
		});
		upload(add, "上传完成");
		// Both parts are counted as failed and stay, so the title still shows 2.
		assertEquals("上传完成\n2条上传失败", dialogText());
		answer(true);
		assertEquals("新增配件(2)", text(add, R.id.title_tv_title));
		StandIn.restart();
		// the first part is taken under a new id, the second refused and kept
		upload(add, "上传完成\n1条上传失败");
		answer(true);
		assertEquals("新增配件(1)", text(add, R.id.title_tv_title));
		List<Product> rows = new AddProductDao(add).findAll();
		assertEquals(1, rows.size());
		assertEquals("火花塞", rows.get(0).getName());
		assertEquals("https://parts.example/hh-01", rows.get(0).getUrl());
		// The server's new part carries the SUV update, an empty URL and company 1000, which comes
		// from the shadowed device id.
		JsonObject part = serverProduct("刹车盘");
		assertEquals("SP-01", part.get("nid").getAsString());
		assertEquals("SUV", part.get("cType").getAsString());
		assertEquals("", part.get("url").getAsString());
		assertEquals(1000, part.get("companyId").getAsInt());
		// An accepted upload also adds the part to the local product list, which fuzzy finds once.
		assertEquals(1, new ProdsDao(add).fuzzy("刹车盘", "").size());
	}

	private static void set(AddProductActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}
}

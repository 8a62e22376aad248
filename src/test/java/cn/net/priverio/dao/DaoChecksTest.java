/*
 * Runs DaoTest's checks on the application context after storing one sale and one package, then
 * asserts on what the checks log under the tag AI and on the rows they leave. The checks run in a
 * fixed order because later ones read rows that earlier ones, or the test itself, have written.
 * The test ends by checking that DBOpenHelper.createDataBase makes its file in the folder named by
 * its static DB_PATH_SDCARD.
 */
package cn.net.priverio.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import cn.net.priverio.dao.test.DaoTest;
import cn.net.priverio.db.DBOpenHelper;
import cn.net.priverio.domain.PackBean;

/** DaoTest's checks, called by name with the application's context handed in. */
@RunWith(RobolectricTestRunner.class)
public class DaoChecksTest {

	/**
	 * Returns, in log order, every AI message that contains part; it returns an empty list if none
	 * does.
	 */
	private static List<String> logged(String part) {
		List<String> found = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AI")) {
			if (item.msg.contains(part)) {
				found.add(item.msg);
			}
		}
		return found;
	}

	@Test
	public void daoChecksRunOnTheContextHandedIn() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		DaoTest checks = new DaoTest();
		checks.setContext(ctx);
		OptDao opt = new OptDao(ctx);
		opt.addSale("1000010021979023", "1001", "京A00001", "", "火花塞", 0);
		new PackDao(ctx).addCarNum(new PackBean("京A00002", "1000010025402529", ""));

		checks.OptDaoTest();
		checks.OptDaoUpdateCountTest();
		checks.OptDaoFindAllTest();
		// Across these three checks, exactly one message says 不存在.
		assertEquals(1, logged("不存在").size());
		// an unsent sale of that label is found and changed
		checks.OptDaoExistTest();
		// isExistSale takes the label as a long and returns lines such as 车牌 and 描述, which show
		// the values that OptDaoExistTest wrote.
		String sale = opt.isExistSale(1000010021979023L);
		assertTrue(sale, sale.contains("车牌:津A66666\n") && sale.contains("描述:666修改描述666\n"));

		checks.prodsTest();
		// prodsTest leaves 50000 products behind, and prodsFuzzyTest then logs 15 配件 lines.
		assertEquals(50000, new ProdsDao(ctx).getAllCount());
		checks.prodsFuzzyTest();
		assertEquals(15, logged("----配件").size());
		Map<String, String> plug = new HashMap<String, String>();
		plug.put("id", "1001");
		plug.put("name", "火花塞");
		plug.put("model", "F7TC");
		plug.put("cType", "");
		// Stores part 1001 with model F7TC, so that prodsFuzzyTest2 finds it and logs id, name and
		// model separated by tabs.
		new ProdsDao(ctx).batchYunCar(Collections.singletonList(plug));
		checks.prodsFuzzyTest2();
		assertEquals("[1001\t火花塞\tF7TC]", logged("\t火花塞\t").toString());

		new UpStateDao(ctx).isExitToday();
		checks.UpStateDaoTest();
		assertEquals(1, logged("--0--0--").size());
		checks.showPackInfo();
		checks.showProductList();

		// the database file made on the SD card is made inside the folder the helper names
		new DBOpenHelper(ctx).createDataBase();
		// The folder path is read by reflection from the helper's static field.
		String sdcard = ReflectionHelpers.getStaticField(DBOpenHelper.class, "DB_PATH_SDCARD");
		assertTrue(new File(sdcard, DBOpenHelper.db_name).isFile());
	}
}

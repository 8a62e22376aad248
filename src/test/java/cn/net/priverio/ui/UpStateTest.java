/*
 * Seeds the local database with two sale packages, one uploaded and one pending, one
 * OptDao.addSale row and one TuiHuoDao row. It then opens the status screen from the main grid and
 * checks every kind's row for its name, progress value and button state. Next it follows the sale
 * and return buttons to their screens. Finally it switches to the records view and reads today's
 * row. Seeding goes straight through the DAOs before MainScreenActivity is built, so the screens
 * read data that no scan produced.
 */
package cn.net.priverio.ui;

import static cn.net.priverio.JobSteps.click;
import static cn.net.priverio.JobSteps.next;
import static cn.net.priverio.JobSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.net.priverio.R;
import cn.net.priverio.dao.OptDao;
import cn.net.priverio.dao.PackDao;
import cn.net.priverio.dao.TuiHuoDao;
import cn.net.priverio.dao.UpStateDao;
import cn.net.priverio.domain.PackBean;

/** 状态: the pending counts per kind with their bars and buttons, and the last 7 days' records. */
@RunWith(RobolectricTestRunner.class)
public class UpStateTest {

	@Test
	public void pendingAndRecordsReflectWhatWasScannedAndUploaded() {
		Context ctx = RuntimeEnvironment.getApplication();
		// 销售: two packages scanned, one of them uploaded; 出库: one scanned; 返厂: one scanned
		new UpStateDao(ctx).isExitToday();
		PackDao packs = new PackDao(ctx);
		PackBean sent = new PackBean("京A00001", "1000010025402529", "");
		packs.addCarNum(sent);
		packs.addCarNum(new PackBean("京A00002", "1000010025402530", ""));
		// update on the first package counts it as uploaded, leaving one of the two sale packages
		// pending.
		packs.update(sent);
		new OptDao(ctx).addSale("1000010025402531", "1001", "京A00003", "", "火花塞", 0);
		new TuiHuoDao(ctx).add(1000010025402532L, 1);

		// The activity is built fully set up so the grid exists; position 6 is clicked with a view
		// the adapter builds itself, because performItemClick needs a view.
		MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
		GridView gv = (GridView) main.findViewById(R.id.gv_main);
		gv.performItemClick(gv.getAdapter().getView(6, null, gv), 6, 6);
		UpStateActivity state = next(main, UpStateActivity.class);
		assertEquals("状态", text(state, R.id.title_tv_title));
		// The four arrays are indexed together, one entry per row of the status screen, in the
		// same order.
		int[] rows = { R.id.in_sale, R.id.in_chuku, R.id.in_back, R.id.in_ruku, R.id.in_tuihuo };
		String[] names = { "销售:", "出库:", "返库:", "入库:", "返厂:" };
		// A bar is the pending share in percent: for sales 1 pending of 2 gives 50; 出库 and 返厂 have
		// 1 of 1, giving 100; kinds with no rows give 0.
		int[] bars = { 50, 100, 0, 0, 100 };
		// nothing pending: the button stays shut
		boolean[] open = { true, true, false, false, true };
		for (int i = 0; i < rows.length; i++) {
			View row = state.findViewById(rows[i]);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
			// The row name is the assertion message, so a failure names the kind it came from.
			assertEquals(names[i], bars[i], ((ProgressBar) row.findViewById(R.id.pbar)).getProgress());
			assertEquals(names[i], open[i], row.findViewById(R.id.bt_next).isEnabled());
		}
		// The sale button opens CarNumShowActivity, and the return button opens TuiHuoActivity,
		// whose title shows the one seeded row.
		state.findViewById(R.id.in_sale).findViewById(R.id.bt_next).performClick();
		next(state, CarNumShowActivity.class);
		state.findViewById(R.id.in_tuihuo).findViewById(R.id.bt_next).performClick();
		TuiHuoActivity returns = next(state, TuiHuoActivity.class);
		assertEquals("返厂(1)", text(returns, R.id.title_tv_title));

		// the records of the last 7 days: today's uploads
		ListView records = (ListView) state.findViewById(R.id.lv_record);
		// The records list is hidden until ll_switch is clicked; switching also hides the pending
		// panel ll_unup.
		assertEquals(View.GONE, records.getVisibility());
		click(state, R.id.ll_switch);
		assertEquals(View.VISIBLE, records.getVisibility());
		assertEquals(View.GONE, state.findViewById(R.id.ll_unup).getVisibility());
		// Only today has uploads, so there is one row, counting the one uploaded sale package and
		// no 出库 upload.
		assertEquals(1, records.getAdapter().getCount());
		View today = records.getAdapter().getView(0, null, records);
		assertEquals("销售: 1", ((TextView) today.findViewById(R.id.tv_sale)).getText().toString());
		assertEquals("出库: 0", ((TextView) today.findViewById(R.id.tv_chuku)).getText().toString());
		// The date varies from run to run, so only its prefix is checked.
		assertTrue(((TextView) today.findViewById(R.id.tv_date)).getText().toString().startsWith("日期: 20"));
	}
}

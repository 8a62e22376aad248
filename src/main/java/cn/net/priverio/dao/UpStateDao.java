/*
 * Keeps one counter row per local date in the "upstate" table and reads summary counts from the
 * other operation tables. Each update first makes sure a row exists for today's local date and
 * then adds the given amount to one counter column of that row. queryAllData reads the daily rows
 * back for a recent period, while getUnUpCount and getUnUpCount2 compute pending and total figures
 * straight from optInfo, packInfo, ruku and tuihuo. Every method opens and closes its own database
 * handle.
 */
package cn.net.priverio.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.net.priverio.db.DBOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpStateDao {
	private DBOpenHelper helper = null;

	public UpStateDao(Context context) {
		helper = new DBOpenHelper(context);
	}

	private final String table = "upstate";

	private final String TAG = "JYMF";

	/**
	 * These strings match the column aliases in the getUnUpCount query, which is how the cursor
	 * finds each value by name.
	 */
	public final String unUpSale = "unUpSale";

	public final String saleAll = "saleAll";

	public final String unUpBack = "unUpBack";

	public final String backAll = "backAll";

	public final String unUpPack = "unUpPack";

	public final String packAll = "packAll";

	public final String unUpRuku = "unUpRuku";

	public final String rukuAll = "rukuAll";
	// 字段名
	public static final String pack = "pack";
	/**
	 * Counter column names in upstate; updateCount joins them directly into SQL text, so only
	 * these constants are passed to it.
	 */
	public static final String optSale = "optSale";
	public static final String optBack = "optBack";
	public static final String ruku = "ruku";
	public static final String tuiHuo = "tuihuo";
	public static final String createDate = "createDate";

	/**
	 * Inserts a row for today only when none exists yet, setting optSale to 0 and leaving other
	 * columns to the table's defaults. With two or more rows for today it logs an error and
	 * inserts nothing.
	 */
	public void isExitToday() {
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "insert into upstate (optSale) values(0)";
		if (db.isOpen()) {
			String where = "createDate = date('now','localtime')";
			Cursor c = db.query(table, null, where, null, null, null, null);
			if (c.getCount() != 1) {
				if (c.getCount() > 1) {
					Log.e(TAG, "出现了1个以上的记录");
				}
				else {
					db.execSQL(sql);
				}
			}

			c.close();
			db.close();

		}
	}

	/**
	 * 更新统计
	 */
	private void updateCount(String columnName, int count) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String sqlInsert = "insert into upstate (optSale) values(0)";

		// The column value is increased by count in place, so a negative count lowers it; if today
		// has more than one row, every one of them is changed.
		String sql = "update upstate set " + columnName + "=" + columnName + "+" + count + " where createDate = date('now','localtime')";
		if (db.isOpen()) {
			String where = "createDate = date('now','localtime')";
			Cursor c = db.query(table, null, where, null, null, null, null);
			// Same check as isExitToday, so the update below has a row for today to change on the
			// first call of the day.
			if (c.getCount() != 1) {
				if (c.getCount() > 1) {
					Log.e(TAG, "出现了1个以上的记录");
				}
				else {
					db.execSQL(sqlInsert);
				}
			}

			Log.d("--->", "---->update....error" + sql);
			// A failing update is only logged, so callers cannot tell whether the counter changed.
			try {
				db.execSQL(sql);
			}
			catch (Exception e) {
				Log.i(TAG, "upstate--->" + columnName + "---->update....error");
			}

			c.close();
			db.close();
		}
	}

	/**
	 * 1. 更新出库信息
	 */
	public void upOptSaleCount(int count) {
		updateCount(optSale, count);
	}

	/**
	 * 2. 更新返空信息
	 */
	public void upOptBackCount(int count) {
		updateCount(optBack, count);
	}

	/**
	 * 3. 更新包装信息
	 */
	public void upPackCount(int count) {
		updateCount(pack, count);
	}

	/**
	 * 4. 更新入库信息
	 */
	public void upRukuCount(int count) {
		updateCount(ruku, count);
	}

	/**
	 * 5. 更新退货信息
	 */
	public void upTuiHuoCount(int count) {
		updateCount(tuiHuo, count);
	}

	/**
	 * 查询最近 sinceDay 天内的数据
	 */
	public List<Map<String, String>> queryAllData(int sinceDay) {

		SQLiteDatabase db = helper.getReadableDatabase();
		List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
		if (db.isOpen()) {

			String sql = "select * from " + table + " where createDate > date('now','-" + sinceDay + " day') order by createDate desc";
			Cursor c = db.rawQuery(sql, null);
			while (c.moveToNext()) {

				int packCount = c.getInt(c.getColumnIndex(pack));
				int saleCount = c.getInt(c.getColumnIndex(optSale));
				int backCount = c.getInt(c.getColumnIndex(optBack));
				int rukuCount = c.getInt(c.getColumnIndex(ruku));
				int tuiHuoCount = c.getInt(c.getColumnIndex(tuiHuo));
				String date = c.getString(c.getColumnIndex(createDate));

				Map<String, String> m = new HashMap<String, String>();

				m.put("optSale", String.valueOf(packCount));
				m.put("chuku", String.valueOf(saleCount));
				m.put("optBack", String.valueOf(backCount));
				m.put("ruku", String.valueOf(rukuCount));
				m.put("tuihuo", String.valueOf(tuiHuoCount));
				m.put("createDate", date);

				maps.add(m);
			}
			c.close();
			db.close();
		}
		return maps;
	}

	/**
	 * 得到所有类型的操作的未上传数量和总数量
	 */
	public Map<String, Integer> getUnUpCount() {
		Map<String, Integer> result = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {

			String sql = "select sum(case when optAction = 3 then 1 else 0 end) saleAll , "
					+ "sum(case when optAction = 3 and upload_time is null then 1 else 0 end) unUpSale, "
					+ "sum(case when optAction = 4 then 1 else 0 end) backAll, "
					+ "sum(case when optAction = 4 and upload_time is null then 1 else 0 end) unUpBack, "
					+ "(select count(0) from packInfo) packAll, " + "(select sum(num) from ruku where upload_time is null) unUpRuku, "
					+ "(select sum(num) from ruku ) rukuAll," + "(select count(0) from packInfo where upload_time is null) unUpPack from optInfo";

			Cursor c = db.rawQuery(sql, null);

			if (c.moveToNext()) {
				result = new HashMap<String, Integer>();
				int unUpSale = c.getInt(c.getColumnIndex(this.unUpSale));
				int saleAll = c.getInt(c.getColumnIndex(this.saleAll));
				int unUpBack = c.getInt(c.getColumnIndex(this.unUpBack));
				int backAll = c.getInt(c.getColumnIndex(this.backAll));
				int unUpPack = c.getInt(c.getColumnIndex(this.unUpPack));
				int packAll = c.getInt(c.getColumnIndex(this.packAll));
				int unUpRuku = c.getInt(c.getColumnIndex(this.unUpRuku));
				int rukuAll = c.getInt(c.getColumnIndex(this.rukuAll));

				result.put("unUpSale", unUpSale);
				result.put("saleAll", saleAll);
				result.put("unUpBack", unUpBack);
				result.put("backAll", backAll);
				result.put("unUpPack", unUpPack);
				result.put("packAll", packAll);
				result.put("unUpRuku", unUpRuku);
				result.put("rukuAll", rukuAll);
			}
			c.close();
			db.close();
		}
		return result;
	}

	/**
	 * 得到所有类型的操作的未上传数量和总数量
	 */
	public Map<String, Integer> getUnUpCount2() {
		Map<String, Integer> result = new HashMap<String, Integer>();
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {

			Cursor cSale = db.query("packInfo", null, " upload_time is null ", null, null, null, null);
			Cursor cSaleAll = db.query("packInfo", null, null, null, null, null, null);
			Cursor cChuku = db.query("optInfo", null, " upload_time is null and optAction = 3 ", null, null, null, null);
			Cursor cChukuAll = db.query("optInfo", null, " optAction = 3 ", null, null, null, null);
			Cursor cFanku = db.query("optInfo", null, " upload_time is null and optAction = 4 ", null, null, null, null);
			Cursor cFankuAll = db.query("optInfo", null, " optAction = 4 ", null, null, null, null);
			Cursor cRuku = db.query("ruku", null, " upload_time is null ", null, null, null, null);
			Cursor cRukuAll = db.query("ruku", null, null, null, null, null, null);
			Cursor cTuiHuo = db.rawQuery("select * from  tuihuo where upload_type = 1 order by _id desc", null);

			int sale = cSale.getCount();
			int saleAll = cSaleAll.getCount();
			int chuku = cChuku.getCount();
			int chukuAll = cChukuAll.getCount();
			int fanku = cFanku.getCount();
			int fankuAll = cFankuAll.getCount();
			int ruku = cRuku.getCount();
			int rukuAll = cRukuAll.getCount();
			int tuihuo = cTuiHuo.getCount();

			result.put("sale", sale);
			result.put("saleAll", saleAll);
			result.put("chuku", chuku);
			result.put("chukuAll", chukuAll);
			result.put("fanku", fanku);
			result.put("fankuAll", fankuAll);
			result.put("ruku", ruku);
			result.put("rukuAll", rukuAll);
			result.put("tuihuo", tuihuo);
			result.put("tuihuoAll", tuihuo);

			Log.d("--==", "--==" + sale + "," + saleAll + ","+chuku+","+chukuAll+","+fanku+","+fankuAll+","+ruku+","+rukuAll+","+tuihuo);
			
			// Every cursor is closed before the database so that none is left open on it.
			cSale.close();
			cSaleAll.close();
			cChuku.close();
			cChukuAll.close();
			cFanku.close();
			cFankuAll.close();
			cRuku.close();
			cRukuAll.close();
			cTuiHuo.close();
			db.close();
		}
		return result;
	}
}

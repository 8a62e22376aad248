/*
 * Stores return labels in the local "tuihuo" table with an upload_type flag, where rows with
 * upload_type 1 are the ones listed for upload and rows set to 0 are finished. Callers add labels,
 * fetch the type-1 rows with findAllTuiHuo, then mark them through updateLabel or setUpdata, and
 * delete rows by label or all at once. Each method opens and closes its own database handle.
 */
package cn.net.priverio.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.net.priverio.db.DBOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuiHuoDao {

	DBOpenHelper helper = null;

	public TuiHuoDao(Context context) {
		helper = new DBOpenHelper(context);
	}

	private final String table = "tuihuo";

	/**
	 * Column names, public so callers can read values out of the maps that findAllTuiHuo builds.
	 */
	public final String label = "label";

	public final String upload_type = "upload_type";

	public void add(long label, int upload_type) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = new StringBuilder("insert into ").append(table).append(" (").append(this.label).append(",").append(this.upload_type).append(") values(?,?)").toString();
		if (db.isOpen()) {
			db.execSQL(sql, new Object[] { label, upload_type });
			db.close();
		}
	}

	/**
	 * Matches the label whatever its upload_type, so a label already marked as finished still
	 * counts as present.
	 */
	public boolean isExistTuiHuo(long label) {
		boolean exist = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select label from '" + table + "' where label = '" + label + "'";
		if (db.isOpen()) {
			Cursor c = db.rawQuery(sql, null);
			if (c.getCount() > 0) {
				exist = true;
			}
			c.close();
			db.close();
		}
		return exist;
	}

	/**
	 * Newest rows come first because of the _id descending order; each map holds just the label as
	 * a Long under the "label" key.
	 */
	public List<Map<String, Object>> findAllTuiHuo() {
		SQLiteDatabase db = helper.getReadableDatabase();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (db.isOpen()) {
			String sql = "select * from '" + table + "' where upload_type = 1 order by _id desc";
			Cursor c = db.rawQuery(sql, null);
			while (c.moveToNext()) {
				long label = c.getLong(c.getColumnIndex(this.label));
				Map<String, Object> map = new HashMap<String, Object>();
				map.put(this.label, label);
				list.add(map);
			}
			c.close();
			db.close();
			return list;
		}
		else {
			return list;
		}
	}

	/**
	 * Counts every row in the table, including those with upload_type 0, so it can be larger than
	 * the size of findAllTuiHuo.
	 */
	public int getTuiHuoCount() {
		int result = 0;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			String sql = "select * from '" + table + "'";
			Cursor c = db.rawQuery(sql, null);
			result = c.getCount();
			c.close();
			db.close();
		}
		return result;
	}

	/**
	 * True only when at least one row was removed; a label that is not stored, or a database that
	 * is not open (result stays -1), both give false.
	 */
	public boolean deleteTuihuo(String op_label) {
		int result = -1;
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			String sql = new StringBuilder().append(label).append(" = ? ").toString();
			String[] args = { op_label };
			result = db.delete(table, sql, args);
			db.close();
		}
		return result > 0 ? true : false;
	}

	/**
	 * 删除tuihuo表的数据
	 */
	public int deleteTuihuo() {
		int result = -1;
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			result = db.delete(table, null, null);
			db.close();
		}
		return result;
	}

	/**
	 * Same deletion as deleteTuihuo(String) but returns the raw row count, or -1 when the database
	 * was not open.
	 */
	public int deleteByOptLabel(String op_label) {
		int result = -1;
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			String sql = new StringBuilder().append(label).append(" = ?  ").toString();
			String[] args = { op_label };
			result = db.delete(table, sql, args);
			db.close();
		}
		return result;
	}

	/**
	 * The list passed in is reused only when its size equals thCount; otherwise it is reloaded
	 * from findAllTuiHuo. If fewer labels than thCount are found, the remaining slots stay null.
	 */
	public String[] getTHData(int thCount, List<Map<String, Object>> thData) {
		String labels[] = new String[thCount];

		if (thData.size() != thCount) {
			thData = findAllTuiHuo();
		}

		for (int i = 0; i < thData.size(); i++) {
			labels[i] = String.valueOf(thData.get(i).get(this.label));
		}

		return labels;
	}

	/**
	 * 更新tuihuo表的数据
	 */
	public void setUpdata(Long label) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "update " + table + " set upload_type = 0 where label= '" + label + "'";

		if (db.isOpen()) {
			db.execSQL(sql);
			db.close();
		}
	}

	/**
	 * Sets the given upload_type on every row whose label appears in the list. The result is true
	 * only if each label updated at least one row; an empty list gives 0 == 0 and so returns true.
	 */
	public boolean updateLabel(List<Map<String, Object>> thData, int upload_type) {
		int result = 0;
		SQLiteDatabase db = helper.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put(this.upload_type, upload_type);

		int updateCount;
		if (db.isOpen()) {
			for (int i = 0; i < thData.size(); i++) {
				String[] args = { String.valueOf(thData.get(i).get(this.label)) };

				updateCount = db.update(table, cv, new StringBuilder().append(this.label).append("= ? ").toString(), args);

				if (updateCount > 0) {
					result++;
				}
			}
			db.close();
		}

		return result == thData.size() ? true : false;
	}

	/**
	 * Returns the list size, which is 0 for an empty list.
	 */
	public int getUpstade(List<Map<String, Object>> thData) {

		return thData.size() != 0 ? thData.size() : 0;
	}
}

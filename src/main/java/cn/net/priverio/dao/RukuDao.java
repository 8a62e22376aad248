/*
 * Keeps the local "ruku" table of scanned label ranges and tracks which rows are still waiting to
 * be uploaded. Each row holds a start and end label, a product id, name, model and a "num" count
 * worked out from the labels. A row counts as pending while upload_time is null: the exist, delete
 * and find methods act only on pending rows, upUnUp stamps a row as uploaded, and deleteUpOver
 * clears stamped rows. Every method opens its own database handle and closes it before returning,
 * so calls share no state beyond the helper.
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

public class RukuDao {
	/**
	 * Created once per DAO; each method asks it for a fresh readable or writable database and
	 * closes that database when done.
	 */
	private DBOpenHelper helper;

	public RukuDao(Context context) {
		helper = new DBOpenHelper(context);
	}

	private final String table = "ruku";

	/**
	 * Both labels must parse as decimal longs, or Long.valueOf throws NumberFormatException before
	 * anything is written. The count is the number of whole 10000-blocks the range spans, using
	 * integer division: start 1230000 and end 1250000 give 125 - 123 + 1 = 3, and any two labels
	 * in the same block, such as 1230000 and 1239999, give 1.
	 */
	public void add(String startLabel, String endLabel, String productId, String name, String model) {
		long num = (Long.valueOf(endLabel) / 10000) - (Long.valueOf(startLabel) / 10000) + 1;
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues cv = new ContentValues();
			cv.put("startLabel", startLabel);
			cv.put("endLabel", endLabel);
			cv.put("productId", productId);
			cv.put("num", num);
			cv.put("name", name);
			cv.put("model", model);
			db.insert(table, null, cv);
			db.close();
		}
	}

	/**
	 * A single label is stored as a range that starts and ends on it, so its num is always 1 and
	 * the row is returned by findUnUpOne rather than findUnUpBulk.
	 */
	public void addOne(String startLabel, String productId, String name, String model) {
		add(startLabel, startLabel, productId, name, model);
	}

	/**
	 * Only pending rows are matched, so a range that was already uploaded reports false and could
	 * be added again.
	 */
	public boolean exist(String startLabel, String endLabel) {
		boolean bIsExist = false;
		int iCount = 0;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.query(table, null, " upload_time is null and startLabel=? and endLabel = ?", new String[] { String.valueOf(startLabel), String.valueOf(endLabel) }, null, null, null);
			iCount = cursor.getCount();
			cursor.close();
			db.close();
		}
		if (iCount > 0) {
			bIsExist = true;
		}
		return bIsExist;
	}

	public boolean existOne(String startLabel) {
		return exist(startLabel, startLabel);
	}

	/**
	 * Uploaded rows with the same labels are left alone; only the pending copy is removed.
	 */
	public void delete(String startLabel, String endLabel) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(table, " upload_time is null and startLabel = ? and endLabel = ?", new String[] { String.valueOf(startLabel), String.valueOf(endLabel) });
			db.close();
		}
	}

	public void deleteOne(String startLabel) {
		delete(startLabel, startLabel);
	}

	/**
	 * Removes every row that upUnUp has stamped, leaving pending rows in place.
	 */
	public void deleteUpOver() {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(table, " upload_time is not null ", null);
			db.close();
		}
	}

	/**
	 * Single-label rows are those with num = 1, and each map carries only startLabel and
	 * productId; an empty list comes back if the database is not open.
	 */
	public List<Map<String, String>> findUnUpOne() {
		List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.query(table, null, " upload_time is null and num = 1", null, null, null, null);
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("startLabel", cursor.getString(cursor.getColumnIndex("startLabel")));
				map.put("productId", cursor.getString(cursor.getColumnIndex("productId")));
				listData.add(map);
			}
			cursor.close();
			db.close();
			return listData;
		}
		else {
			return listData;
		}
	}

	/**
	 * Range rows are those with num > 1; their maps add endLabel, which single rows do not need.
	 */
	public List<Map<String, String>> findUnUpBulk() {
		List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.query(table, null, " upload_time is null and num > 1", null, null, null, null);
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("startLabel", cursor.getString(cursor.getColumnIndex("startLabel")));
				map.put("endLabel", cursor.getString(cursor.getColumnIndex("endLabel")));
				map.put("productId", cursor.getString(cursor.getColumnIndex("productId")));
				listData.add(map);
			}
			cursor.close();
			db.close();
			return listData;
		}
		else {
			return listData;
		}
	}

	/**
	 * The num column is read back as a string, so callers get it in the same map type as the text
	 * columns.
	 */
	public List<Map<String, String>> findUnUpAll() {
		List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.query(table, null, " upload_time is null ", null, null, null, null);
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("startLabel", cursor.getString(cursor.getColumnIndex("startLabel")));
				map.put("endLabel", cursor.getString(cursor.getColumnIndex("endLabel")));
				map.put("productId", cursor.getString(cursor.getColumnIndex("productId")));
				map.put("num", cursor.getString(cursor.getColumnIndex("num")));
				map.put("name", cursor.getString(cursor.getColumnIndex("name")));
				map.put("model", cursor.getString(cursor.getColumnIndex("model")));
				listData.add(map);
			}
			cursor.close();
			db.close();
			return listData;
		}
		else {
			return listData;
		}
	}

	/**
	 * Counts rows, not labels; since each of these rows has num = 1 the two numbers are equal.
	 */
	public int getUnUpCountOne() {
		int iCount = 0;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.query(table, null, " upload_time is null and num = 1", null, null, null, null);
			iCount = cursor.getCount();
			cursor.close();
			db.close();
		}
		return iCount;
	}

	/**
	 * Adds up num instead of counting rows, so two pending ranges with num 3 and 5 give 8.
	 */
	public int getUnUpCountBulk() {
		int iCount = 0;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.query(table, null, " upload_time is null and num > 1", null, null, null, null);
			while (cursor.moveToNext()) {
				iCount += cursor.getInt(cursor.getColumnIndex("num"));
			}
			cursor.close();
			db.close();
			return iCount;
		}
		else {
			return iCount;
		}
	}

	/**
	 * Sums num over every pending row, so single-label rows add 1 each: one single row plus a
	 * range with num 3 gives 4, which equals getUnUpCountOne plus getUnUpCountBulk.
	 */
	public int getUnUpCount() {
		int iCount = 0;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.query(table, null, " upload_time is null ", null, null, null, null);
			while (cursor.moveToNext()) {
				iCount += cursor.getInt(cursor.getColumnIndex("num"));
			}
			cursor.close();
			db.close();
			return iCount;
		}
		else {
			return iCount;
		}
	}

	/**
	 * Stamps the pending row for this range with the helper's getNowDateTime value, which moves it
	 * out of every pending query; a row that is already stamped is not touched again.
	 */
	public void upUnUp(String startLabel, String endLabel) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues cv = new ContentValues();
			cv.put("upload_time", helper.getNowDateTime());
			db.update(table, cv, " upload_time is null and startLabel=? and endLabel=?", new String[] { String.valueOf(startLabel), String.valueOf(endLabel) });
			db.close();
		}
	}
}

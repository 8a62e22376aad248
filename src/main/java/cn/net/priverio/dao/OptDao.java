/*
 * Stores sale and return records in the optInfo table until they are uploaded. A row is pending
 * while upload_time is null, and its optAction column holds one of the action codes declared
 * below. The add overloads insert rows, isExistSale and findIsExist check for pending rows,
 * findAll, findUnSale and findUnBack list them, and uploadSaleLabel and uploadBackLabel stamp them
 * with the current epoch milliseconds and add to today's counter in the upstate table. After that,
 * deleteUpSale and deleteUpBack purge the stamped rows. Each method opens its own connection from
 * DBOpenHelper and closes it before returning.
 */
package cn.net.priverio.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.net.priverio.db.DBOpenHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptDao {
	public static final String kOptAction = "optAction";
	public static final String upload_time = "upload_time";
	DBOpenHelper helper = null;
	private final String table = "optInfo";
	/**
	 * Column names of optInfo, which are concatenated into the SQL and also used as the keys of
	 * the maps that findAllByOpt returns.
	 */
	public final String label = "label";
	public final String productId = "product_id";
	public final String addr = "addr";
	public final String person = "person";
	public final String desc = "desc";
	public final String carNum = "carNum";
	public final String partsName = "partsName";
	public final String scan_time = "scan_time";
	public final String kAddType = "addType";

	/**
	 * Codes stored in the optAction column; every filter below compares against these numbers.
	 */
	public final int optOut = 1;// 出库
	public final int optIn = 2;// 入库
	public final int optSale = 3;// 销售
	public final int optBack = 4;// 退货

	public OptDao(Context context) {
		helper = new DBOpenHelper(context);
	}

	// ////////////////////////////Request Comm Method/////////////////////
	public void add(long label, long product_id, String carNum, String desc, String pName, int optActon,
			int addTpye) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The seven placeholders line up in order with label, product_id, carNum, desc, partsName,
		// optAction and addType.
		String sql = new StringBuilder("insert into ").append(table).append(" (").append(this.label).append(",")
				.append(productId).append(",").append(this.carNum).append(",").append(this.desc).append(",")
				.append(partsName).append(",").append(kOptAction)
				.append(" ,addType ) values(?,?,?,?,?,?,?)").toString();
		if (db.isOpen()) {
			// The array order must match the column list built above, or values land in the wrong
			// columns.
			db.execSQL(sql, new Object[] { label, product_id, carNum, desc, pName, optActon, addTpye });
			db.close();
		}
	}

	public void add(long label, long product_id, String carNum, String desc, String pName, int optActon) {
		// Records without an explicit type are stored with addType 0.
		add(label, product_id, carNum, desc, pName, optActon, 0);
	}

	public void add(String label, String product_id, String carNum, String desc, String pName, int optActon) {
		try {
			// A label or product id that is not a valid long throws NumberFormatException, which
			// is logged here, and no row is inserted.
			add(Long.valueOf(label), Long.valueOf(product_id), carNum, desc, pName, optActon);
		} catch (Exception e) {
			Log.e("OptDao", "add err : " + e.toString());
		}
	}

	// ////////////////////////////End Request Comm Method/////////////////////

	// ////////////////////////////////BACK/////////////////////////////
	/* 添加退货单 */
	public void addBack(String label, String desc) {
		try {
			// A return stores product id 0 and empty car number and part name; only the label and
			// description carry data.
			add(Long.valueOf(label), 0, "", desc, "", optBack);
		} catch (Exception err) {
			Log.e("OptDao", "add err : " + err.toString());
		}
	}

	// ////////////////////////////////SALE/////////////////////////////
	/* 添加销售单 */
	public void addSale(String label, String product_id, String carNum, String desc, String pName, int addType) {
		try {
			add(Long.valueOf(label), Long.valueOf(product_id), carNum, desc, pName, optSale, addType);
		} catch (Exception err) {
			Log.e("OptDao", "add err : " + err.toString());
		}
	}

	/* 判断未上传的销售单是否存在 */
	public String isExistSale(long label) {
		// Stays null unless a pending sale row with this label is found, so a null result means
		// "not yet recorded".
		String result = null;
		StringBuffer strResult = new StringBuffer();
		SQLiteDatabase db = helper.getReadableDatabase();
		final String sql = "select " + partsName + "," + carNum + "," + desc + "," + scan_time + " from " + table
				+ " where " + this.label + " = '" + label + "'" + " and " + upload_time + " is null and " + kOptAction
				+ " = " + optSale;
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				strResult.append("该追溯码已经存在").append("\n");
				strResult.append("车牌:").append(cursor.getString(cursor.getColumnIndex(carNum))).append("\n");
				strResult.append("配件:").append(cursor.getString(cursor.getColumnIndex(partsName))).append("\n");
				final String rDesc = cursor.getString(cursor.getColumnIndex(desc));
				// The description line is left out when the stored desc is null or empty.
				if (rDesc != null && rDesc.length() > 0) {
					strResult.append("描述:").append(rDesc).append("\n");
				}
				strResult.append("时间:").append(cursor.getString(cursor.getColumnIndex(scan_time))).append("\n");
				strResult.append("您确定要修改现有信息？");
				// Only the first matching row is described; the message ends with a confirmation
				// question for the user.
				break;
			}
			cursor.close();
			db.close();
		}
		if (strResult.toString().length() > 0) {
			result = strResult.toString();
		}
		return result;
	}

	public String isExistSale(String label) {
		// Unlike the add methods, a non-numeric label here throws NumberFormatException to the
		// caller.
		return this.isExistSale(Long.valueOf(label));
	}

	/* 根据更新码更新配件信息 */
	@SuppressLint("SimpleDateFormat")
	public void updateLabel(String label, String product_Id, String carNum, String desc) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(productId, product_Id);
		values.put(this.carNum, carNum);
		values.put(this.desc, desc);
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// scan_time is reset to now, so an edited record moves to the top of the lists from
		// findAllByOpt.
		values.put(scan_time, formatter.format(Calendar.getInstance().getTime()));
		final String[] whereArgs = { label };
		if (db.isOpen()) {
			// Matches pending rows with this label whatever their action code, so a sale and a
			// return with the same label are both changed.
			db.update(table, values, new StringBuilder(this.label).append("= ? and upload_time is null").toString(),
					whereArgs);
			db.close();
		}
	}

	private void uploadLabel(String label, String action, String updateFieldName) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// upload_time holds epoch milliseconds, a positive number, which is what the upload_time>0
		// test in deleteUpOver relies on.
		values.put(upload_time, System.currentTimeMillis());
		final String[] whereArgs = { label, action };
		if (db.isOpen()) {
			// Only pending rows with this label and action are stamped; rows already stamped are
			// not counted twice.
			int updateCount = db.update(table, values, new StringBuilder(this.label).append("= ? and ")
					.append(kOptAction).append(" = ? and ").append(upload_time).append(" is null").toString(),
					whereArgs);
			if (updateCount > 0) {
				// 更新今日上传统计
				String sql = "UPDATE upstate SET " + updateFieldName + " = " + updateFieldName + "+" + updateCount
						+ " WHERE createDate = date('now','localtime')";
				db.execSQL(sql);
			}
			db.close();
		}
	}

	/* 更新上传时间,id即label */
	public void uploadSaleLabel(long id) {
		// The id passed in is the label value, not the row's _id.
		this.uploadLabel(String.valueOf(id), String.valueOf(optSale), "optSale");
	}

	// 更新退货单
	public void uploadBackLabel(long label) {
		this.uploadLabel(String.valueOf(label), String.valueOf(optBack), "optBack");
	}

	// 得到未上传记录
	private List<Map<String, Object>> findAllByOpt(int optId) {
		SQLiteDatabase db = helper.getReadableDatabase();
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (db.isOpen()) {
			String selection;
			// An optId of 0 or below drops the action filter and lists pending rows of every
			// action.
			if (optId > 0) {
				selection = upload_time + " is null and " + kOptAction + " = " + optId;
			} else {
				selection = upload_time + " is null ";
			}
			// Newest first: scan_time text in the fixed "yyyy-MM-dd HH:mm:ss" form sorts the same
			// way as the times it holds.
			Cursor cursor = db.query(table, null, selection, null, null, null, new StringBuilder(scan_time).append(
					" desc").toString());
			while (cursor.moveToNext()) {
				long label = cursor.getLong(cursor.getColumnIndex(this.label));
				long prodId = cursor.getLong(cursor.getColumnIndex(productId));

				String optMemoStr = cursor.getString(cursor.getColumnIndex(desc));
				String optCarNum = cursor.getString(cursor.getColumnIndex(carNum));
				String optPartsName = cursor.getString(cursor.getColumnIndex(partsName));
				String scanTime = cursor.getString(cursor.getColumnIndex(scan_time));
				// addType is read back as a string although add writes it as an int.
				String addType = cursor.getString(cursor.getColumnIndex(kAddType));

				Map<String, Object> map = new HashMap<String, Object>();
				map.put(this.label, label);
				map.put(productId, prodId);
				map.put(desc, optMemoStr);
				map.put(carNum, optCarNum);
				map.put(partsName, optPartsName);
				// The map holds the shortened display form of the time, not the stored timestamp.
				map.put(scan_time, show(scanTime));
				map.put(kAddType, addType);

				list.add(map);
			}
			cursor.close();
			db.close();
		}
		return list;
	}

	/* 当天的扫描时间只显示时刻，否则只显示日期 */
	@SuppressLint("SimpleDateFormat")
	private String show(String scanTime) {
		String show = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String nowDay = sdf.format(new Date());
		try {
			String scanTimeFormat = sdf.format(sdf1.parse(scanTime));
			String[] scanTimes = scanTime.split(" ");
			// A successful parse means the text had a space, so index 1 exists; a scan from today
			// shows only "08:15:00", an older one only its date part.
			show = (scanTimeFormat.equals(nowDay)) ? scanTimes[1] : scanTimes[0];
		} catch (ParseException e) {
			// When scanTime cannot be parsed, show returns an empty string.
			e.printStackTrace();
		}
		return show;
	}

	/* 获取所有未上传数据 */
	public List<Map<String, Object>> findAll() {
		return findAllByOpt(0);
	}

	/* 获取未上传的销售数据 */
	public List<Map<String, Object>> findUnSale() {
		return findAllByOpt(optSale);
	}

	/* 获取未上传的退货数据 */
	public List<Map<String, Object>> findUnBack() {
		return findAllByOpt(optBack);
	}

	/************************************************************************************************************/
	// 判断信息是否存在
	public boolean findIsExist(int optId, String labelId) {
		boolean result = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			// The action code is concatenated into the selection, while the label is bound as an
			// argument.
			final String selection = upload_time + " is null and " + kOptAction + " = " + optId + " and " + label
					+ " = ?";
			Cursor cursor = db.query(table, null, selection, new String[] { labelId }, null, null, null);
			while (cursor.moveToNext()) {
				result = true;
				break;
			}
			cursor.close();
			db.close();
		}
		return result;
	}

	/** 判断是否存在退货单 */
	public boolean findBackExist(String labelId) {
		return findIsExist(optBack, labelId);
	}

	// //////////////////////////////////////////////////////////////////
	/** 根据操作类型删除未上传记录 */
	public boolean deleteByOptLabel(String optId, String labelId) {
		boolean iResult = false;
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			int result = db.delete(table, new StringBuilder(label).append(" = ? and ").append(kOptAction).append(
					" = ? and ").append(upload_time).append(" is null ").toString(),
					new String[] { labelId, optId });
			// True only when at least one pending row was deleted; stamped rows are never deleted
			// here.
			if (result > 0) {
				iResult = true;
			}
			db.close();
		}
		return iResult;
	}

	/* 删除退货记录 */
	public void deleteBackByLabel(String labelId) {
		deleteByOptLabel(String.valueOf(optBack), labelId);
	}

	/* 删除销售记录 */
	public void deleteSaleByLabel(String labelId) {
		deleteByOptLabel(String.valueOf(optSale), labelId);
	}

	// 统计未上传条数
	public int getUnCount(int optId) {
		// 0 is also returned when the database could not be opened, so it does not tell a closed
		// database apart from an empty queue.
		int result = 0;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			final String sql = "select " + label + " from " + table + " where " + upload_time + " is null and "
					+ kOptAction + " = " + optId;
			Cursor cursor = db.rawQuery(sql, null);
			result = cursor.getCount();
			cursor.close();
			db.close();
		}
		return result;
	}

	/* 统计未上传销售条数 */
	public int getUnSaleCount() {
		return this.getUnCount(optSale);
	}

	/* 统计未上传退单条数 */
	public int getUnBackCount() {
		return this.getUnCount(optBack);
	}

	// ////////////////////删除已上传到服务器上的数据/////////////////////////////

	/** 删除已上传原信息 */
	private boolean deleteUpOver(int optA) {
		boolean iResult;
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			// Deletes only rows of this action that uploadLabel has stamped; pending rows have a
			// null upload_time and fail the test.
			int delCount = db.delete(table, kOptAction + " = " + optA + " and upload_time>0", null);
			if (delCount > 0) {
				iResult = true;
			} else {
				iResult = false;
			}
			db.close();
		} else {
			iResult = false;
		}
		return iResult;
	}

	/** 删除已上传销售信息 */
	public void deleteUpSale() {
		// The boolean from deleteUpOver is discarded, so callers cannot tell whether anything was
		// deleted.
		deleteUpOver(optSale);
	}

	/** 删除已上传退货信息 */
	public void deleteUpBack() {
		deleteUpOver(optBack);
	}
}

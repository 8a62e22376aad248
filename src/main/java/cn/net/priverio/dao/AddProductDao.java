/*
 * Keeps a local SQLite queue of newly added parts in the addProduct table, where a row is pending
 * while its upload_time is null. A caller adds or edits pending rows, lists them with findAll,
 * then calls update for each one to stamp its upload time and copy the part into productInfo, and
 * finally deleteOverUpdate purges the stamped rows. Every method gets its own connection from
 * DBOpenHelper and closes it before returning; when the database is not open, writes do nothing
 * and reads return their empty default.
 */
package cn.net.priverio.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.net.priverio.db.DBOpenHelper;
import cn.net.priverio.thread.bean.Product;

import java.util.ArrayList;
import java.util.List;

public class AddProductDao {
	private DBOpenHelper helper;
	private final String table = "addProduct";

	public AddProductDao(Context context) {
		helper = new DBOpenHelper(context);
	}

	/* 添加 */
	public void add(Product product) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("name", product.getName());
			values.put("Nid", product.getNumber());
			values.put("carType", product.getCarType());
			values.put("origin", product.getOrigin());
			values.put("url", product.getUrl());
			values.put("producer", product.getProducer());
			values.put("desc", product.getDesc());
			values.put("supplier", product.getSupplier());
			// upload_time is left unset, so the new row counts as pending for isExist, findAll and
			// getUnCount until update stamps it.
			db.insert(table, null, values);
			db.close();
		}
	}

	/* 判断是否存在 */
	public Product isExist(String name) {
		Product result = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			// Only pending rows are searched, so a part that was already stamped with the same
			// name is not found here and can be added again.
			Cursor cursor = db.query(table, null, " upload_time is null and name = ?",
					new String[] { String.valueOf(name) }, null, null, null);
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				String Nid = cursor.getString(cursor.getColumnIndex("Nid"));
				String carType = cursor.getString(cursor.getColumnIndex("carType"));
				String origin = cursor.getString(cursor.getColumnIndex("origin"));
				String url = cursor.getString(cursor.getColumnIndex("url"));
				String producer = cursor.getString(cursor.getColumnIndex("producer"));
				String desc = cursor.getString(cursor.getColumnIndex("desc"));
				String supplier = cursor.getString(cursor.getColumnIndex("supplier"));
				result = new Product(id, name, Nid, carType, producer, origin, url, desc, supplier);
				// Only the first matching row is used, even if several pending rows share the
				// name.
				break;
			}
			cursor.close();
			db.close();
		}
		// Null when no pending row has this name or the database could not be opened.
		return result;
	}

	/* 根据名称更新未上传信息 */
	public void updateInfo(Product pd) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("Nid", pd.getNumber());
			values.put("carType", pd.getCarType());
			values.put("origin", pd.getOrigin());
			values.put("url", pd.getUrl());
			values.put("producer", pd.getProducer());
			values.put("desc", pd.getDesc());
			// Name and supplier are left unchanged, and every pending row with this name is
			// rewritten, not only one.
			db.update(table, values, " upload_time is null and name = ?", new String[] { String.valueOf(pd.getName()) });
			db.close();
		}
	}

	/* 获取所有未上传的新增配件 */
	public List<Product> findAll() {
		List<Product> listData = new ArrayList<Product>();
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor c = db.query(table, null, " upload_time is null ", null, null, null, null);
			while (c.moveToNext()) {
				int id = c.getInt(c.getColumnIndex("_id"));
				String name = c.getString(c.getColumnIndex("name"));
				String Nid = c.getString(c.getColumnIndex("Nid"));
				String carType = c.getString(c.getColumnIndex("carType"));
				String origin = c.getString(c.getColumnIndex("origin"));
				String url = c.getString(c.getColumnIndex("url"));
				String producer = c.getString(c.getColumnIndex("producer"));
				String desc = c.getString(c.getColumnIndex("desc"));
				String supplier = c.getString(c.getColumnIndex("supplier"));
				listData.add(new Product(id, name, Nid, carType, producer, origin, url, desc, supplier));
			}
			c.close();
			db.close();
		} 
		return listData;
	}

	/* 标注上传状态，更新本地产品库 */
	public void update(long product_id, Product product) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("upload_time", helper.getNowDateTime());
			// The addProduct row is matched by the product's own _id, while the product_id
			// argument becomes the id of the new productInfo row.
			db.update(table, values, " _id = ?", new String[] { product.get_id() + "" });

			// 更新本机库产品清单
			ContentValues productInfoValues = new ContentValues();
			productInfoValues.put("id", product_id);
			productInfoValues.put("name", product.getName());
			productInfoValues.put("model", product.getNumber());
			productInfoValues.put("cType", product.getCarType());
			// From here on the row is stamped, so findAll and getUnCount skip it and
			// deleteOverUpdate will remove it.
			db.insert("productInfo", null, productInfoValues);
			db.close();
		}
	}

	/* 统计未上传条数 */
	public int getUnCount() {
		// -1 means the database could not be opened, which is different from 0 pending rows.
		int iResult = -1;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.query(table, null, " upload_time is null ", null, null, null, null);
			iResult = cursor.getCount();
			cursor.close();
			db.close();
		}
		return iResult;
	}

	/* 删除已上传到服务器的数据 */
	public void deleteOverUpdate() {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			// Removes only rows already stamped by update, so pending rows survive.
			db.delete(table, " upload_time is not null ", null);
			db.close();
		}
	}

	/* 删除未上传，原数据 */
	public void deleteUnUpdate(Product product) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			// Only deletes a row that is still pending; a stamped row with this _id is untouched.
			db.delete(table, " upload_time is null and _id = " + product.get_id(), null);
			db.close();
		}
	}
}

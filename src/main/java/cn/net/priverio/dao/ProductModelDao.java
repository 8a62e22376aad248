/*
 * Keeps a local list of product models in productModel, where a row stays pending until update(id)
 * writes its upload_time. exist, findAll and deleteById act only on pending rows, and
 * deleteOverUpdate removes the stamped ones. A row therefore passes through addModel, then update,
 * then deleteOverUpdate. Each method opens and closes its own database handle from the shared
 * helper.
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

public class ProductModelDao {
	public final String table = "productModel";//表名
	private DBOpenHelper helper;
	
	
	public ProductModelDao(Context context) {
		helper = new DBOpenHelper(context);
	}
	
	public void addModel(String name ,String id ,String model){
		SQLiteDatabase sdb = helper.getWritableDatabase();
		if(sdb.isOpen()){
			ContentValues values = new ContentValues();
			values.put("id", id);
			values.put("name", name);
			values.put("model", model);
	
			// upload_time is left unset here, so the new row starts out pending.
			sdb.insert(table , null, values);
			sdb.close();
		}
	}
	
	public boolean exist(String id,String model){
		boolean isExist = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			// True when a pending row has the same id or the same model. The count alone decides
			// the result, so no column values are read.
			Cursor c = db.query(table, null, " upload_time is null and (id = ? or model = ?)", new String[]{String.valueOf(id), String.valueOf(model)}, null, null, null); 
			if(c.getCount() > 0){
				isExist = true;
			}else {
				isExist = false;
			}
			c.close();
			db.close();
		}

		return isExist;
	}
	
	public List<Map<String,String>> findAll(){
		List<Map<String,String>> listData = new ArrayList<Map<String,String>>();
		SQLiteDatabase db = helper.getReadableDatabase();
		
		if (db.isOpen()) {//数据库开启
			Cursor cursor = db.query(table, null, " upload_time is null ", null, null, null, null);
			while (cursor.moveToNext()) {
				Map<String,String> map = new HashMap<String,String>();
		
	        	map.put("name",cursor.getString(cursor.getColumnIndex("name")));
	        	map.put("model", cursor.getString(cursor.getColumnIndex("model")));
	        	map.put("id", cursor.getString(cursor.getColumnIndex("id")));
	        	listData.add(map);
	        }  
	       cursor.close();
	       db.close();
		}
		return listData;
	}
	
	public boolean deleteById(String id){
		boolean isSuccess = false;
		SQLiteDatabase sdb = helper.getWritableDatabase();
		if(sdb.isOpen()){
			
			int count = sdb.delete(table, " upload_time is null and id = ?", new String[]{String.valueOf(id)});
			if(count >0  ){				
				isSuccess = true;
			}else{
				isSuccess = false;
			}
			sdb.close();
		}
		return isSuccess;
	}
	
	public boolean update(String id){
		boolean isSuccess = false;
		SQLiteDatabase sdb = helper.getWritableDatabase();
		if(sdb.isOpen()){
			
			ContentValues values = new ContentValues();
			values.put("upload_time" ,helper.getNowDateTime());
			// Stamps the pending row, which removes it from exist, findAll and deleteById. Returns
			// false when the id has no pending row, including a row that was already stamped.
			int count = sdb.update(table, values, " upload_time is null and id = ?", new String[]{String.valueOf(id)});
			if(count >0  ){				
				isSuccess = true;
			}else{
				isSuccess = false;
			}
			sdb.close();
		}
		return isSuccess;
	}
	
	public boolean deleteOverUpdate(){
		boolean isSuccess = false;
		SQLiteDatabase sdb = helper.getWritableDatabase();
		if(sdb.isOpen()){
			
			// True only when at least one stamped row was removed, so false can also mean there
			// was nothing to delete.
			int count = sdb.delete(table, " upload_time is not null ", null);
			if(count >0  ){				
				isSuccess = true;
			}else{
				isSuccess = false;
			}
			sdb.close();
		}
		return isSuccess;
	}
	
}

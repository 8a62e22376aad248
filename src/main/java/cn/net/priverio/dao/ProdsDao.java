/*
 * Stores and searches a product catalogue in the productInfo table. batch fills the table in one
 * transaction. With mode value 3 it writes id, name, model and car type, and with any other value
 * only id and name. The fuzzy searches match by substring, and spaces are stripped from the model
 * on both the input side and the stored side. The finders return rows as string maps keyed by
 * column name. Each method takes a database handle from the helper built in the constructor and
 * closes it when done.
 */
package cn.net.priverio.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.net.priverio.db.DBOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProdsDao {
	private DBOpenHelper helper;
	private String tbName = "productInfo";
	final private int prodModel = 0;
	/**
	 * Must remain a compile-time constant because batch uses it as a switch case label;
	 * batchYunCar passes it to select the four-column insert.
	 */
	final private int prodModel_yunCar = 3;
	
	public static final String prodId = "id";
	public static final String name = "name";//产品名称
	public static final String model = "model";//产品型号
	public static final String cType = "cType";//汽车型号
	

	public ProdsDao(Context context) {
		helper = new DBOpenHelper(context);
	}
	
	/**
	 * The first switch picks the SQL and the second picks the matching argument count, so the two
	 * must change together. Any pModel other than 3 falls to the two-column path, and all rows in
	 * the list commit together.
	 */
	public void batch(List<Map<String,String>> maplist,int pModel){
		SQLiteDatabase db = helper.getWritableDatabase();  
		String sql = "insert into "+tbName+" (id,name) values(?,?)"; 
		String [] bindArgs = null;
		switch(pModel){
			case prodModel_yunCar:
				sql = "insert into "+tbName+" (id,name,model,cType) values(?,?,?,?)"; 
				break;
		}
		if (db.isOpen()) {//数据库开启
			db.beginTransaction();
			switch(pModel){
			case prodModel_yunCar:
				for (Map<String,String> m:maplist) {
					// A key missing from the map gives a null argument, which is bound as SQL
					// NULL.
					bindArgs = new String[]{ m.get(prodId),m.get(name),m.get(model),
							m.get(cType)};
					db.execSQL(sql, bindArgs);//执行插入语句
				}
				break;
			default:
				for (Map<String,String> m:maplist) {
					bindArgs = new String[]{ m.get(prodId),m.get(name)};
					db.execSQL(sql, bindArgs);//执行插入语句
				}
				break;
			}
			db.setTransactionSuccessful();
			db.endTransaction();	
			db.close();
		}
	}
	public void batchYunCar(List<Map<String,String>> maplist){
		batch(maplist, prodModel_yunCar);
	}

	//车型匹配，型号比较时忽略空格
	public List<Map<String,String>> fuzzy(String sName,String sModel){
		// Null inputs become empty strings, so their pattern is %% and matches any non-null value.
		if(sName==null){sName="";}
		if(sModel==null){sModel="";}
		sModel=sModel.replace(" ", "");//去空格	
		SQLiteDatabase db = helper.getReadableDatabase();
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		// Spaces are removed from the stored model as well as from the input. For example, input
		// "X 5" becomes "X5" and matches a stored "X 5 Pro", which is compared as "X5Pro". Rows
		// whose name or model is NULL never satisfy LIKE.
		String sql = "select * from "+tbName+" where name like ? and replace(model,' ','') like ?";//去空格
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(sql,new String[]{"%"+sName+"%","%"+sModel+"%"});		// 执行查询方法
			//cursor.moveToNext()方法：把游标从一行移动到下一行，如果移动后的行不为空，那么此方法返回true。
	        while (cursor.moveToNext()) {//如果下一行有数据
	        	String id = cursor.getString(cursor.getColumnIndex("id")); //获取字段为"id"的列的索引值，再通过索引获取列值
	        	String name = cursor.getString(cursor.getColumnIndex("name"));
	        	String model = cursor.getString(cursor.getColumnIndex("model"));
	        	String carType = cursor.getString(cursor.getColumnIndex("cType"));
	        	Map<String,String> map = new HashMap<String,String>();
	        	map.put("id", id);
	        	map.put("name",name);
	        	map.put("model", model);
	        	map.put("cType", carType);
	        	list.add(map );
	        }
	        cursor.close();
	        db.close();
		}
		return list;
	}
	
	/**
	 * 车型匹配规则
	 * @param sName
	 * @param sModel
	 * @param sCarType
	 * @return
	 */
	public List<Map<String,String>> fuzzy(String sName,String sModel,String sCarType){
		if(sName==null){sName="";}
		if(sModel==null){sModel="";}
		if(sCarType==null){sCarType="";}
		sModel=sModel.replace(" ", "");//去空格	
		SQLiteDatabase db = helper.getReadableDatabase();
		List<Map<String,String>> list= new ArrayList<Map<String,String>>();
		// Adds a cType substring filter to the two-argument search. Spaces are not stripped from
		// cType, so a row is excluded by this filter when its cType is NULL.
		String sql = "select * from "+tbName+" where name like ? "+
				"and replace(model,' ','') like ? "+
				"and cType like ?";
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(sql,new String[]{"%"+sName+"%","%"+sModel+"%","%"+sCarType+"%"});		// 执行查询方法
			//cursor.moveToNext()方法：把游标从一行移动到下一行，如果移动后的行不为空，那么此方法返回true。
	        while (cursor.moveToNext()) {//如果下一行有数据
	        	String id = cursor.getString(cursor.getColumnIndex("id")); //获取字段为"id"的列的索引值，再通过索引获取列值
	        	String name = cursor.getString(cursor.getColumnIndex("name"));
	        	String model = cursor.getString(cursor.getColumnIndex("model"));
	        	String carType = cursor.getString(cursor.getColumnIndex("cType"));
	        	Map<String,String> map = new HashMap<String,String>();
	        	map.put("id", id);
	        	map.put("name",name);
	        	map.put("model", model);
	        	map.put("cType", carType);
	        	list.add(map );
	        }
	        cursor.close();
	        db.close();
		}
		return list;
	}
	
	/**
	 * 根据ID搜索产品名
	 * @param id
	 * @return
	 */
	public Map<String,String> findNameById(long id){
		Map<String,String> map = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			// The long id is written straight into the where clause. When no row matches, the
			// result is a null map; otherwise the map holds only name and model.
			Cursor cursor = db.query(tbName,null,prodId+" = "+id,null, null, null, null);
	        if (cursor.moveToNext()) {
	        	map = new HashMap<String,String>();	
	        	String name = cursor.getString(cursor.getColumnIndex("name")); //获取字段为"name"的列的索引值，再通过索引获取列值
	        	String model = cursor.getString(cursor.getColumnIndex("model"));
	        	map.put("name",name);
	        	map.put("model", model);
	        }  
	        cursor.close();
	        db.close();
		}
		return map;
	}
	/**
	 * 返回全部商品信息  并以Map包装
	 * @return
	 */
	public List<Map<String,String>> findAll(){
		SQLiteDatabase db = helper.getReadableDatabase();
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		String sql = "select * from "+tbName;
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(sql,null);		// 执行查询方法
	        while (cursor.moveToNext()) {
	        	
	        	String id = cursor.getString(cursor.getColumnIndex("id")); //获取字段为"id"的列的索引值，再通过索引获取列值
	        	String name = cursor.getString(cursor.getColumnIndex("name"));
	        	String model = cursor.getString(cursor.getColumnIndex("model"));
	        	
	        	Map<String,String> map = new HashMap<String,String>();
	        	map.put("id", id);
	        	map.put("name",name);
	        	map.put("model", model);

	        	list.add(map );
	        }
	        cursor.close();
	        db.close();
		}
		return list;
	}
	
	/**
	 * 查還第一個Map
	 * @return
	 */
	public Map<String,String> findFirstProduct(){
		SQLiteDatabase db = helper.getReadableDatabase();
		Map<String, String>map = null;
		if (db.isOpen()) {
			// No ordering is given, so the first row is whichever one SQLite returns first; the
			// result is null when the table is empty.
			Cursor cursor = db.query(tbName,null,null,null, null, null, null);		// 执行查询方法
			
	        if (cursor.moveToFirst()) {
	        	map = new HashMap<String,String>();	
	        	String product_id = cursor.getString(cursor.getColumnIndex("id")); //获取字段为"id"的列的索引值，再通过索引获取列值
	        	String name = cursor.getString(cursor.getColumnIndex("name"));
	        	String model = cursor.getString(cursor.getColumnIndex("model"));
	        	
	        	map.put("id", product_id);
	        	map.put("name",name);
	        	map.put("model", model);
	        }
	        cursor.close();
	        db.close();
		}
		return map;
	}
	
	/**
	 * 查詢出所有数据
	 * @return
	 */
	public int getAllCount(){
		SQLiteDatabase db = helper.getReadableDatabase();
		int count = 0;
		if (db.isOpen()) {
			Cursor cursor = db.query(tbName, null, null, null, null, null, null);
			// The count comes from loading every row into a cursor and reading the cursor's size.
			count = cursor.getCount();
			cursor.close();
			db.close();
		}
		return count;
	}
	
	/**
	 * 删除表中内容
	 * @return
	 */
	public boolean deleteTable(){
		boolean isSuccess = false;
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {//数据库开启
			// Returns true after the delete and false if it throws, closing the database either
			// way. The false set above is returned only when the database is not open.
			try{
				db.delete(tbName, null,null);  
				return true;
			}catch(Exception ex){
				ex.printStackTrace();
				return false;
			}
			finally{
				db.close();
			}	
		}
		return isSuccess;
	}
}

/*
 * Keeps scanned packages in packInfo and a plate-number list in carnum. A packInfo row is pending
 * while upload_time is null. The lookup, list, image and remove methods act only on pending rows.
 * update() writes upload_time and adds to today's counter in upstate, and clear() deletes the rows
 * that update() has stamped. The carnum methods batch-insert plates, list them, filter them by
 * substring and count repeats per plate. Each method takes a database handle from the one helper
 * built in the constructor and closes it before returning, provided the handle was open.
 */
package cn.net.priverio.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.net.valsavik.prot.handset.bean.CarNumBean;
import cn.net.priverio.db.DBOpenHelper;
import cn.net.priverio.domain.PackBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackDao {
	public final String table = "packInfo";//表名
	public final String bagId = "package_id";//标签号
	public final String childId = "child_id";//商品条形码
	public final String carNum = "carNum";//车牌号码
	public final String scanTime = "scan_time";//扫描时间
 
	public final String childCounts = "childCounts";
  
	/**
	 * Static so that update() can name it as PackDao.upTime; a null value in this column is what
	 * every pending-row query tests.
	 */
	public static final String upTime = "upload_time";//上传时间 
	
	
	/**
	 * One helper per DAO instance; every method asks it for a fresh database handle instead of
	 * keeping one open.
	 */
	DBOpenHelper helper = null;
	public PackDao(Context context) {
		helper = new DBOpenHelper(context);
	}
	
	/**
	 * Writes label, plate, phone, engine number and VIN from the bean; upload_time is not written
	 * here and is set later by update().
	 */
	public void addCarNum(PackBean bean){		
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "insert into packInfo (package_id,carNum,tel,engine,vin) values(?,?,?,?,?)"; 
		if (db.isOpen()) {//数据库开启
			db.execSQL(sql, new Object[]{bean.getPackage_id(),bean.getCarNum(),bean.getTel(),bean.getEngineNum(),bean.getVIN()});//执行插入语句
			db.close();	
		}
	}
	
	/**
	 * Returns true when any pending row shares either the label or the plate with the bean. A new
	 * label on an already scanned plate therefore counts as existing, while remove() and update()
	 * require both values to match.
	 */
	public boolean findIsExist(PackBean bean){
		boolean isExist = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from packInfo where upload_time is null and (package_id = ? or carNum = ?) ";
		if (db.isOpen()) {//数据库开启
			Cursor cursor = db.rawQuery(sql, new String[]{bean.getPackage_id(),bean.getCarNum()});		// 执行查询方法
			//cursor.moveToNext()方法：把游标从一行移动到下一行，如果移动后的行不为空，那么此方法返回true。
	        if (cursor.moveToNext()) {
	        	isExist = true;
	        }
	        cursor.close();
	        db.close();
		}
		return isExist;
	}
	/**
	 * Uses the same either-or match as findIsExist. It builds a bean from the first matching row
	 * only, copying plate, label, phone and image paths but not engine or VIN, and returns null
	 * when nothing matches.
	 */
	public PackBean findPackBean(PackBean bean){
		PackBean dbBean = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from packInfo where upload_time is null and (package_id = ? or carNum = ?) ";
		if (db.isOpen()) {//数据库开启
			Cursor cursor = db.rawQuery(sql, new String[]{bean.getPackage_id(),bean.getCarNum()});		// 执行查询方法
			//cursor.moveToNext()方法：把游标从一行移动到下一行，如果移动后的行不为空，那么此方法返回true。
	        if (cursor.moveToNext()) {//如果下一行有数据
	        	 String carNo = cursor.getString(cursor.getColumnIndex("carNum")); 
	        	 String label = cursor.getString(cursor.getColumnIndex("package_id")); 
	        	 String tel = cursor.getString(cursor.getColumnIndex("tel")); 
	        	 String imagePath = cursor.getString(cursor.getColumnIndex("imagePath")); 
	        	 dbBean = new PackBean(carNo,label,tel);
	        	 dbBean.setImagePath(imagePath);	
	        }
	        cursor.close();
	        db.close();
		}
		return dbBean;
	}
	
	public List<PackBean> findUnAll(){
		List<PackBean> listBean = new ArrayList<PackBean>();
		
		SQLiteDatabase db = helper.getReadableDatabase();

		if (db.isOpen()) {//数据库开启
			// Only pending rows, newest scan_time first.
			Cursor cursor = db.query(table, null, " upload_time is null ", null, "", "", " scan_time desc"); //查询并获得游标
	        PackBean dbBean = null; 
	        while (cursor.moveToNext()) {//如果下一行有数据
	        	 String carNo = cursor.getString(cursor.getColumnIndex("carNum")); 
	        	 String label = cursor.getString(cursor.getColumnIndex("package_id")); 
	        	 String tel = cursor.getString(cursor.getColumnIndex("tel"));
	        	 String imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
	        	 
	        	 String engine = cursor.getString(cursor.getColumnIndex("engine"));
	        	 String vin = cursor.getString(cursor.getColumnIndex("vin"));
	        	 
	        	 // Unlike findPackBean, this also fills in engine number and VIN for each row.
	        	 dbBean = new PackBean(carNo,label,tel);
	        	 
	        	 dbBean.setEngineNum(engine);
	        	 dbBean.setVIN(vin);

	        	 dbBean.setImagePath(imagePath);  
	        	 listBean.add(dbBean);  
	        }
	        cursor.close();
	        db.close();
		}
		return listBean;
	}
	
	/**
	 * 根据表单ID 车牌号删除数据库
	 * @param bean
	 * @return
	 */
	public boolean remove(PackBean bean){
		boolean isSuccess = false;
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {//数据库开启
			// The label and the plate must both match a still-pending row; the result is true only
			// when at least one row was deleted.
			String whereClause = " upload_time is null and package_id = ? and carNum = ? ";
			int num = db.delete(table, whereClause, new String[]{bean.getPackage_id(),bean.getCarNum()});
			if(num > 0 ){
				isSuccess = true;
			}else{
				isSuccess = false;
			}
	        db.close();
		}
		return isSuccess;
	}
	
	/**
	 * 根据表单ID 车牌号更新数据库
	 * @param bean
	 */
	public void update(PackBean bean){
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {//数据库开启
			ContentValues values = new ContentValues();//用于存储要操作的数据,是map集合
			// Writing upload_time takes the row out of every pending query and makes it a target
			// for clear().
			values.put(PackDao.upTime, helper.getNowDateTime());
		
			String whereClause = " upload_time is null and package_id = ? and carNum = ? ";
			int num = db.update(table, values,whereClause,  new String[]{bean.getPackage_id(),bean.getCarNum()});
			
			if(num > 0){
				// num is how many rows were just stamped, and it is added to the pack counter of
				// today's local date. If upstate has no row for today, this UPDATE changes nothing
				// and the count is not recorded.
				String sql = "UPDATE upstate SET pack = pack + "+num+" WHERE createDate = date('now','localtime')";
				db.execSQL(sql);
			}
			db.close();//转换完成后应该把数据库关闭
		}
	}
	/**
	 * 追加图片路径，多个路径以逗号分隔
	 */
	public void addImagePath(String bagId,String imagePath){
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {//数据库开启
			// Reads the existing path list from the first pending row with this label.
			Cursor cQuery = db.query(table,null," upload_time is null and package_id = ?",new String[]{bagId}, null, null, null);  
			String oldPaths = null;
			if(cQuery.moveToFirst()){
				oldPaths = cQuery.getString(cQuery.getColumnIndex("imagePath"));
			}
			String savePahts;
			// Example: a stored "a.jpg" plus a new "b.jpg" gives "a.jpg,b.jpg". A null or empty
			// stored value gives just the new path, with no leading comma.
			if(oldPaths == null || "".equals(oldPaths)){
				savePahts = imagePath;
			}else{
				savePahts = oldPaths + "," + imagePath;
			}
			cQuery.close();
			ContentValues values = new ContentValues();
			values.put("imagePath", savePahts);
			// Writes to every pending row with this label; if no such row exists, nothing is
			// updated and the path is not kept.
			db.update(table, values, " upload_time is null and package_id = ?", new String[]{bagId});
			db.close();	//转换完成后应该把数据库关闭
		}	
	}
	
	/**
	 * 删除上传时间不为空的记录
	 */
	public void clear(){
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {//数据库开启
			// Deletes only rows already stamped by update(); pending rows stay.
			db.delete(table, " upload_time is not null ", null);  
			db.close();
		}
	}
	
		
	//车牌表
	/**
	 * 添加车牌数
	 * @param clist
	 */
	public void addCauNumShow(List<CarNumBean> clist){
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "insert into carnum (carNo) values(?)"; 
		String carNo="";
		if (db.isOpen()) {//数据库开启
			// The whole list is committed in one transaction. Null or blank plates are skipped,
			// and a repeated plate is inserted again as its own row, which is what getCarNumMap
			// counts.
			db.beginTransaction();
			for (CarNumBean m:clist) {
				carNo=m.getCarNo();
				if(carNo!=null&&!"".equals(carNo.trim())){
					db.execSQL(sql, new String[]{ carNo});//执行插入语句
				}
			}
			db.setTransactionSuccessful();
			db.endTransaction();	
			db.close();	
		}
	}
	/**
	 * 获得本地数据保存的车牌数据
	 * @return
	 */
	public List<String> getCarNum(){
		List<String> lists=new ArrayList<String>();
		String sql="select carNo from carnum";
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery(sql,null);		// 执行查询方法
			while (cursor.moveToNext()) {
				String carNo = cursor.getString(cursor.getColumnIndex("carNo")); 
				lists.add(carNo);
			}
			cursor.close();
			db.close();	
		}
		return lists;
	}
	/**
	 * 获得本地数据保存的车牌数据  按车牌分组统计的 Map（包括carNo，num（当前车牌本地产生的数据））
	 * @return
	 */
	public List<Map<String,String>> getCarNumMap(){
		SQLiteDatabase db = helper.getReadableDatabase();
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		// Example: rows A, A, B give {carNO=A, num=2} and {carNO=B, num=1}. The map key is carNO
		// with a capital O, unlike the column name carNo.
		String sql = "select carNo ,count(*) as num from carnum group by carNo";
		if (db.isOpen()) {//数据库开启
			Cursor cursor = db.rawQuery(sql,null);	
			while (cursor.moveToNext()) {
				Map<String,String> map = new HashMap<String,String>();
				String carNo = cursor.getString(cursor.getColumnIndex("carNo")); 
				String num = cursor.getString(cursor.getColumnIndex("num")); 
				map.put("carNO", carNo);
				map.put("num", num);
				list.add(map );
			}
			cursor.close();
			db.close();
		}
		return list;
	}
	
	/**
	 * 根据汉字查找本地是否有符合的车牌号信息
	 * @param strCar 输入时的汉字字符
	 * @return
	 */
	public List<String> getCarNum(String strCar){
		List<String> lists=new ArrayList<String>();
		String sql="select carNo from carnum where carNo like ?";
		SQLiteDatabase db = helper.getReadableDatabase();
		if (db.isOpen()) {
			// Matches the text anywhere in the plate. A null strCar becomes the pattern %null%,
			// and an empty one matches every non-null plate.
			Cursor cursor = db.rawQuery(sql,new String[]{"%"+strCar+"%"});		// 执行查询方法
			while (cursor.moveToNext()) {
				String carNo = cursor.getString(cursor.getColumnIndex("carNo")); 
				lists.add(carNo);
			}
			cursor.close();
			db.close();	
		}
		return lists;
	}
	
	/**
	 * 获得本地数据保存的车牌数据  按车牌分组统计的 Map（包括carNo，num（当前车牌本地产生的数据））
	 * @return
	 */
	public List<Map<String,String>> getCarNumMap(String strCar){
		SQLiteDatabase db = helper.getReadableDatabase();
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		// Same grouping and carNO/num keys as getCarNumMap(), limited to plates that contain
		// strCar.
		String sql = "select carNo,count(*) as num from carnum where carNo like ? group by carNo";
		if (db.isOpen()) {//数据库开启
			Cursor cursor = db.rawQuery(sql,new String[]{"%"+strCar+"%"});	
			while (cursor.moveToNext()) {
				Map<String,String> map = new HashMap<String,String>();
				String carNo = cursor.getString(cursor.getColumnIndex("carNo")); 
				String num = cursor.getString(cursor.getColumnIndex("num")); 
				map.put("carNO", carNo);
				map.put("num", num);
				list.add(map );
			}
			cursor.close();
			db.close();
		}
		return list;
	}	
	
	/**
	 * 删除表中内容
	 * @return
	 */
	public boolean deleteTableCarNum(){
		boolean isSuccess = false;
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {//数据库开启
			// Returns true once the delete runs and false if it throws, and the finally block
			// closes the database in both cases. The false set above is returned only when the
			// database is not open.
			try{
				db.delete("carnum", null,null);  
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

/*
 * Builds and migrates the app's SQLite schema of nine tables named by the tb_name constants.
 * SQLiteOpenHelper calls onCreate on a fresh install, which creates every table in its latest
 * shape, and calls onUpgrade when the stored schema is older than VERSION, which walks forward one
 * version at a time adding the tables and columns each step introduced. Separate helpers create an
 * empty database file on external storage, format the current local time, and delete the app
 * database by name.
 */
package cn.net.priverio.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DBOpenHelper extends SQLiteOpenHelper {
	/**
	 * The same name serves the app-private database opened by the helper and the external-storage
	 * file handled by createDataBase and checkDataBase.
	 */
	public static final String db_name="cpzshandset.db";
	public static final String tb_name_productInfo="productInfo";
	public static final String tb_name_optInfo="optInfo";
	public static final String tb_name_packInfo="packInfo";
	public static final String tb_name_upstate="upstate";
	public static final String tb_name_productModel="productModel";
	public static final String tb_name_addProduct="addProduct";
	public static final String tb_name_ruku="ruku";
	public static final String tb_name_tuihuo="tuihuo";
	public static final String tb_name_carnum="carnum";

	/**
	 * Raising VERSION makes onUpgrade run on devices holding an older file, so each new version
	 * needs both a block there and the same change in the create methods; VERSION01 to VERSION09
	 * name the old versions onUpgrade compares against.
	 */
	private static int VERSION=10;
	private static int VERSION01=1;
	private static int VERSION02=2;
	private static int VERSION03=3;
	private static int VERSION04=4;
	private static int VERSION05=5;
	private static int VERSION06=6;
	private static int VERSION07=7;
	private static int VERSION08=8;
	private static int VERSION09=9;
	/**
	 * Read once when the class loads; both external-storage methods build their paths from it.
	 */
	private static String DB_PATH_SDCARD = Environment.getExternalStorageDirectory().toString();

	private Context mContext;
	
	public DBOpenHelper(Context context) {
		super(context, db_name, null, VERSION);
		this.mContext=context;
	}

	/**
	 * Runs only when no database exists, so the create methods must already hold every column the
	 * alter methods add later; for example createUpState already has ruku and tuihuo, and
	 * createPackInfo already has carNum, tel, imagePath, vin and engine.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createProductInfo(db);
		createOptSql(db);
		createPackInfo(db);
		createUpState(db);
		createProductModel(db);
		createAddProduct(db);
		createRuku(db);
		createTuiHuo(db);
		createCarNum(db);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// flage starts at the stored version and each block moves it to the next, so blocks run in
		// sequence: a version 7 file adds vin and engine, then the tuihuo table and column, then
		// the carnum table, ending at VERSION. A version 1 file passes through all nine blocks.
		int flage = oldVersion;
		
		if (VERSION01==flage) {
			createProductModel(db);
			flage=2;
		}
		
		// The blocks must stay in ascending order, because a block only matches after the one
		// before it has set flage to its version.
		if (VERSION02==flage) {
			createAddProduct(db);
			flage=3;
		}
		
		// Each add column step must run exactly once per file, since SQLite raises an error when
		// adding a column that already exists.
		if (VERSION03==flage) {
			createRuku(db);
			alterOptSaleAddType(db);
			alterUpSateAddRuku(db);
			flage=4;
		}
		
		if (VERSION04==flage) {
			alterUpPack(db);
			flage=5;
		}
		
		if (VERSION05==flage) {
			alterUpAddProduct(db);
			flage=6;
		}
		
		if (VERSION06==flage) {
			alterPackInfoInsertImagePath(db);
			flage=7;
		}
		
		if (VERSION07==flage) {
			alterPackFrameAndEndEngineNum(db);
			flage=8;
		}
		
		if (VERSION08==flage) {
			createTuiHuo(db);
			alterUpdateTuihuo(db);
			flage=9;
		}
		
		if (VERSION09==flage) {
			createCarNum(db);
			flage=VERSION;
		}
		
	}

	/**
	 * Rows already in upstate read NULL in the new tuihuo column, while fresh installs get a
	 * default of 0 from createUpState.
	 */
	private void alterUpdateTuihuo(SQLiteDatabase db) {
		db.execSQL("alter table "+tb_name_upstate+" add column tuihuo bigint");
	}

	private void alterPackInfoInsertImagePath(SQLiteDatabase db) {
		db.execSQL("alter table "+tb_name_packInfo+" add column imagePath varchar(500)");
	}

	private void alterPackFrameAndEndEngineNum(SQLiteDatabase db) {
		db.execSQL("alter table "+tb_name_packInfo+" add column vin varchar(32)");
		db.execSQL("alter table "+tb_name_packInfo+" add column engine varchar(32)");
	}

	/**
	 * Besides supplier on addProduct, this step adds tel to packInfo.
	 */
	private void alterUpAddProduct(SQLiteDatabase db) {
		db.execSQL("alter table "+tb_name_addProduct+" add column supplier varchar(255)");
		db.execSQL("alter table "+tb_name_packInfo+" add column tel varchar(16)");
	}

	private void alterUpPack(SQLiteDatabase db) {
		db.execSQL("alter table "+tb_name_packInfo+" add column carNum varchar(32)");
	}

	private void alterUpSateAddRuku(SQLiteDatabase db) {
		db.execSQL("alter table "+tb_name_upstate+" add column ruku interger default 0 ");
	}

	private void alterOptSaleAddType(SQLiteDatabase db) {
		db.execSQL("alter table "+tb_name_optInfo+" add column addType interger default 0 ");
	}

	private void createProductInfo(SQLiteDatabase db) {
		String sql_productInfo="CREATE TABLE productInfo (_id integer primary key autoincrement,id varchar(32)," +
						"name varchar(32),model varchar(32),cType varchar(32) )";
		db.execSQL(sql_productInfo);
	}

	private void createOptSql(SQLiteDatabase db) {
		// scan_time is filled with the local date-time on insert when omitted; upload_time has no
		// default and stays NULL until written.
		db.execSQL("CREATE TABLE "+tb_name_optInfo+" (_id integer primary key autoincrement,label bigint," +
				"product_id bigint,optAction interger," +
				"addr varchar(16),person varchar(32),desc varchar(512),carNum varchar(32),partsName varchar(32),addType interger default 0 ," +
				"scan_time TIMESTAMP DEFAULT (datetime('now', 'localtime'))," +
				"upload_time bigint)");
	}

	private void createPackInfo(SQLiteDatabase db) {
		String packSql="CREATE TABLE "+tb_name_packInfo+" (_id integer primary key autoincrement, package_id bigint,child_id bigint,carNum varchar(32)," +
				"engine varchar(32),vin varchar(32),tel varchar(16),imagePath varchar(500),scan_time TIMESTAMP DEFAULT (datetime('now', 'localtime')), upload_time TIMESTAMP )";
		db.execSQL(packSql);
	}
	
	private void createUpState(SQLiteDatabase db) {
		// Every counter defaults to 0 and createDate to today's local date, so an insert with no
		// values yields a zeroed row for the current day.
		String upStateSql="CREATE TABLE "+tb_name_upstate+" (_id integer primary key autoincrement,optSale bigint default 0, optBack bigint default 0," +
				"pack bigint default 0,ruku bigint default 0,tuihuo bigint default 0,createDate DATE DEFAULT (date('now','localtime')))";
		db.execSQL(upStateSql);
	}
	
	private void createRuku(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE "+tb_name_ruku+" (_id integer primary key autoincrement, startLabel bigint,endLabel bigint,productId varchar(32)," +
				"num interger,name varchar(255),model varchar(255),create_time TIMESTAMP DEFAULT (datetime('now', 'localtime')),upload_time bigint)");
	}
	
	private void createProductModel(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE "+tb_name_productModel+" (_id integer primary key autoincrement, id varchar(32)," +
				"name varchar(32),model varchar(32),create_time TIMESTAMP DEFAULT (datetime('now', 'localtime')),upload_time bigint)");
	}
	
	private void createAddProduct(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE "+tb_name_addProduct+" (_id integer primary key autoincrement,name varchar(255),Nid varchar(32)," +
				"carType varchar(32),origin varchar(255),url varchar(255),producer varchar(255),desc varchar(1000),supplier varchar(255),create_time TIMESTAMP DEFAULT (datetime('now', 'localtime'))," +
				"upload_time bigint)");
	}

	private void createTuiHuo(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE "+tb_name_tuihuo+" (_id integer primary key autoincrement,label bigint, create_time TIMESTAMP DEFAULT (datetime('now', 'localtime'))," +
				"upload_type integer)");
	}

	private void createCarNum(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE "+tb_name_carnum+" (_id integer primary key autoincrement,carNo varchar(64),engineNo varchar(64),VIN varchar(64)," +
				"ontion varchar(64), create_time TIMESTAMP DEFAULT (datetime('now', 'localtime')))");
	}

	/**
	 * Makes an empty database file at the external-storage root only when checkDataBase cannot
	 * open one read-only; a file that exists but fails to open is deleted and replaced.
	 */
	public void createDataBase() throws IOException
    {
        //检查SD卡上的数据库文件是否存在
         boolean dbExist = checkDataBase();
        if(!dbExist)
        {
            //如果不存在，在SD卡上面新建数据库文件
            File dir = new File(DB_PATH_SDCARD);
            if (!dir.exists())
            {
                dir.mkdirs();
            }
            File dbf = new File(DB_PATH_SDCARD, db_name);
            if (dbf.exists())
            {
                 dbf.delete();
            }
            //创建一个空的SQLite3数据文件
            SQLiteDatabase.openOrCreateDatabase(dbf, null).close();
         }
    }
	//检查数据库是否存在，能以只读方式打开则返回true
    private boolean checkDataBase()
    {
         // openDatabase throws SQLiteException when the file is missing or unreadable; the catch
         // leaves checkDB null, which is returned as false.
         SQLiteDatabase checkDB = null;
        String myPath = DB_PATH_SDCARD+File.separator+db_name;
        try
        {
              checkDB = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READONLY);
        }catch(SQLiteException e){}
         if(checkDB != null)
         {
             checkDB.close();
         }
        return checkDB == null ? false : true;
     }
    
    private void copy(File sourceFile , File targetFile){
    	try {
			InputStream fi = new FileInputStream(sourceFile);
			OutputStream fo = new FileOutputStream(targetFile);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = fi.read(buffer)) > 0) {
				fo.write(buffer, 0, length);
			}
			fi.close();
			fo.close();
			}
			catch (Exception e) {
			e.printStackTrace();
			}
    }
    
    @SuppressLint("SimpleDateFormat")
    public String getNowDateTime()
    {

    	// Uses the same yyyy-MM-dd HH:mm:ss local-time shape that the tables'
    	// datetime('now','localtime') defaults store.
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 

    	String dateString = formatter.format(Calendar.getInstance().getTime()); 
    	
        return dateString;
    }

	public static boolean deleteDatabase(Context context)
	{
		// Removes only the app-private database through Context, not the external-storage file;
		// the result is false when nothing was deleted.
		return context.deleteDatabase(db_name);
	}
}

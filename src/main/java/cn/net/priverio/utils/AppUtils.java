/*
 * Static helpers around the Android Context and Activity. They read the app's version name and the
 * device id, build a folder path under external storage, and hide the soft keyboard. Each call is
 * independent and keeps no state.
 */
package cn.net.priverio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

/**
 * 应用信息工具类
 */
public class AppUtils {

	/**
	 * 当前版本名，读不到时为 ""
	 */
	public static String getVersionName(Context context) {
		try {
			// Looks up this app's own package, so NameNotFoundException is not expected in
			// practice.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * SD卡下的下载目录（不存在时创建）
	 * 
	 * @param dir 目录名，如 "CpzsHandset"
	 */
	public static String getDownLoadPath(String dir) {
		File path = new File(Environment.getExternalStorageDirectory(), dir);
		// The result of mkdirs is ignored, so the path is returned even if the folder could not be
		// created.
		path.mkdirs();
		return path.getPath();
	}

	/**
	 * 手机IMEI，读不到时为 ""
	 */
	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission, and it can return null, for example
		// on devices without telephony.
		String imei = tm.getDeviceId();
		return imei == null ? "" : imei;
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hintKb(Activity activity) {
		// The window token of the focused view is what hideSoftInputFromWindow needs; with no
		// focused view, nothing happens.
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}

/*
 * Thin wrapper over the private "config" SharedPreferences file. put and get choose the Boolean or
 * String accessor from the runtime type of the value or default. A value saved as one type must be
 * read with a default of the same type.
 */
package cn.net.priverio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类：Boolean 按布尔值保存，其余按字符串保存
 */
public class SPUtils {

	private static final String FILE_NAME = "config";

	/**
	 * A non-Boolean value is stored as its string form, so put(k, 5) saves "5" and a null value
	 * saves "null". commit writes synchronously before returning.
	 */
	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, String.valueOf(value));
		}
		editor.commit();
	}

	/**
	 * 按默认值的类型读取，没有时返回默认值
	 */
	public static Object get(Context context, String key, Object defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		}
		// A null default becomes the text "null" when the key is absent.
		return sp.getString(key, String.valueOf(defaultValue));
	}
}

/*
 * A string helper; a string of only spaces still counts as non-empty.
 */
package cn.net.valsavik.prot.utils;

public class StrUtils {
	/** null 或空串 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}

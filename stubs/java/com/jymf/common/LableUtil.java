package com.jymf.common;

/**
 * Stand-in for the label maker's common library (com.jymf.common), which is not to be had here.
 * It keeps the one method the programs call, with a check rule of this project's own: it is not
 * the maker's rule, so its labels only match a server that uses this same class.
 */
public class LableUtil {

	/**
	 * Turns a 12-digit serial into its 16-digit label: the serial followed by 4 check digits.
	 * The check number is the serial's digits folded as check = (check * 31 + digit) mod 10000.
	 * 
	 * @param serial 12位流水号
	 * @return 16位标签号
	 */
	public static String getCheckNum(String serial) {
		int check = 0;
		for (int i = 0; i < serial.length(); i++) {
			check = (check * 31 + Character.digit(serial.charAt(i), 10)) % 10000;
		}
		return serial + String.format("%04d", check);
	}
}

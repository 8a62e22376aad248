/*
 * Hashes the UTF-8 bytes of a string with MessageDigest MD5. Each of the 16 digest bytes becomes
 * two hex digits, so the byte 0x0a becomes "0a". Both checked exceptions are rethrown as
 * IllegalStateException, and a null text throws NullPointerException.
 */
package cn.net.belsanor;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
public class MD5 {

	/**
	 * 取字符串（UTF-8）的MD5值
	 * 
	 * @param text 原文
	 * @return 32位小写十六进制
	 */
	public static String GetMD5Code(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask with 0xff turns negative bytes into 0 to 255, so the byte -1 prints as
				// "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Stores a device ID in a file on external storage, reads it back and turns it into a number.
 * WriteCofig writes the given text to the storage root plus /CpzsHandset/config/DeviceId.config.
 * readSdcardConfig reads that file line by line, Base64-decoding and DES-decrypting each line with
 * the class key. getDevicId parses the result, and falls back to 0 when nothing numeric is found.
 * Failures come back as status strings, false or 0 rather than exceptions.
 */
package cn.net.evvitro.utils;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import android.content.Context;
import android.hardware.barcode.Scanner;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 读取设备id通用类
 * 
 */
public class ReadDeviceIDUtil {

	private static final String TAG = "cpzsHandset";
	public static final String CpzsHandset = "/CpzsHandset/";
	private static final String CONFIG = "/DeviceId.config";
	public static final String configFileName = "/CpzsHandset/config";
	/**
	 * A directory under the storage root; the file named by CONFIG sits inside it.
	 */
	private static final String fileName = CpzsHandset + "config";

	private static final String DES = "DES";
	/**
	 * DESKeySpec needs at least 8 key bytes and uses only the first 8.
	 */
	private static final String DES_KYE = "YOUR_DES_KEY";

	/**
	 * 将设备id写入到 config 文件中
	 * 
	 * @param context 上下文
	 * @param str     读取的数据
	 * @return
	 */
	public static boolean WriteCofig(Context context, String str) {
		// Cleared when storage is not mounted or when writing throws.
		boolean flag = true;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			String sdCardFile = Environment.getExternalStorageDirectory().getPath();

			String fullFileName = sdCardFile + fileName;
			File path = new File(fullFileName);
			// If mkdirs fails, createNewFile below throws and the method returns false.
			if (path == null || !path.exists()) {
				path.mkdirs();
			}

			File file = new File(fullFileName + CONFIG);
			// Deleting first makes each call replace the stored content instead of appending to
			// it.
			if (file.exists()) {
				file.delete();
			}
			try {
				// After the delete the file is normally absent, so str is written with no leading
				// newline.
				if (!file.exists()) {
					file.createNewFile();
					OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(file), "utf-8");
					osw.write(str);
					osw.close();
				} else {
					OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(file), "utf-8");
					osw.write("\n" + str);
					osw.flush();
					osw.close();
				}
			} catch (Exception e) {
				// The exception text is shown as a long toast before false is returned.
				Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
				flag = false;
			}

		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * 写id的时候解密
	 * 
	 * @param deviceID 设备id
	 * @return
	 */
	public static String readScanDecrypt(String deviceID) {
		String str;
		try {
			// Both catch branches return the same fixed error text instead of throwing.
			str = decrypt(deviceID, DES_KYE);
		} catch (IOException e) {
			str = "设备id异常";
			e.printStackTrace();
		} catch (Exception e) {
			str = "设备id异常";
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 读取SDCard中的config文件
	 * 
	 * @return
	 */
	public static String readSdcardConfig(Context context) {
		// Kept only when external storage is not mounted.
		String str = "SD Card error";
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			String sdCardFile = Environment.getExternalStorageDirectory().getPath();
			String fullFileName = sdCardFile + fileName;
			File path = new File(fullFileName);
			if (path == null || !path.exists()) {
				path.mkdirs();
			}
			// Built from the directory's path text, so this is the same file that WriteCofig
			// writes.
			File file = new File(path + CONFIG);
			try {
				if (file.exists()) {
					// 打开文件
					InputStream inputStream = new BufferedInputStream(new FileInputStream(file));
					BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
					String line;
					// Lines are decrypted one by one and joined with no separator.
					str = "";

					while ((line = in.readLine()) != null) {
						str += decrypt(line, DES_KYE);

					}
					in.close();
					inputStream.close();
				} else {
					// A missing file is created empty and "No Id" is returned; the next read finds
					// the empty file and returns an empty string.
					file.createNewFile();
					str = "No Id";
				}
			} catch (Exception e) {
				// Any read, Base64 or decryption failure also gives "No Id".
				Log.i(TAG, "readSdcardConfig:" + e.toString());
				str = "No Id";
			}
		}

		return str;
	}

	/**
	 * 加密
	 * 
	 * @param input
	 * @param key
	 * @return
	 * @throws Exception
	 */
	private static String encrypt(String input, String key) throws Exception {
		// Uses the platform default charset for the text and Base64 for the cipher bytes,
		// mirroring the string decrypt below.
		byte[] bytes = encrypt(input.getBytes(), key.getBytes());
		return new BASE64Encoder().encode(bytes);
	}

	/**
	 * 解密
	 * 
	 * @param cipherText
	 * @param key
	 * @return
	 * @throws IOException
	 * @throws Exception
	 */
	private static String decrypt(String cipherText, String key) throws IOException, Exception {

		// A null input returns null; otherwise the bytes are decoded, decrypted and read back with
		// the default charset.
		return cipherText == null ? null :
				new String(decrypt(new BASE64Decoder().decodeBuffer(cipherText), key.getBytes()));
	}

	/**
	 * 加密
	 * 
	 * @param datasource
	 * @param password
	 * @return
	 * @throws Exception
	 */
	private static byte[] encrypt(byte[] datasource, byte[] password) throws Exception {
		// 生成一个可信任的随机数源
		SecureRandom random = new SecureRandom();

		// Cipher.getInstance("DES") gets the provider's default mode and padding, so encrypt and
		// decrypt must run with the same provider.
		DESKeySpec desKey = new DESKeySpec(password);
		// 创建一个密钥工厂，然后用它把DESKeySpec转换成SecretKey
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
		SecretKey securekey = keyFactory.generateSecret(desKey);
		// Cipher对象实际完成加密操作
		Cipher cipher = Cipher.getInstance(DES);
		// 用密钥初始化Cipher对象
		cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
		// 正式执行加密操作
		return cipher.doFinal(datasource);
	}

	/**
	 * 解密
	 * 
	 * @param src
	 * @param password
	 * @return
	 * @throws Exception
	 */
	private static byte[] decrypt(byte[] src, byte[] password) throws Exception {
		// DES算法要求有一个可信任的随机数源
		SecureRandom random = new SecureRandom();
		// 创建一个DESKeySpec对象
		DESKeySpec desKey = new DESKeySpec(password);
		// 创建一个密钥工厂
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
		// 将DESKeySpec对象转换成SecretKey对象
		SecretKey securekey = keyFactory.generateSecret(desKey);
		// Cipher对象实际完成解密操作
		Cipher cipher = Cipher.getInstance(DES);
		// 用密钥初始化Cipher对象
		cipher.init(Cipher.DECRYPT_MODE, securekey, random);
		// 真正开始解密操作
		return cipher.doFinal(src);
	}

	public static long getDevicId(Context context) {
		try {
			String sdcardId = ReadDeviceIDUtil.readSdcardConfig(context);
			long newId = 0;
			// An empty string passes isNumber, Long.valueOf("") then throws and the catch returns
			// 0; digits beyond the long range also end at 0. Example: "123" gives 123, and "No Id"
			// gives 0.
			if (isNumber(sdcardId)) {
				newId = Long.valueOf(sdcardId);
			} else if (sdcardId.contains(Scanner.splitStr)) {
				// split treats Scanner.splitStr as a regular expression, and split[0] is the text
				// before its first match.
				String[] split = sdcardId.split(Scanner.splitStr);
				newId = Long.valueOf(split[0]);
			}

			return newId;
		} catch (Exception e) {
			return 0;
		}

	}

	public static boolean isNumber(String str) {
		// The pattern allows zero digits, so "" matches, while a sign or a space makes it fail.
		Pattern pattern = Pattern.compile("^\\d*$");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

}

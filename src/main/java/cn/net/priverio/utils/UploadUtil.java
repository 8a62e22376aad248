/*
 * Uploads one file as a single multipart/form-data part. uploadFile writes the part header,
 * streams the file in 4 KB chunks and reports progress, then writes the closing boundary and reads
 * the response. The outcome goes to the registered listener through onUploadDone, with a code and
 * message. All callbacks run on the thread that calls uploadFile, which must not be the main
 * thread because this is blocking network IO.
 */
package cn.net.priverio.utils;

import cn.net.priverio.utils.impl.OnUploadProcessListener;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.UUID;

/**
 * 图片上传（multipart/form-data POST），结果通过 OnUploadProcessListener 同步回调
 */
public class UploadUtil {
	/** 上传成功 */
	public static final int UPLOAD_SUCCESS_CODE = 1;
	/** 文件不存在 */
	public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
	/** 服务器出错 */
	public static final int UPLOAD_SERVER_ERROR_CODE = 3;

	/**
	 * Shared instance: a listener set by one caller receives the callbacks of every later upload
	 * until it is replaced.
	 */
	private static UploadUtil uploadUtil;
	private OnUploadProcessListener onUploadProcessListener;

	private UploadUtil() {
	}

	public static synchronized UploadUtil getInstance() {
		if (uploadUtil == null) {
			uploadUtil = new UploadUtil();
		}
		return uploadUtil;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
		this.onUploadProcessListener = onUploadProcessListener;
	}

	/**
	 * @param name    上传后的文件名前缀（企业id_包号）
	 * @param path    本地文件
	 * @param fileKey 表单字段名
	 * @param url     上传地址
	 */
	public void uploadFile(String name, String path, String fileKey, String url) {
		File file = new File(path);
		if (!file.exists()) {
			sendMessage(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在:" + path);
			return;
		}
		// A random UUID boundary is used because the file bytes must not contain the boundary
		// string.
		String boundary = UUID.randomUUID().toString();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			// The uploaded file name is name + "_" + the local file name, so name "12_34" with
			// photo.jpg is sent as 12_34_photo.jpg.
			dos.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + name
					+ "_" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			if (onUploadProcessListener != null) {
				// The total size is sent before the first chunk so that progress values can be
				// read against it.
				onUploadProcessListener.initUpload((int) file.length());
			}
			InputStream is = new FileInputStream(file);
			byte[] buf = new byte[4096];
			int len;
			int done = 0;
			while ((len = is.read(buf)) > 0) {
				dos.write(buf, 0, len);
				done += len;
				if (onUploadProcessListener != null) {
					// The value passed is the running total of bytes written so far, not the size
					// of this chunk.
					onUploadProcessListener.onUploadProcess(done);
				}
			}
			is.close();
			// The closing boundary needs the trailing "--" to end the multipart body.
			dos.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			dos.close();
			// Reading the response code completes the request. Only 200 counts as success.
			int code = conn.getResponseCode();
			if (code == 200) {
				// The "\A" delimiter makes the whole response body one token; an empty body yields
				// "".
				Scanner s = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
				sendMessage(UPLOAD_SUCCESS_CODE, s.hasNext() ? s.next() : "");
			} else {
				sendMessage(UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + code);
			}
		} catch (Exception e) {
			// Connection, timeout and IO errors all map to the server-error code, with the
			// exception message appended.
			sendMessage(UPLOAD_SERVER_ERROR_CODE, "上传失败：" + e.getMessage());
		}
	}

	private void sendMessage(int code, String msg) {
		// Without a listener the result is dropped silently.
		if (onUploadProcessListener != null) {
			onUploadProcessListener.onUploadDone(code, msg);
		}
	}
}

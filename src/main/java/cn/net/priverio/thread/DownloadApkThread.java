/*
 * Worker thread that downloads a file over HTTP into savePath and then asks the system to open it
 * as an APK. download writes the body to a file named after the last URL segment. run hands that
 * file to an ACTION_VIEW intent. Any failure in either step is logged and reported to the handler
 * as DownErr.
 */
package cn.net.priverio.thread;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本APK到 savePath 目录，成功后交给系统安装；失败时发 what 4。
 */
public class DownloadApkThread extends Thread {

	public static final int DownErr = 4;
	private Context mContext;
	private Handler mHandler;
	private String url;
	private String savePath;

	public DownloadApkThread(Context context, Handler handler, String url, String savePath) {
		this.mContext = context;
		this.mHandler = handler;
		this.url = url;
		this.savePath = savePath;
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because mContext may be an application context rather than
	 * an Activity. An exception from startActivity also ends up in the catch and is reported as
	 * DownErr.
	 */
	@Override
	public void run() {
		try {
			File apk = download();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		} catch (Exception e) {
			Log.e("DownloadApkThread", "下载异常", e);
			mHandler.sendEmptyMessage(DownErr);
		}
	}

	private File download() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		// Any status other than 200, such as a redirect, is treated as a failure.
		if (conn.getResponseCode() != 200) {
			throw new Exception("http " + conn.getResponseCode());
		}
		// The file name is the text after the last '/', so "a/b/v2.apk" saves as v2.apk in
		// savePath. A URL ending in '/' gives an empty name, which resolves to the directory
		// itself.
		File apk = new File(savePath, url.substring(url.lastIndexOf('/') + 1));
		InputStream is = conn.getInputStream();
		FileOutputStream fos = new FileOutputStream(apk);
		try {
			byte[] buf = new byte[4096];
			int len;
			// read returns -1 at end of stream, which ends the loop; the finally block closes both
			// streams even when the copy fails.
			while ((len = is.read(buf)) > 0) {
				fos.write(buf, 0, len);
			}
		} finally {
			fos.close();
			is.close();
		}
		return apk;
	}
}

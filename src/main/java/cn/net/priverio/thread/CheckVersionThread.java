/*
 * Checks for a newer app version by fetching an XML description over HTTP and comparing its
 * version with the installed one, reporting NEEDUPDATE, Newest or NetErr to the handler. Given a
 * target Activity class, it works as a splash step: it waits at least two seconds, then starts
 * that Activity and finishes the current one unless an update was found. Without a class it shows
 * a progress dialog and only reports. The fetch is skipped when automatic updates are off in
 * preferences or the device is offline.
 */
package cn.net.priverio.thread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.Xml;

import cn.net.priverio.R;
import cn.net.priverio.utils.AppUtils;
import cn.net.priverio.utils.DialogUtils;
import cn.net.priverio.utils.NetUtils;
import cn.net.priverio.utils.SPUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class CheckVersionThread extends Thread {

	private Activity mActivity;
	private Handler mHandler;
	public static final int NEEDUPDATE = 1;
	public static final int Newest = 2;
	public static final int NetErr = 3;

	private Class<?> cls;

	public final String kVersion = "version";
	public final String kUrl = "url";
	public final String kDesc = "desc";
	public final String kMust = "kMust";
	private ProgressDialog mProgressDialog;
	private long iStartTime;
	private long iEndTime;
	/**
	 * Set only when an update is found; it keeps the finally block from opening the next screen.
	 */
	private boolean isUpdate = false;

	private CheckVersionThread() {
	}

	public CheckVersionThread(Activity mActivity, Class<?> cls,
			Handler mHandler, long iStartTime) {
		this.mActivity = mActivity;
		this.cls = cls;
		this.mHandler = mHandler;
		this.iStartTime = iStartTime;
		isUpdate = false;
		if (cls == null) {
			mProgressDialog = DialogUtils.showProgressDialog(mProgressDialog,
					"提示", "正在获取最新版本信息", mActivity);
		}
	}

	@Override
	public void run() {
		super.run();
		try {
			
			String isPhone = mActivity.getString(R.string.isphone);
			String updateUrl = null;
			// Only the exact resource string "1" selects the phone update URL; any other value
			// selects the handset URL.
			if ("1".equals(isPhone)) {
				updateUrl = mActivity.getString(R.string.url_phone);
			} else {
				updateUrl = mActivity.getString(R.string.url_handset);
			}
			String nowVersion = AppUtils.getVersionName(mActivity);

			boolean autoUpdate = (Boolean) SPUtils.get(mActivity,
					"isautoupdate", true);

			Log.e("AI", "!autoUpdate--->" + !autoUpdate
					+ " ;!NetUtils.isConnected(mActivity)-->"
					+ !NetUtils.isConnected(mActivity));

			// Returning here still runs the finally block, so the splash moves on with no message
			// sent.
			if (!autoUpdate || !NetUtils.isConnected(mActivity))
				return;
			Map<String, String> map = getUpdateInfo(updateUrl);
			iEndTime = System.currentTimeMillis();

			// keep the splash visible for at least two seconds
			if (iStartTime > 0) {
				// Example: a check taking 700 ms sleeps 1300 ms more; one taking 2500 ms does not
				// sleep.
				long sleepTime = iEndTime - iStartTime;
				if (sleepTime < 2000) {

					SystemClock.sleep(2000 - sleepTime);
				}
			}
			// An empty map, from a non-200 reply or a document without the known tags, sends no
			// message at all.
			if (map != null && !map.isEmpty()) {
				// Any difference from the installed version name counts as an update, not only a
				// higher one.
				if (nowVersion.equals(map.get(kVersion))) {
					sendHandler(Newest, map);
				} else {
					isUpdate = true;
					sendHandler(NEEDUPDATE, map);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendHandler(NetErr, "网络异常");
		} finally {
			if (!isUpdate) {
				loginMainScreen();
			}
			DialogUtils.dismissProgressDialog(mProgressDialog);
		}
	}

	private Map<String, String> getUpdateInfo(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// A server that connects but does not answer fails the read, as one that does not connect.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		conn.setRequestMethod("GET");
		Map<String, String> map;
		// Any status other than 200 yields an empty map rather than an exception.
		if (conn.getResponseCode() == 200) {
			InputStream is = conn.getInputStream();
			map = parserUpdateInfo(is);
		} else {
			map = new HashMap<String, String>();
		}
		return map;

	}

	/**
	 * Walks the pull events, creating the map at the updateinfo tag and filling it from the
	 * version, url, description and must tags that follow. Description is stored under kDesc and
	 * must under kMust, and other tags are ignored.
	 */
	private Map<String, String> parserUpdateInfo(InputStream is)
			throws Exception {
		Map<String, String> map = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				if ("updateinfo".equals(parser.getName())) {
					map = new HashMap<String, String>();
				} else {
					if (kVersion.equals(parser.getName())) {
						String version = parser.nextText();
						map.put(kVersion, version);
					} else if (kUrl.equals(parser.getName())) {
						String url = parser.nextText();
						map.put(kUrl, url);
					} else if ("description".equals(parser.getName())) {
						String description = parser.nextText();
						map.put(kDesc, description);
					} else if ("must".equals(parser.getName())) {
						String strMust = parser.nextText();
						map.put(kMust, strMust);
					}
				}
				break;
			}
			type = parser.next();
		}
		// A document without these tags returns an empty map, never null.
		if (map == null || map.isEmpty()) {
			return new HashMap<String, String>();
		}
		return map;
	}

	private void loginMainScreen() {
		if (cls != null) {
			Intent intent = new Intent(mActivity, cls);
			mActivity.startActivity(intent);
			mActivity.finish();
		}
	}

	private void sendHandler(int iWhat, Object obj) {
		Message msg = Message.obtain();
		msg.what = iWhat;
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}
}

/*
 * Turns messages posted to this handler into user feedback: a network-settings prompt, a plain
 * message dialog, or a sound plus a dialog for scan errors. Other codes go to Handler's default
 * handling.
 */
package cn.net.priverio.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import brisania.tools.barcode.PhoneBrisaniaSoundUtils;

public class BaseHandler extends Handler {

	private static final int base = 10000;

	public static final int netNo = base + 1; // 网络无法连接 可设置网络
	public static final int netErr = base + 2; // 网络无法连接 无法设置
	public static final int loginErr = base + 3; // 登陆失败
	/**
	 * Unlike the codes above, this one is not offset from base.
	 */
	public static final int scanErrLabel = 13; // 识别标签错误

	private Context mContext;

	public BaseHandler(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public void handleMessage(Message msg) {
		// netErr, loginErr and scanErrLabel call msg.obj.toString(), so senders must attach a
		// non-null obj.
		int id = msg.what;
		switch (id) {
		case netNo:
			DialogUtils.showSetNetDialog(mContext);
			break;
		case netErr:
			DialogUtils.ShowMsgDialog(mContext, msg.obj.toString());
			break;
		case loginErr:
			DialogUtils.ShowMsgDialog(mContext, msg.obj.toString());
			break;
		case scanErrLabel:
			PhoneBrisaniaSoundUtils.play();
			DialogUtils.ShowMsgDialog(mContext, "扫描异常:\n" + msg.obj.toString());
			break;

		default:
			super.handleMessage(msg);
			break;
		}

	}
}

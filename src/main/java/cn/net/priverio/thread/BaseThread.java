/*
 * Runs one server session for a subclass: run() checks the network, logs in over a SocketCreate
 * connection and hands that connection to runProcess. In every case it then dismisses the progress
 * dialog and logs out. Failures become a handler message whose what is loginErr, netNo or netErr,
 * with the error text in obj and the login error code in arg1. When runProcess returns normally
 * nothing is sent here, so each subclass sends its own result. Subclasses pick a spinner or a
 * horizontal progress dialog through the constructors or the show methods.
 */
package cn.net.priverio.thread;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.priverio.R;
import cn.net.priverio.dao.UpStateDao;
import cn.net.priverio.utils.AppUtils;
import cn.net.priverio.utils.BaseHandler;
import cn.net.priverio.utils.DialogUtils;
import cn.net.priverio.utils.NetUtils;
import cn.net.evvitro.utils.ReadDeviceIDUtil;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

abstract class BaseThread extends Thread {


	protected Context bContext;
	protected Handler bHandler;
	private SocketCreate create;
	/**
	 * Stays -1 unless the server refuses the login.
	 */
	private int iErrCode = -1;
	protected String bErrMsg = "";
	protected String bErrCode = null;
	protected ProgressDialog bProgressDialog = null;

	/**
	 * Shows no dialog; subclasses using it set the context and handler themselves and open their
	 * own dialog.
	 */
	public BaseThread() {
		super();
	}

	public BaseThread(Context mContext, Handler mHandler) {
		this.bContext = mContext;
		this.bHandler = mHandler;
		showProgressDialog();
	}

	public BaseThread(Context mContext, Handler mHandler, int iCount) {
		this.bContext = mContext;
		this.bHandler = mHandler;
		showProgressHorizontalDialog(iCount);
	}

	private void login() throws BindException, ConnectException,
			SocketTimeoutException, UnknownHostException, IOException {
		long devicId = ReadDeviceIDUtil.getDevicId(bContext);
		String ip = bContext.getString(R.string.server_ip);
		int port = Integer
				.valueOf(bContext.getString(R.string.server_port));
		int timeout = Integer.valueOf(bContext
				.getString(R.string.server_socket_timeout));
		String imei = AppUtils.getIMEI(bContext);
		// The same timeout value is passed for both timeout arguments; a non-numeric port or
		// timeout resource throws NumberFormatException, which run reports as netErr.
		create = new SocketCreate(ip, port,
				timeout, timeout, imei);
		create.createLoginCpzsHandset(devicId);
	}

	@Override
	public void run() {
		super.run();
		// Stays -1 when runProcess completes, so the finally block sends nothing; each failure
		// branch sets it.
		int what=-1;
		try {
			if (NetUtils.isConnected(bContext)) {
				login();
				if (create.isResult()) {
					loge("连接成功");
					runProcess(create);
					bErrMsg = null;
				} else {
					bErrMsg = create.getErrMsg();
					what=BaseHandler.loginErr;
					iErrCode = create.getiErrCode();
					DialogUtils.dismissProgressDialog(bProgressDialog);
				}
			} else {
				what=BaseHandler.netNo;
			}
		} catch (ConnectException e) {
			e.printStackTrace();
			what=BaseHandler.netErr;
			loge("连接异常");
			bErrMsg = "连接异常";
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			what=BaseHandler.netErr;
			loge("连接超时");
			bErrMsg = "连接超时";
		} catch (UnknownHostException e) {
			e.printStackTrace();
			what=BaseHandler.netErr;
			loge("连接异常");
			bErrMsg = "连接异常";
		} catch (BindException e) {
			e.printStackTrace();
			what=BaseHandler.netErr;
			loge("连接异常");
			bErrMsg = "连接异常";
		} catch (IOException e) {
			e.printStackTrace();
			what=BaseHandler.netErr;
			loge("未知异常");
			bErrMsg = "未知异常";
		} catch (Exception e) {
			e.printStackTrace();
			what=BaseHandler.netErr;
			bErrMsg = "未知异常";
		}finally {
			DialogUtils.dismissProgressDialog(bProgressDialog);
			// Logout runs only if a login succeeded, so it is skipped when create is null or the
			// login was refused.
			logout();
			if(what>0){
				sendMsg(bHandler, what, bErrMsg,iErrCode);
			}
		}
	}

	public abstract void runProcess(SocketCreate create) throws Exception;
	private void logout() {
		if (create != null && create.isResult()) {
			Prot02Logout prot02 = new Prot02Logout();
			prot02.dealLogout(create);
		}
	}
  /**
   * Opens an UpStateDao for the given context and calls isExitToday on it, as BackThread does
   * directly.
   */
  protected void init(Context upContext) {
			UpStateDao upStateDao = new UpStateDao(upContext);
			upStateDao.isExitToday();
	}

	protected void showProgressHorizontalDialog(int iMax) {
		bProgressDialog = DialogUtils.showProgressHorizontalDialog(
				bProgressDialog, "提示", "上传数据中", bContext, iMax);
	}

	protected void showProgressDialog() {
		bProgressDialog = DialogUtils.showProgressDialog(bProgressDialog, "提示",
				"正在加载数据", bContext);
	}

	protected void loge(Object obj) {
		Log.e("AI", obj.toString());
	}
	protected void logi(Object obj) {
		Log.i("AI", obj.toString());
	}

	protected void sendMsg(Handler mHandler, int what) {
		sendMsg(mHandler, what, "",-1,-1);
	}

	protected void sendMsg(Handler mHandler, int what, Object obj) {
		sendMsg(mHandler, what, obj,-1,-1);
	}
	protected void sendMsg(Handler mHandler, int what, Object obj,int arg1) {
		sendMsg(mHandler, what, obj,arg1,-1);
	}
	/**
	 * The shorter overloads fill arg1 and arg2 with -1; the Message is taken from Message.obtain's
	 * pool.
	 */
	protected void sendMsg(Handler mHandler,int what,Object obj,int arg1,int arg2){
		Message msg=Message.obtain();
		msg.what=what;
		msg.obj=obj;
		msg.arg1=arg1;
		msg.arg2=arg2;
		mHandler.sendMessage(msg);
	}

}

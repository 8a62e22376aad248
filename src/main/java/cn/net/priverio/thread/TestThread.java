/*
 * Checks that the server can be reached: the constructor shows a "connecting" progress dialog, and
 * runProcess waits one second, then sends OK with the socket's error text and code when the
 * connection result is true; when it is false nothing is sent here.
 */
package cn.net.priverio.thread;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import cn.net.valsavik.prot.SocketCreate;
import cn.net.priverio.utils.DialogUtils;

public class TestThread extends BaseThread {
    
	public static final int OK = 0;
	public static final int ERR = 1;
	
    public TestThread(Context context, Handler handler) {
        bHandler = handler;
        bContext = context;
        bProgressDialog = DialogUtils.showProgressDialog(bProgressDialog,
                "提示", "正在连接服务器", bContext);
    }

    @Override
    public void runProcess(SocketCreate socketCreate) {
        SystemClock.sleep(1000);
        if (socketCreate.isResult()) {
            sendMsg(bHandler, OK, socketCreate.getErrMsg(),
                    socketCreate.getiErrCode());
        }
    }
}

/*
 * Sends one label's stock-check request and passes the outcome to the handler: the PankuBean under
 * ok on success, or the protocol's error text under err. The base constructor keeps the context
 * and handler.
 */
package cn.net.priverio.thread;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot33CarPanku;

public class PankuThread extends BaseThread {

	public static final int ok = 3301;
	public static final int err = 3302;
	private String label;

	public PankuThread(Context context, Handler handler, String label) {
		super(context, handler);
		this.label = label;
	}

	@Override
	public void runProcess(SocketCreate socketCreate) throws Exception {
		Prot33CarPanku prot33CarPanku = new Prot33CarPanku();
		prot33CarPanku.dealProt(socketCreate, label);
		if (prot33CarPanku.isSuccess()) {
			sendMsg(bHandler, ok, prot33CarPanku.getPankuBean());
		} else {
            Log.d("--==log", "--==tag"+prot33CarPanku.getErrMsg() );
			sendMsg(bHandler, err, prot33CarPanku.getErrMsg());
		}

	}

}

/*
 * Sends a request bean with task code 20030 and reads one reply into a Prot20030ResBean.
 * submitYthScannerOrder hands the SocketCreate's socket and streams to recProt, which writes a
 * frame (header, JSON body, check code) and then reads one. recDis logs each receive with a
 * running count, parses the body and finally calls recCheckCode. The result is read through
 * getResBean once the submit call returns.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.req.Prot20030ReqBean;
import cn.net.valsavik.prot.handset.bean.res.Prot20030ResBean;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot20030SubmitYthScannerOrder extends ProtBase {

	private Prot20030ResBean resBean;
	private final short iTaskCode20030 = 20030;
	/**
	 * A static counter, so it is shared by every instance of this class. It is bumped once per
	 * received reply and only prefixes the log line.
	 */
	static int cTest = 0;
	private Gson gson;

	public Prot20030SubmitYthScannerOrder() {
		gson = new Gson();
	}

	public Prot20030ResBean getResBean() {
		return resBean;
	}

	public void submitYthScannerOrder(SocketCreate socketCreate,
			Prot20030ReqBean bean) throws IOException {
		recProt(socketCreate.getSocket(), socketCreate.getDos(),
				socketCreate.getDis(), bean);
	}

	private void recProt(Socket socket, DataOutputStream out,
			DataInputStream in, Prot20030ReqBean bean) throws IOException {

		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode20030, "开始提交数据");
			sendProt(out, bean);
		}
		if (socket.isConnected() && !socket.isInputShutdown()) {
			recDis(in);
		}
	}

	private void recDis(DataInputStream in) throws IOException {
		debugLog(iTaskCode20030, cTest++ + "获取接收的数据");
		this.recHeader(in);
		// The read length is the size recHeader recorded minus two.
		int bodySize = getiRecBodySize() - 2;
		String mJson = getUTF8(in, bodySize);
		debugLog(iTaskCode20030, mJson);
		// The body is parsed with no blank check. Gson returns null for empty input, so resBean
		// can become null here.
		resBean = gson.fromJson(mJson, Prot20030ResBean.class);

		this.recCheckCode(in);
	}

	private void sendProt(DataOutputStream out, Prot20030ReqBean bean)
			throws IOException {
		String body = gson.toJson(bean).toString();
		// The header's length comes from countBodySize on the JSON string. The body bytes and the
		// check code then follow in that order.
		short iMessageLen = countBodySize(body);
		sendHeader(out, iTaskCode20030, iMessageLen);
		out.write(body.getBytes("UTF-8"));
		sendCheckCoded(out, body.getBytes("UTF-8"));
	}
}

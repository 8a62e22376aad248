/*
 * Sends a request bean with task code 20032 and reads a single reply frame into a
 * Prot20032ResBean. reqOrderInfoByOrderId passes the SocketCreate's socket and streams to recProt.
 * recProt writes header, JSON body and check code through ProtBase, then reads header, body and
 * check code back. The parsed reply is held in resBean for getResBean.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.req.Prot20032ReqBean;
import cn.net.valsavik.prot.handset.bean.res.Prot20032ResBean;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot20032ReqYthOrder extends ProtBase {

	private Prot20032ResBean resBean;
	private final short iTaskCode20032 = 20032;
	private Gson gson;

	public Prot20032ReqYthOrder() {
		gson = new Gson();
	}

	public Prot20032ResBean getResBean() {
		return resBean;
	}

	public void reqOrderInfoByOrderId(SocketCreate socketCreate,
			Prot20032ReqBean bean) throws IOException {
		recProt(socketCreate.getSocket(), socketCreate.getDos(),
				socketCreate.getDis(), bean);
	}

	private void recProt(Socket socket, DataOutputStream out,
			DataInputStream in, Prot20032ReqBean bean) throws IOException {

		// Sending and reading are gated separately. A shut-down output skips the request but still
		// attempts to read a reply.
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode20032, "开始请求客户信息 列表");
			sendProt(out, bean);
		}
		if (socket.isConnected() && !socket.isInputShutdown()) {
			recDis(in);
		}
	}

	private void recDis(DataInputStream in) throws IOException {

		this.recHeader(in);
		// Two is taken off the size recorded by recHeader before reading the body. For example, 50
		// becomes 48.
		int bodySize = getiRecBodySize() - 2;
		String mJson = getUTF8(in, bodySize);

		debugLog(iTaskCode20032, mJson);
		// There is no blank check before parsing. Gson yields null for empty text, so resBean may
		// be null afterwards.
		resBean = gson.fromJson(mJson, Prot20032ResBean.class);

		this.recCheckCode(in);
	}

	private void sendProt(DataOutputStream out, Prot20032ReqBean bean)
			throws IOException {
		// The length from countBodySize goes into the header before any body bytes. The check code
		// is built from the same UTF-8 bytes that were written.
		String body = gson.toJson(bean).toString();
		short iMessageLen = countBodySize(body);
		sendHeader(out, iTaskCode20032, iMessageLen);

		out.write(body.getBytes("UTF-8"));
		sendCheckCoded(out, body.getBytes("UTF-8"));
	}
}

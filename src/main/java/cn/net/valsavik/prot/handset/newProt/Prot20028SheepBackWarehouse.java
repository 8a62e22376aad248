/*
 * Sends one request with task code 20028 over the connection held by a SocketCreate and reads back
 * one status reply. submitBackWarehouse passes the socket and its two streams to recProt. recProt
 * first writes a frame through the ProtBase helpers: a header, the request bean as JSON, then a
 * check code. It then reads one reply frame in the same shape. The parsed reply stays in
 * statusResBean, and getResBean only returns it, so callers must ask for it after the submit call
 * returns.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.bean.res.ProtStatusResBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20028ReqBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot20028SheepBackWarehouse extends ProtBase {

	/**
	 * Holds the last parsed reply. It is not cleared per request, so an empty body or a skipped
	 * read leaves the earlier value, or null if no reply was ever parsed.
	 */
	private ProtStatusResBean statusResBean;
	private final short iTaskCode20028 = 20028;
	private Gson gson;

	public Prot20028SheepBackWarehouse() {
		gson = new Gson();
	}

	public ProtStatusResBean getResBean() {
		return statusResBean;
	}

	public void submitBackWarehouse(SocketCreate socketCreate,
			Prot20028ReqBean bean) throws IOException {
		recProt(socketCreate.getSocket(), socketCreate.getDos(),
				socketCreate.getDis(), bean);
	}

	private void recProt(Socket socket, DataOutputStream out,
			DataInputStream in, Prot20028ReqBean bean) throws IOException {
		// Each direction is checked on its own. If output is shut down, nothing is sent, yet a
		// reply is still read while input stays open.
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode20028, "开始提交出库信息");
			sendProt(out, bean);
		}

		if (socket.isConnected() && !socket.isInputShutdown()) {
			recDis(in);
		}
	}

	private void recDis(DataInputStream in) throws IOException {
		debugLog(iTaskCode20028, "获取接收的数据");
		this.recHeader(in);
		// The body read is two less than the size recHeader records. recCheckCode then takes what
		// follows the body, which leaves the stream at the next frame.
		int bodySize = getiRecBodySize() - 2;
		String json = getUTF8(in, bodySize);
		debugLog(iTaskCode20028, json);

		if (!StrUtils.isEmpty(json)) {
			statusResBean = gson.fromJson(json, ProtStatusResBean.class);
		}
		this.recCheckCode(in);
	}

	private void sendProt(DataOutputStream out, Prot20028ReqBean bean)
			throws IOException {
		String body = gson.toJson(bean).toString();
		debugLog(iTaskCode20028, "发送的数据格式：" + body);
		// The header carries the length countBodySize gives for the body string. The same UTF-8
		// bytes are then written and passed to sendCheckCoded.
		short iMessageLen = countBodySize(body);
		sendHeader(out, iTaskCode20028, iMessageLen);
		out.write(body.getBytes("UTF-8"));
		sendCheckCoded(out, body.getBytes("UTF-8"));
	}
}

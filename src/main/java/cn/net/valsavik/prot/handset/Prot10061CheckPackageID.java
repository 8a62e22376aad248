/*
 * Sends a Prot10061ReqBean as JSON under task code 10061 and parses the one reply into a
 * Prot10061ResBean, returned by getRes. dealCheckPackageId passes the SocketCreate's socket and
 * streams to recProt, which writes the request before reading the reply.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.req.Prot10061ReqBean;
import cn.net.valsavik.prot.handset.bean.res.Prot10061ResBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10061CheckPackageID extends ProtBase {
	private Prot10061ResBean resBean;
	private final short iTaskCode10061;
	private Gson gson;

	public Prot10061CheckPackageID() {
		super();
		iTaskCode10061 = 10061;
		gson = new Gson();
	}

	public Prot10061ResBean getRes() {
		return resBean;
	}

	public void dealCheckPackageId(SocketCreate create, Prot10061ReqBean reqBean) throws IOException {
		recProt(create.getSocket(), create.getDos(), create.getDis(), reqBean);
	}

	private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis, Prot10061ReqBean reqBean)
			throws IOException {
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode10061, "开始请求车站列表");
			sendProt(dos, reqBean);
		}
		if (socket.isConnected() && !socket.isInputShutdown()) {
			recDis(dis);
		}
	}

	/**
	 * Static, so the counter shown in the receive log runs across every instance of this class and
	 * grows by one for each reply read.
	 */
	static int cTest = 0;

	private void recDis(DataInputStream dis) throws IOException {
		debugLog(iTaskCode10061, (cTest++) + "获取接收的数据");
		recHeader(dis);
		// The JSON length leaves out the two bytes that recCheckCode reads next; a body size of
		// 100 gives 98.
		int jsonLength = getiRecBodySize() - 2;
		String jsonData = getUTF8(dis, jsonLength);
		debugLog(iTaskCode10061, jsonData);
		// An empty reply keeps the earlier resBean.
		if (!StrUtils.isEmpty(jsonData)) {
			resBean = gson.fromJson(jsonData, Prot10061ResBean.class);
		}
		recCheckCode(dis);
	}

	private void sendProt(DataOutputStream dos, Prot10061ReqBean reqBean) throws IOException {
		String bodyContent = gson.toJson(reqBean).toString();
		// The size is computed from the JSON string before anything is written, because the header
		// that carries it goes out ahead of the body.
		short bodySize = countBodySize(bodyContent);
		sendHeader(dos, iTaskCode10061, bodySize);
		dos.write(bodyContent.getBytes("UTF-8"));
		sendCheckCoded(dos, bodyContent.getBytes("UTF-8"));
	}
}

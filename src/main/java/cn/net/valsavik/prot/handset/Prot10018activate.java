/*
 * Sends one activation request as a JSON frame on an open socket and reads a single reply frame
 * into resBean. dealLabelList passes the socket's streams to recProt, which calls sendProt and
 * then recJson. resBean is not cleared before a call, so an empty reply leaves the previous call's
 * value, or null.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10018ActivateBean;
import cn.net.valsavik.prot.handset.bean.Prot10018SendBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10018activate extends ProtBase {

	private final short iTaskCode10018 = 10018;
	// 接口返回的数据
	private Prot10018ActivateBean resBean;

	private Gson gson = new Gson();

	public Prot10018ActivateBean getResBean() {
		return resBean;
	}

	public void setResBean(Prot10018ActivateBean resBean) {
		this.resBean = resBean;
	}

	public void dealLabelList(SocketCreate socketCreate, Prot10018SendBean sendBean) throws IOException {
		recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), sendBean);
	}

	private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis, Prot10018SendBean sendBean)
			throws IOException {
		// If the output side is shut down, no request is sent, but the input check below still
		// lets a reply be read.
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode10018, "开始请求产品列表");
			sendProt(dos, sendBean);
		}
		if (socket.isConnected() && !socket.isInputShutdown()) {
			recJson(dis);
		}
	}

	private void sendProt(DataOutputStream dos, Prot10018SendBean sendBean) throws IOException {
		// The frame is a header carrying the task code and the body size that countBodySize gives
		// for the JSON. The UTF-8 JSON bytes follow, then a check code computed over those same
		// bytes.
		String jsonStr = gson.toJson(sendBean).toString();
		short bodyLen = countBodySize(jsonStr);
		sendHeader(dos, iTaskCode10018, bodyLen);
		dos.write(jsonStr.getBytes("UTF-8"));
		sendCheckCoded(dos, jsonStr.getBytes("UTF-8"));
	}

	private void recJson(DataInputStream dis) throws IOException {
		// 获取接收到的数据
		debugLog(iTaskCode10018, "获取接收的数据");
		recHeader(dis);
		// The body size from the header, less two, is read as the string; the remaining bytes go
		// to recCheckCode.
		int len = getiRecBodySize() - 2;
		String recStr = getUTF8(dis, len);
		debugLog(iTaskCode10018, recStr);
		if (!StrUtils.isEmpty(recStr)) {
			// The reply is parsed only when the body is non-empty, which is why resBean can keep
			// an older value.
			resBean = gson.fromJson(recStr, Prot10018ActivateBean.class);
		}
		// 获取校验码
		recCheckCode(dis);
	}

}

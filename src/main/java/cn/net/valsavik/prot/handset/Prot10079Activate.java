/*
 * Submits activation data under task code 10079 and parses the reply into a ProtStatusResBean. One
 * call to submitActivateInfo writes a JSON frame, made of header, body and check code, and then
 * blocks reading the reply frame from the same socket. The result is exposed read-only through
 * getResBean. It keeps the last parsed reply until a later non-empty one replaces it.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.bean.res.ProtStatusResBean;
import cn.net.valsavik.prot.handset.bean.req.Prot10079ReqBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10079Activate extends ProtBase {
	private final short iTaskCode10079 = 10079;

	private short iResult;
	private Gson gson = new Gson();
	private ProtStatusResBean statusResBean;

	public ProtStatusResBean getResBean() {
		return statusResBean;
	}

	/**
	 * Blocks until the reply frame has been read, unless the socket's input half is already shut
	 * down.
	 */
	public void submitActivateInfo(SocketCreate socketCreate,Prot10079ReqBean reqBean) throws IOException {
		this.recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(),reqBean);
	}

	private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis,Prot10079ReqBean reqBean) throws IOException {
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			this.debugLog(iTaskCode10079, "开始提交激活信息");
			this.sendProt(dos, reqBean);
		}

		if (socket.isConnected() && !socket.isInputShutdown()) {
			this.recDis(dis);
		}
	}

	/**
	 * 接收服务器反馈的数据
	 * 
	 * @param dis
	 * @throws IOException
	 */
	private void recDis(DataInputStream dis) throws IOException {
		this.debugLog(iTaskCode10079, "获取接收的数据");
		this.recHeader(dis);

		// The text length is the header's body size minus 2; for example, 100 becomes 98.
		int msgLen = this.getiRecBodySize() - 2;
		String msg = this.getUTF8(dis, msgLen);

		this.debugLog(iTaskCode10079, msg);

		if (!StrUtils.isEmpty(msg))
			statusResBean = gson.fromJson(msg, ProtStatusResBean.class);

		// Prints null to standard error when no reply has been parsed yet.
		System.err.println("resBean: "+statusResBean);
		this.recCheckCode(dis);
	}

	/**
	 * 发送协议
	 * 
	 * @param dos
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos,Prot10079ReqBean reqBean) throws IOException {

		String msg=gson.toJson(reqBean).toString();
		// Logs the full JSON before framing, so submitted data appears in the debug output.
		this.debugLog(iTaskCode10079, "发送的数据格式："+msg);
		// The length for the header is worked out from the JSON string, and the header must
		// precede the body bytes.
		short bodyLen = this.countBodySize(msg);
		this.sendHeader(dos, iTaskCode10079, bodyLen);

		dos.write(msg.getBytes("UTF-8"));
		this.sendCheckCoded(dos, msg.getBytes("UTF-8"));
	}
}

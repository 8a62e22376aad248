/*
 * Sends a Prot10074WineSendBean as JSON under task code 10074 and reads one reply frame, storing
 * its parsed body for the getter. The public entry point blocks through both steps on the shared
 * socket and streams. Header, body and check code are written in that order, and read back in the
 * same order. The output and input halves are tested separately before each step.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10074WineResultBean;
import cn.net.valsavik.prot.handset.bean.Prot10074WineSendBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 打包
 */
public class Prot10074WineDaBao extends ProtBase {
	private final short iTaskCode10074 = 10074;
	private Gson gson = new Gson();
	/**
	 * Keeps its previous value when the reply text is empty, because the assignment is skipped
	 * rather than cleared.
	 */
	private Prot10074WineResultBean resMsgBean;

	public Prot10074WineResultBean getResMsgBean() {
		return resMsgBean;
	}

	public void setResMsgBean(Prot10074WineResultBean resMsgBean) {
		this.resMsgBean = resMsgBean;
	}

	/**
	 * 白酒打包
	 * 
	 * @throws IOException
	 */
	public void dealDaBao(SocketCreate socketCreate, Prot10074WineSendBean info)
			throws IOException {
		this.recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), info);
	}

	private void recProt(Socket socket, DataOutputStream dos,
			DataInputStream dis, Prot10074WineSendBean info) throws IOException {
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			this.debugLog(iTaskCode10074, "开始请求协议");
			this.sendProt(dos, info);
		}

		// Runs even if the send was skipped, so a shut-down output half still leads to a blocking
		// read.
		if (socket.isConnected() && !socket.isInputShutdown()) {
			this.recDis(dis);
		}
	}

	/**
	 * 发送协议
	 * 
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos, Prot10074WineSendBean info)
			throws IOException {
		String msg = gson.toJson(info).toString();
		// Printed to standard output in addition to, not instead of, debugLog.
		System.out.println("转化为json之后的内容" + msg);
		short bodyLen = this.countBodySize(msg);
		this.sendHeader(dos, iTaskCode10074, bodyLen);
		dos.write(msg.getBytes("UTF-8"));
		this.sendCheckCoded(dos, msg.getBytes("UTF-8"));

	}

	/**
	 * 接收服务器反馈的信息
	 * 
	 * @param dis
	 * @throws IOException
	 */
	private void recDis(DataInputStream dis) throws IOException {
		this.debugLog(iTaskCode10074, "获取接收的数据");
		this.recHeader(dis);
		// The header's body size less 2 is the text length passed to getUTF8; a size of 30 reads
		// 28.
		int msgLen = this.getiRecBodySize() - 2;
		String msg = this.getUTF8(dis, msgLen);

		this.debugLog(iTaskCode10074, msg);
		if (!StrUtils.isEmpty(msg))
			resMsgBean = gson.fromJson(msg, Prot10074WineResultBean.class);
		this.recCheckCode(dis);
	}

}

/*
 * Sends a query under task code 10083 and parses the reply into a Prot10083QueryResult. A call to
 * dealQueryNewWine serializes the bean to JSON, writes the framed request, and then blocks to read
 * one reply frame from the same connection. The reply body length is taken from the received
 * header. The check code that trails the body is consumed after the text is read. The result is
 * read through getRes and persists across calls until a non-empty reply replaces it.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10083QueryResult;
import cn.net.valsavik.prot.handset.bean.Prot10083SendBeanWine;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10083QueryNewWine extends ProtBase {
	private final short iTaskCode10083 = 10083;

	private short iResult;
	private Gson gson = new Gson();
	/**
	 * Left as before when the reply text is empty.
	 */
	private Prot10083QueryResult res;

	public Prot10083QueryResult getRes() {
		return res;
	}

	public void setRes(Prot10083QueryResult res) {
		this.res = res;
	}

	/**
	 * 新酒查询
	 * 
	 * @throws IOException
	 */
	public void dealQueryNewWine(SocketCreate socketCreate,
			Prot10083SendBeanWine queryBean) throws IOException {
		this.recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), queryBean);
	}

	private void recProt(Socket socket, DataOutputStream dos,
			DataInputStream dis, Prot10083SendBeanWine queryBean)
			throws IOException {
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			this.debugLog(iTaskCode10083, "开始发送出库信息");
			this.sendProt(dos, queryBean);
		}

		if (socket.isConnected() && !socket.isInputShutdown()) {
			// Guarded separately from the send, so a reply is still read when the output half was
			// already shut down.
			this.recDis(dis);
		}
	}

	/**
	 * 接收服务器反馈的信息
	 * 
	 * @param dis
	 * @throws IOException
	 */
	private void recDis(DataInputStream dis) throws IOException {
		this.debugLog(iTaskCode10083, "获取接收的数据");
		this.recHeader(dis);

		// Removes 2 from the received body size before reading; a size of 20 yields 18.
		int msgLen = this.getiRecBodySize() - 2;
		String msg = this.getUTF8(dis, msgLen);

		this.debugLog(iTaskCode10083, msg);
		if (!StrUtils.isEmpty(msg))
			res = gson.fromJson(msg, Prot10083QueryResult.class);

		this.recCheckCode(dis);
	}

	/**
	 * 发送协议
	 * 
	 * @param dos
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos,
			Prot10083SendBeanWine queryBean) throws IOException {
		String msg = gson.toJson(queryBean).toString();
		// Echoes the JSON to standard output before the frame is written.
		System.out.println("---bodyContent之后" + msg);
		// The header needs this length before any body bytes follow.
		short bodyLen = this.countBodySize(msg);

		this.sendHeader(dos, iTaskCode10083, bodyLen);

		dos.write(msg.getBytes("UTF-8"));

		this.sendCheckCoded(dos, msg.getBytes("UTF-8"));
	}
}

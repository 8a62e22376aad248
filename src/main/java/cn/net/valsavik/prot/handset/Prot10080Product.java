/*
 * Requests a product list under task code 10080, sending a Prot20001ReqBean and parsing the reply
 * into a Prot20001ResBean. The public method writes one frame (header, JSON body, check code) and
 * then reads one reply frame in the same layout. Both steps share the socket and the streams
 * passed in through SocketCreate. Unlike several sibling classes here, the reply is parsed without
 * first testing for empty text.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.req.Prot20001ReqBean;
import cn.net.valsavik.prot.handset.bean.res.Prot20001ResBean;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10080Product extends ProtBase {
	private final short iTaskCode10080 = 10080;
	
	private short iResult;
	private Gson gson = new Gson();
	private Prot20001ResBean resBean;
	
	public Prot20001ResBean getResBean(){
		return this.resBean;
	}

	/**
	 * The result is not returned; read it through getResBean after this returns.
	 */
	public void reqProductList(SocketCreate socketCreate,Prot20001ReqBean reqBean) throws IOException {
		this.recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(),reqBean);
	}

	private void recProt(Socket socket, DataOutputStream dos,
			DataInputStream dis,Prot20001ReqBean reqBean) throws IOException {
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			this.debugLog(iTaskCode10080, "开始请求产品列表");
			this.sendProt(dos,reqBean);
		}

		// Checked on its own, so the read happens whether or not the send step ran.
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
		this.debugLog(iTaskCode10080, "获取接收的数据");
		this.recHeader(dis);

		// Two is removed from the header's body size; a size of 64 leaves 62 for the text.
		int msgLen = this.getiRecBodySize() - 2;
		String msg = this.getUTF8(dis, msgLen);

		this.debugLog(iTaskCode10080, msg);

		// There is no empty check, and Gson returns null for empty input, so an empty reply clears
		// resBean.
		resBean= gson.fromJson(msg, Prot20001ResBean.class);
		System.err.println("resBean: "+resBean);
		this.recCheckCode(dis);
	}
	
	/**
	 * 发送协议
	 * @param dos
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos,Prot20001ReqBean reqBean) throws IOException {

		String msg=gson.toJson(reqBean).toString();
		short bodyLen = this.countBodySize(msg);
		this.sendHeader(dos, iTaskCode10080, bodyLen);

		dos.write(msg.getBytes("UTF-8"));
	
		// Written after the body, completing the frame in the order the receiver reads it back.
		this.sendCheckCoded(dos, msg.getBytes("UTF-8"));
	}
}

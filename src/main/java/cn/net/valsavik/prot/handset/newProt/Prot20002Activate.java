/*
 * Submits activation data under task code 20002 and reads back a status reply into a
 * ProtStatusResBean. submitActivateInfo passes the SocketCreate's socket and streams to recProt,
 * which writes the request frame with sendProt before reading the answer with recDis. Both use
 * ProtBase's header, UTF-8 and check-code helpers.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.bean.res.ProtStatusResBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20002ReqBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 激活
 * 
 */
public class Prot20002Activate extends ProtBase {
	private short iResult;

	/**
	 * Stays null until a non-empty reply arrives, and keeps the previous result when a later reply
	 * body is empty.
	 */
	private ProtStatusResBean statusResBean;

	private final short iTaskCode20002 = 20002;
	private Gson gson = new Gson();

	public Prot20002Activate() {
	}

	public ProtStatusResBean getResBean() {
		return statusResBean;
	}

	/**
	 * 提交激活信息
	 * 
	 * @param sock
	 * @param reqBean
	 * @throws IOException
	 */
	public void submitActivateInfo(SocketCreate sock, Prot20002ReqBean reqBean)
			throws IOException {
		this.recProt(sock.getSocket(), sock.getDos(), sock.getDis(), reqBean);
	}

	/**
	 * 解析入口
	 * 
	 * @param sock
	 * @param dos
	 * @param dis
	 * @param reqBean
	 * @throws IOException
	 */
	private void recProt(Socket sock, DataOutputStream dos,
			DataInputStream dis, Prot20002ReqBean reqBean) throws IOException {
		// Sending and receiving are checked separately, so a reply is still awaited when output is
		// shut down.
		if (sock.isConnected()) {
			if (!sock.isOutputShutdown()) {
				debugLog(iTaskCode20002, "开始提交激活信息");
				sendProt(dos, reqBean);
			}
		}

		if (sock.isConnected()) {
			if (!sock.isInputShutdown()) {
				recDis(dis);
			}
		}
	}

	/**
	 * 接收激活结果
	 * 
	 * @param dis
	 * @throws IOException
	 */
	private void recDis(DataInputStream dis) throws IOException {
		debugLog(iTaskCode20002, "获取接收的数据");
		this.recHeader(dis);
		// Header body size minus 2 is the JSON length: a body size of 30 yields 28 bytes of JSON.
		int jsonLength = this.getiRecBodySize() - 2;

		// 解析包体信息
		String resJson = this.getUTF8(dis, jsonLength);
		debugLog(iTaskCode20002, resJson);
		if (!StrUtils.isEmpty(resJson)) {
			statusResBean = gson.fromJson(resJson, ProtStatusResBean.class);
		}

		System.err.println("resBean: " + statusResBean);

		this.recCheckCode(dis);
	}

	/**
	 * 发送流程
	 * 
	 * @param dos
	 * @param reqBean
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos, Prot20002ReqBean reqBean)
			throws IOException {
		// 从json数据转换为字节码
		String json = gson.toJson(reqBean).toString();
		debugLog(iTaskCode20002, "发送的数据格式：" + json);
		short recBodySize = this.countBodySize(json);
		// Header, JSON bytes, then a check code over the same UTF-8 bytes; recDis expects the
		// reply in this same order.
		this.sendHeader(dos, iTaskCode20002, recBodySize);
		dos.write(json.getBytes("UTF-8"));
		this.sendCheckCoded(dos, json.getBytes("UTF-8"));
	}
}

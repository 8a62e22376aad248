/*
 * Submits activation data under task code 20007, taking the request as a Prot10079ReqBean, and
 * parses the status reply into a ProtStatusResBean. submitActivateInfo passes the SocketCreate's
 * socket and streams to recProt. recProt sends through sendProt and then receives through recDis,
 * using ProtBase's framing helpers.
 */
package cn.net.valsavik.prot.handset.newProt;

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

/**
 * 激活
 * 
 */
public class Prot20007Activate extends ProtBase {
	private short iResult;

	/**
	 * Set only from a non-empty reply; otherwise it stays null or keeps its prior value.
	 */
	private ProtStatusResBean statusResBean;

	private final short iTaskCode20007 = 20007;
	private Gson gson = new Gson();

	public Prot20007Activate() {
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
	public void submitActivateInfo(SocketCreate sock, Prot10079ReqBean reqBean)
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
			DataInputStream dis, Prot10079ReqBean reqBean) throws IOException {
		// Send and receive have separate guards, so the reply is read even when output was already
		// shut down.
		if (sock.isConnected()) {
			if (!sock.isOutputShutdown()) {
				debugLog(iTaskCode20007, "开始提交激活信息");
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
		debugLog(iTaskCode20007, "获取接收的数据");
		this.recHeader(dis);
		// A body size of 36 leaves 34 bytes of JSON; recCheckCode reads the check code that
		// follows.
		int jsonLength = this.getiRecBodySize() - 2;

		// 解析包体信息
		String resJson = this.getUTF8(dis, jsonLength);
		debugLog(iTaskCode20007, resJson);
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
	private void sendProt(DataOutputStream dos, Prot10079ReqBean reqBean)
			throws IOException {
		// 从json数据转换为字节码
		String json = gson.toJson(reqBean).toString();
		debugLog(iTaskCode20007, "发送的数据格式：" + json);
		// The size from countBodySize goes into the header, then the UTF-8 JSON and its check code
		// are written.
		short recBodySize = this.countBodySize(json);
		this.sendHeader(dos, iTaskCode20007, recBodySize);
		dos.write(json.getBytes("UTF-8"));
		this.sendCheckCoded(dos, json.getBytes("UTF-8"));
	}
}

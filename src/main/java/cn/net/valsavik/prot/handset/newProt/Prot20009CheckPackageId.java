/*
 * Checks a work-package code under task code 20009, sending a Prot10061ReqBean and parsing the
 * reply into a Prot10061ResBean. dealCheckPackageId passes a SocketCreate's socket and streams to
 * recProt, which sends with sendProt and then reads with recDis. getRes returns the parsed bean.
 */
package cn.net.valsavik.prot.handset.newProt;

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

/**
 * 验证工作包码
 */
public class Prot20009CheckPackageId extends ProtBase {
	/**
	 * Static, so every instance shares it; recDis increments it on each receive and prefixes the
	 * count to the log line.
	 */
	static int cTest = 0;
	/**
	 * Replaced only by a non-empty reply; otherwise it keeps null or its previous value.
	 */
	private Prot10061ResBean resBean;

	private final short iTaskCode20009 = 20009;
	private Gson gson = new Gson();

	public Prot20009CheckPackageId() {
	}

	public Prot10061ResBean getRes() {
		return resBean;
	}

	public void dealCheckPackageId(SocketCreate sock, Prot10061ReqBean bean)
			throws IOException {
		this.recProt(sock.getSocket(), sock.getDos(), sock.getDis(), bean);
	}

	private void recProt(Socket sock, DataOutputStream dos,
			DataInputStream dis, Prot10061ReqBean bean) throws IOException {
		if (sock.isConnected()) {
			if (!sock.isOutputShutdown()) {
				debugLog(iTaskCode20009, "开始请求车站列表");
				sendProt(dos, bean);
			}
		}

		if (sock.isConnected()) {
			if (!sock.isInputShutdown()) {
				recDis(dis);
			}
		}
	}

	/**
	 * 接收验证结果
	 * 
	 * @param dis
	 * @throws IOException
	 * 
	 */
	private void recDis(DataInputStream dis) throws IOException {
		debugLog(iTaskCode20009, (cTest++)+"获取接收的数据");
		this.recHeader(dis);
		// The JSON is the header body size less 2, so 24 gives 22 bytes, followed by the check
		// code.
		int jsonLength = this.getiRecBodySize() - 2;

		String resJson = this.getUTF8(dis, jsonLength);
		debugLog(iTaskCode20009, resJson);
		if (!StrUtils.isEmpty(resJson)) {
			resBean = gson.fromJson(resJson, Prot10061ResBean.class);
		}

		this.recCheckCode(dis);
	}

	/**
	 * 发送验证工作包码
	 * 
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos, Prot10061ReqBean bean)
			throws IOException {
		String json = gson.toJson(bean).toString();
		short iBodySize = this.countBodySize(json);
		// Header, then body, then a check code over the same UTF-8 bytes.
		this.sendHeader(dos, iTaskCode20009, iBodySize);
		dos.write(json.getBytes("UTF-8"));
		this.sendCheckCoded(dos, json.getBytes("UTF-8"));
	}

}

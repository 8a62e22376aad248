/*
 * Submits label-operation data under task code 20005 and reads a status reply into a
 * ProtStatusResBean. submitLabelOptionInfo gives recProt the socket and streams from a
 * SocketCreate. recProt sends with sendProt, then receives with recDis, and getResBean exposes the
 * parsed status.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.bean.res.ProtStatusResBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20005ReqBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 标签操作
 * 
 */
public class Prot20005LabelOption extends ProtBase {
	private short iResult;

	/**
	 * Written only from a non-empty reply, so a reused instance keeps its last status when a reply
	 * body is empty.
	 */
	private ProtStatusResBean statusResBean;

	private final short iTaskCode20005 = 20005;
	private Gson gson = new Gson();

	public Prot20005LabelOption() {
	}

	public ProtStatusResBean getResBean() {
		return statusResBean;
	}

	/**
	 * 提交标签操作信息
	 * 
	 * @param sock
	 * @param reqBean
	 * @throws IOException
	 */
	public void submitLabelOptionInfo(SocketCreate sock, Prot20005ReqBean reqBean)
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
			DataInputStream dis, Prot20005ReqBean reqBean) throws IOException {
		// Each direction is checked on its own: a shut-down output skips the send, yet the reply
		// is still read.
		if (sock.isConnected()) {
			if (!sock.isOutputShutdown()) {
				debugLog(iTaskCode20005, "开始提交标签操作信息");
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
	 * 接收标签操作结果
	 * 
	 * @param dis
	 * @throws IOException
	 */
	private void recDis(DataInputStream dis) throws IOException {
		debugLog(iTaskCode20005, "获取接收的数据");
		this.recHeader(dis);
		// For a body size of 50 the JSON is 48 bytes; recCheckCode reads the check code after it.
		int jsonLength = this.getiRecBodySize() - 2;

		// 解析包体信息
		String resJson = this.getUTF8(dis, jsonLength);
		debugLog(iTaskCode20005, resJson);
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
	private void sendProt(DataOutputStream dos, Prot20005ReqBean reqBean)
			throws IOException {
		// 从json数据转换为字节码
		String json = gson.toJson(reqBean).toString();
		debugLog(iTaskCode20005, "发送的数据格式：" + json);
		short recBodySize = this.countBodySize(json);
		// The header goes first, then the JSON bytes, then the check code over those bytes,
		// matching the order recDis reads in.
		this.sendHeader(dos, iTaskCode20005, recBodySize);
		dos.write(json.getBytes("UTF-8"));
		this.sendCheckCoded(dos, json.getBytes("UTF-8"));
	}
}

/*
 * Looks up information for one ear label under task code 20022 with a single request and reply.
 * searchLabelInfo passes the socket and streams to recProt, which serializes the SingleLabelIdBean
 * and sends it through sendProt, then reads the reply through recDis. Each step runs only while
 * the socket is connected and that direction is open. getResBean returns the parsed reply
 * afterwards.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.req.SingleLabelIdBean;
import cn.net.valsavik.prot.handset.bean.res.Prot20022ResBean;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 20022查询耳标相关信息
 */
public class Prot20022SearchLabelInfo  extends ProtBase {
	private final short iTaskCode20022 = 20022;

	private Prot20022ResBean resBean;
	private Gson gson;

	public Prot20022SearchLabelInfo() {
		gson = new Gson();
	}

	/**
	 * Static counter, shared by all instances, that numbers received packets in the log text.
	 */
	static int cTest = 0;

	/**
	 * 结果实体
	 * 
	 * @return
	 */
	public Prot20022ResBean getResBean() {
		return this.resBean;
	}

	/**
	 * 查询耳标相关信息
	 * @throws IOException
	 */
	public void searchLabelInfo(SocketCreate socketCreate, SingleLabelIdBean reqBean) throws IOException {
		recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), reqBean);
	}

	/**
	 * 接收数据
	 * 
	 * @param dis
	 * @throws IOException
	 */
	private void recProt(Socket s, DataOutputStream dos, DataInputStream dis, SingleLabelIdBean reqBean) throws IOException {

		if (s.isConnected() && !s.isOutputShutdown()) {
			debugLog(iTaskCode20022, "开始提交数据");
			sendProt(dos, reqBean);
		}

		if (s.isConnected() && !s.isInputShutdown()) {
			recDis(dis);
		}
	}

	/**
	 * 获取查询结果
	 * 
	 * @param dis
	 * @throws IOException
	 */
	private void recDis(DataInputStream dis) throws IOException {
		debugLog(iTaskCode20022, (cTest++) + "获取接收的数据");

		recHeader(dis);

		// All of the body size but its last 2 bytes is taken as JSON text before recCheckCode
		// runs.
		int jsonLength = getiRecBodySize() - 2;

		String msg = getUTF8(dis, jsonLength);
		debugLog(iTaskCode20022, msg);
		// There is no empty check here; Gson returns null for an empty string, so an empty body
		// clears resBean.
		resBean = gson.fromJson(msg, Prot20022ResBean.class);

		recCheckCode(dis);
	}

	/**
	 * 发送协议
	 * 
	 * @param dos
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos, SingleLabelIdBean reqBean) throws IOException {

		// The same JSON string is logged, sized for the header, sent as UTF-8 and passed to
		// sendCheckCoded.
		String bodyStr = gson.toJson(reqBean).toString();
		debugLog(iTaskCode20022, "发送的数据：" + bodyStr);
		short iBodySize = countBodySize(bodyStr);
		sendHeader(dos, iTaskCode20022, iBodySize);
		// 发送文本帧
		dos.write(bodyStr.getBytes("UTF-8"));
		// 发送校验码
		sendCheckCoded(dos, bodyStr.getBytes("UTF-8"));
	}
}

/*
 * Sends one label-operation request under task code 20018 and reads one reply over the connection
 * held by SocketCreate. reqLabelOption hands the socket and its two streams to recProt, which
 * writes the request frame through sendProt and then reads the reply through recLabelOption. Each
 * step runs only while the socket is connected and that direction is not shut down. The parsed
 * reply is kept in resBean, so getResBean is read after reqLabelOption returns.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.req.Prot20018ReqBean;
import cn.net.valsavik.prot.handset.bean.res.Prot20018ResBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 20018耳标操作接口
 */
public class Prot20018LabelOption extends ProtBase {
	/**
	 * Task code written into the request header by sendProt and attached to every debugLog line.
	 */
	private final short iTaskCode20018 = 20018;

	private short iResult;
	private Prot20018ResBean resBean;
	private Gson gson;

	public Prot20018LabelOption() {
		gson = new Gson();
	}

	/**
	 * 结果实体
	 * 
	 * @return
	 */
	public Prot20018ResBean getResBean() {
		return this.resBean;
	}

	/**
	 * 提交耳标操作请求
	 * @param socketCreate
	 * @throws IOException
	 */
	public void reqLabelOption(SocketCreate socketCreate, Prot20018ReqBean reqBean) throws IOException {
		recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), reqBean);
	}

	private void recProt(Socket s, DataOutputStream dos, DataInputStream dis, Prot20018ReqBean reqBean) throws IOException {

		if (s.isConnected() && !s.isOutputShutdown()) {
			debugLog(iTaskCode20018, "开始请求产品列表");
			sendProt(dos, reqBean);
		}

		if (s.isConnected() && !s.isInputShutdown()) {
			recLabelOption(dis);
		}
	}

	private void recLabelOption(DataInputStream dis) throws IOException {
		debugLog(iTaskCode20018, "获取接收的数据");

		recHeader(dis);
		// The header gives the body size; all of it except the last 2 bytes is read as UTF-8 JSON,
		// so a size of 42 yields 40 bytes of text before recCheckCode reads on.
		int jsonLength = getiRecBodySize() - 2;
		String msg = getUTF8(dis, jsonLength);
		debugLog(iTaskCode20018, msg);
		// An empty body leaves resBean as it was, which is null on a new instance.
		if (!StrUtils.isEmpty(msg)) {
			resBean = gson.fromJson(msg, Prot20018ResBean.class);
		}
		System.err.println("resBean: " + resBean);
		recCheckCode(dis);
	}

	/**
	 * 发送协议
	 * 
	 * @param dos
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos, Prot20018ReqBean reqBean) throws IOException {
		String bodyStr = gson.toJson(reqBean).toString();

		short iBodySize = countBodySize(bodyStr);
		sendHeader(dos, iTaskCode20018, iBodySize);
		// 发送文本帧
		dos.write(bodyStr.getBytes("UTF-8"));
		// 发送校验码
		sendCheckCoded(dos, bodyStr.getBytes("UTF-8"));
	}

}

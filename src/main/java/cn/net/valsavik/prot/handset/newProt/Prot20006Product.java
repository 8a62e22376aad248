/*
 * Requests a product list under task code 20006, reusing the request and response beans of task
 * 20001. reqProductList passes a SocketCreate's socket and streams to recProt, which sends via
 * sendProt and reads via recDis. The reply JSON is parsed into a Prot20001ResBean, which
 * getResBean returns.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.req.Prot20001ReqBean;
import cn.net.valsavik.prot.handset.bean.res.Prot20001ResBean;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot20006Product extends ProtBase {
	private short iResult;
	/**
	 * Null until recDis runs; each reply overwrites it.
	 */
	private Prot20001ResBean resBean;

	private final short iTaskCode20006 = 20006;
	private Gson gson = new Gson();

	public Prot20006Product() {
	}

	public Prot20001ResBean getResBean() {
		return resBean;
	}

	/**
	 * 请求产品列表
	 * 
	 * @param sock
	 * @param reqBean
	 * @throws IOException
	 */
	public void reqProductList(SocketCreate sock, Prot20001ReqBean reqBean)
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
			DataInputStream dis, Prot20001ReqBean reqBean) throws IOException {
		// A shut-down output skips only the send, and the reply is still read; a send failure
		// throws before any read.
		if (sock.isConnected()) {
			if (!sock.isOutputShutdown()) {
				debugLog(iTaskCode20006, "开始请求产品列表");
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
	 * 接收产品列表
	 * 
	 * @param dis
	 * @throws IOException
	 */
	private void recDis(DataInputStream dis) throws IOException {
		debugLog(iTaskCode20006, "获取接收的数据");
		this.recHeader(dis);
		// JSON length is the header's body size minus 2, so 40 gives 38.
		int jsonLength = this.getiRecBodySize() - 2;

		// 解析包体信息
		String resJson = this.getUTF8(dis, jsonLength);
		debugLog(iTaskCode20006, resJson);
		// Parsed without an empty-string check, so whatever Gson returns for the body replaces the
		// field.
		resBean = gson.fromJson(resJson, Prot20001ResBean.class);
		System.err.println("resBean: " + resBean);

		this.recCheckCode(dis);
	}

	/**
	 * 发送流程
	 * 
	 * @param dos
	 * @param reqBean
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos, Prot20001ReqBean reqBean)
			throws IOException {
		// 从json数据转换为字节码
		String json = gson.toJson(reqBean).toString();
		short recBodySize = this.countBodySize(json);
		this.sendHeader(dos, iTaskCode20006, recBodySize);
		dos.write(json.getBytes("UTF-8"));
		this.sendCheckCoded(dos, json.getBytes("UTF-8"));
	}
}

/*
 * Requests a product list under task code 20001. reqProductList hands the SocketCreate's socket
 * and streams to recProt, which sends the request through sendProt and then reads the reply
 * through recDis. Each frame is a header, UTF-8 JSON and a check code, written and read with
 * ProtBase helpers. The parsed reply is kept in resBean for getResBean.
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

/**
 * 请求产品列表
 * 
 */
public class Prot20001Product extends ProtBase {
	private short iResult;
	/**
	 * Null until a reply is parsed; each receive overwrites it.
	 */
	private Prot20001ResBean resBean;

	private final short iTaskCode20001 = 20001;
	private Gson gson = new Gson();

	public Prot20001Product() {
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
		// If output is shut down the request is skipped, but a reply is still read; an IOException
		// while sending ends the call before any read.
		if (sock.isConnected()) {
			if (!sock.isOutputShutdown()) {
				debugLog(iTaskCode20001, "开始请求产品列表");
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
		debugLog(iTaskCode20001, "获取接收的数据");
		this.recHeader(dis);
		// The JSON length is the header's body size less 2, so 40 gives 38 bytes, and recCheckCode
		// reads what follows the JSON.
		int jsonLength = this.getiRecBodySize() - 2;

		// 解析包体信息
		String resJson = this.getUTF8(dis, jsonLength);
		debugLog(iTaskCode20001, resJson);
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
		// The header goes first, then the JSON bytes, then a check code over those same bytes,
		// which is the order recDis reads a reply back in.
		short recBodySize = this.countBodySize(json);
		this.sendHeader(dos, iTaskCode20001, recBodySize);
		dos.write(json.getBytes("UTF-8"));
		this.sendCheckCoded(dos, json.getBytes("UTF-8"));
	}
}

/*
 * Requests the product list from the server under task code 20036 and keeps the parsed reply.
 * reqProductList hands the connection's socket and streams to recProt, which writes one request
 * frame through sendProt and then reads one reply frame through recDis. The parsed reply stays in
 * resBean for getResBean to return.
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

public class Prot20036Product extends ProtBase {
	/**
	 * Null until the first reply is parsed; each later call replaces it with the newest reply.
	 */
	private Prot20001ResBean resBean;

	/**
	 * Written into every request header and passed to each debug log call of this handler.
	 */
	private final short iTaskCode20036 = 20036;
	private Gson gson = new Gson();

	/**
	 * 返回结果集
	 * 
	 * @return Prot20001ResBean
	 */
	public Prot20001ResBean getResBean() {
		return resBean;
	}

	/**
	 * 向服务器请求产品列表
	 * 
	 * @param sc
	 *            Socket连接
	 * @param reqBean
	 *            请求信息JavaBean
	 * @throws IOException
	 */
	public void reqProductList(SocketCreate sc, Prot20001ReqBean reqBean)
			throws IOException {
		// Blocks until the reply has been read, so getResBean is meaningful only after this
		// returns.
		recProt(sc.getSocket(), sc.getDos(), sc.getDis(), reqBean);
	}

	private void recProt(Socket socket, DataOutputStream dos,
			DataInputStream dis, Prot20001ReqBean reqBean) throws IOException {

		// Sending is skipped silently when the socket is unconnected or its output is shut down;
		// the receive step below is checked on its own, so it can still run.
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode20036, "开始请求产品列表");
			sendProt(dos, reqBean);
		}
		if (socket.isConnected() && !socket.isInputShutdown()) {
			recDis(dis);
		}
	}

	/**
	 * 拆分父类Prot，获取返回信息！
	 * 
	 * @param dis
	 *            Socket对象的输入流
	 */
	private void recDis(DataInputStream dis) throws IOException {
		// Reads the reply in stream order: the header first, because the body length comes from
		// it, then the JSON body, then the check code.
		debugLog(iTaskCode20036, "获取接收的数据");
		// 接收头文件
		recHeader(dis);
		// 包体数据长度（包体大小减2个字节）
		int formatSize = getiRecBodySize() - 2;
		// 读取json数据格式
		String json_data = getUTF8(dis, formatSize);
		// 打印Debug日志
		debugLog(iTaskCode20036, json_data);
		resBean = gson.fromJson(json_data, Prot20001ResBean.class);
		System.err.println("resBean: " + resBean);
		// 校验数据
		recCheckCode(dis);
	}

	/**
	 * 
	 * 组装所需要发送的数据
	 * 
	 * @param dos
	 * @param reqBean
	 *            请求信息JavaBean
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos, Prot20001ReqBean reqBean)
			throws IOException {
		// 转换为json数据格式
		String sSend = gson.toJson(reqBean).toString();
		// 计算要发送数据的大小
		short size = countBodySize(sSend);
		// 发送头文件
		sendHeader(dos, iTaskCode20036, size);
		// 发送数据包体
		dos.write(sSend.getBytes("UTF-8"));
		// 校验码
		sendCheckCoded(dos, sSend.getBytes("UTF-8"));
	}
}

/*
 * Submits activation information under task code 20038 and keeps the server's status reply.
 * submitActivateInfo passes the connection's socket and streams to recProt. recProt serializes a
 * Prot20033ReqBean to JSON, writes it as one frame, then reads one reply frame and parses it into
 * a ProtStatusResBean for getResBean.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.bean.res.ProtStatusResBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20033ReqBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot20038ActivateWithPack extends ProtBase {
	/**
	 * Null until a non-empty reply is parsed; it is kept across calls, so an empty reply leaves
	 * the previous call's status in place.
	 */
	private ProtStatusResBean statusResBean;

	/**
	 * Sent in the request header and tagged on every debug log line of this handler.
	 */
	private final short iTaskCode20038 = 20038;
	private Gson gson = new Gson();

	/**
	 * 返回结果集
	 * 
	 * @return ProtStatusResBean
	 */
	public ProtStatusResBean getResBean() {
		return statusResBean;
	}

	/**
	 * 提交激活信息到服务器！
	 * 
	 * @param sc
	 *            Socket连接
	 * @param reqBean
	 *            Prot20033ReqBean 激活信息JavaBean
	 * @throws IOException
	 */
	public void submitActivateInfo(SocketCreate sc, Prot20033ReqBean reqBean)
			throws IOException {
		recProt(sc.getSocket(), sc.getDos(), sc.getDis(), reqBean);
	}

	private void recProt(Socket socket, DataOutputStream dos,
			DataInputStream dis, Prot20033ReqBean reqBean) throws IOException {

		// Each direction is checked separately: a shut-down output skips only the send, and a
		// shut-down input skips only the read.
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode20038, "开始提交激活信息");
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
		// Reads the header first, because the body length comes from it, then the JSON body, then
		// the check code.
		debugLog(iTaskCode20038, "获取接收的数据");
		// 接收头文件
		recHeader(dis);
		// 包体数据长度（包体大小减2个字节）
		int formatSize = getiRecBodySize() - 2;
		// 读取json数据格式
		String json_data = getUTF8(dis, formatSize);

		// 打印Debug日志
		debugLog(iTaskCode20038, json_data);
		// An empty body skips parsing, but the check code below is still read.
		if (!StrUtils.isEmpty(json_data)) {
			statusResBean = gson.fromJson(json_data, ProtStatusResBean.class);
		}
		System.err.println("resBean: " + statusResBean);
		// 校验数据
		recCheckCode(dis);
	}

	/**
	 * 
	 * 组装所需要发送的数据
	 * 
	 * @param dos
	 * @param reqBean
	 *            Prot20033ReqBean 激活信息JavaBean
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos, Prot20033ReqBean reqBean)
			throws IOException {
		// 封装发送数据

		String sSend = gson.toJson(reqBean).toString();
		// Logs the outgoing JSON before the header is written, so the log shows the request even
		// if a later write throws.
		debugLog(iTaskCode20038, "发送的数据格式：" + sSend);
		// 计算要发送数据的大小
		short size = countBodySize(sSend);
		// 发送头文件
		sendHeader(dos, iTaskCode20038, size);
		// 发送数据包体
		dos.write(sSend.getBytes("UTF-8"));
		// 校验码
		sendCheckCoded(dos, sSend.getBytes("UTF-8"));
	}
}

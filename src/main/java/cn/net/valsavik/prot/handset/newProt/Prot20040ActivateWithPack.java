/*
 * Submits activation information built from a Prot20002ReqBean under task code 20040 and keeps the
 * status reply. recProt writes one JSON request frame through sendProt, then reads one reply frame
 * through recDis. recDis parses the reply into a ProtStatusResBean, and getResBean hands it back
 * to the caller.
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

public class Prot20040ActivateWithPack extends ProtBase {
	/**
	 * Null before the first non-empty reply; an empty reply leaves the value from the previous
	 * call.
	 */
	private ProtStatusResBean statusResBean;

	private short iResult;


	/**
	 * Used both as the header's task code and as the tag on this handler's debug log lines.
	 */
	private final short iTaskCode20040 = 20040;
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
	 *            Prot20002ReqBean 激活信息JavaBean
	 * @throws IOException
	 */
	public void submitActivateInfo(SocketCreate sc, Prot20002ReqBean reqBean)
			throws IOException {
		// Returns only after one reply frame has been read, or throws IOException if the send or
		// the read fails.
		recProt(sc.getSocket(), sc.getDos(), sc.getDis(), reqBean);
	}

	private void recProt(Socket socket, DataOutputStream dos,
			DataInputStream dis, Prot20002ReqBean reqBean) throws IOException {

		// The output and input checks are separate, so a socket with only its output shut down
		// still waits for a reply.
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode20040, "开始提交激活信息");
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
		// The header is read first because the body length comes from it; the JSON body follows,
		// and the check code is read last.
		debugLog(iTaskCode20040, "获取接收的数据");
		// 接收头文件
		recHeader(dis);
		// 包体数据长度（包体大小减2个字节）
		int formatSize = getiRecBodySize() - 2;
		// 读取json数据格式
		String json_data = getUTF8(dis, formatSize);

		// 打印Debug日志
		debugLog(iTaskCode20040, json_data);
		// Parsing is skipped for an empty body, but the check code is still read below.
		if (!StrUtils.isEmpty(json_data))
			statusResBean = gson.fromJson(json_data, ProtStatusResBean.class);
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
	 *            Prot20002ReqBean 激活信息JavaBean
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos, Prot20002ReqBean reqBean)
			throws IOException {
		// 封装发送数据

		String sSend = gson.toJson(reqBean).toString();
		// The JSON is logged before any bytes are written, so a failed write still leaves the
		// request in the log.
		debugLog(iTaskCode20040, "发送的数据格式：" + sSend);
		// 计算要发送数据的大小
		short size = countBodySize(sSend);
		// 发送头文件
		sendHeader(dos, iTaskCode20040, size);
		// 发送数据包体
		dos.write(sSend.getBytes("UTF-8"));
		// 校验码
		sendCheckCoded(dos, sSend.getBytes("UTF-8"));
	}
}

/*
 * Sends a Prot10082SendBeanWine under task code 10082 and parses the reply into a
 * Prot10082ChuKuNewWineResult. dealChuKuNewWine performs the whole exchange on the shared socket.
 * It writes a header, the JSON body and a check code, then reads a header, the body text and a
 * check code. The output half and input half are tested independently before each step. The parsed
 * result stays in the res field until a later non-empty reply overwrites it.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10082ChuKuNewWineResult;
import cn.net.valsavik.prot.handset.bean.Prot10082SendBeanWine;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10082ChukuNewWine extends ProtBase {
	private final short iTaskCode10082 = 10082;

	private short iResult;
	private Gson gson = new Gson();
	/**
	 * Replaced only by a non-empty reply; setRes lets callers clear or preset it between calls.
	 */
	private Prot10082ChuKuNewWineResult res;

	public Prot10082ChuKuNewWineResult getRes() {
		return res;
	}

	public void setRes(Prot10082ChuKuNewWineResult res) {
		this.res = res;
	}

	/**
	 * 新酒出库
	 * 
	 * @throws IOException
	 */
	public void dealChuKuNewWine(SocketCreate socketCreate,
			Prot10082SendBeanWine chukuBean) throws IOException {
		this.recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), chukuBean);
	}

	private void recProt(Socket socket, DataOutputStream dos,
			DataInputStream dis, Prot10082SendBeanWine chukuBean)
			throws IOException {
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			this.debugLog(iTaskCode10082, "开始发送出库信息");
			this.sendProt(dos, chukuBean);
		}

		// Runs even when sending was skipped, so the read can block waiting for a frame that was
		// never requested.
		if (socket.isConnected() && !socket.isInputShutdown()) {
			this.recDis(dis);
		}
	}

	/**
	 * 接收服务器反馈的信息
	 * 
	 * @param dis
	 * @throws IOException
	 */
	private void recDis(DataInputStream dis) throws IOException {
		this.debugLog(iTaskCode10082, "获取接收的数据");
		this.recHeader(dis);

		// The header's body size minus 2 is the text length; 120 becomes 118.
		int msgLen = this.getiRecBodySize() - 2;
		String msg = this.getUTF8(dis, msgLen);

		this.debugLog(iTaskCode10082, msg);
		if (!StrUtils.isEmpty(msg))
			res = gson.fromJson(msg, Prot10082ChuKuNewWineResult.class);

		this.recCheckCode(dis);
	}

	/**
	 * 发送协议
	 * 
	 * @param dos
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos,
			Prot10082SendBeanWine chukuBean) throws IOException {
		// Both printouts go to standard output, showing the bean's toString and then its JSON
		// form.
		System.out.println("---bodyContent之前"+chukuBean);
		String msg = gson.toJson(chukuBean).toString();
		System.out.println("---bodyContent之后"+msg);
		short bodyLen = this.countBodySize(msg);
		this.sendHeader(dos, iTaskCode10082, bodyLen);

		dos.write(msg.getBytes("UTF-8"));
		// Passed a fresh UTF-8 encoding of the same JSON, identical to the bytes written just
		// before.
		this.sendCheckCoded(dos, msg.getBytes("UTF-8"));
	}
}

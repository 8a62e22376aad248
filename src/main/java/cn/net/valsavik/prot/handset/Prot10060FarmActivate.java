/*
 * Sends a Prot10060FarmActivateBean as JSON under task code 10060 and reads back a general
 * ResMsgBean reply, exposed through getResMsg. dealActiveList drives recProt, which writes the
 * request and then reads one framed reply on the same SocketCreate streams.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10060FarmActivateBean;
import cn.net.valsavik.prot.handset.bean.ResMsgBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10060FarmActivate extends ProtBase {
	private ResMsgBean resMsgBean;
	private final short iTaskCode10060;
	private short iResult;
	private Gson gson;

	public Prot10060FarmActivate() {
		super();
		iTaskCode10060 = 10060;
		gson = new Gson();
	}

	public ResMsgBean getResMsg() {
		return resMsgBean;
	}

	public void dealActiveList(SocketCreate create, Prot10060FarmActivateBean labelBean) throws IOException {
		recProt(create.getSocket(), create.getDos(), create.getDis(), labelBean);
	}

	private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis, Prot10060FarmActivateBean labelBean)
			throws IOException {
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode10060, "开始请求产品列表激活协议");
			sendProt(dos, labelBean);
		}
		// The reply is read even when output was shut down and nothing was sent, since the two
		// checks are independent.
		if (socket.isConnected() && !socket.isInputShutdown()) {
			recDis(dis);
		}
	}

	private void recDis(DataInputStream dis) throws IOException {
		debugLog(iTaskCode10060, "获取接收的数据");
		recHeader(dis);
		// Two bytes of the body size belong to the check code that recCheckCode reads after the
		// JSON.
		int jsonLength = getiRecBodySize() - 2;
		String jsonData = getUTF8(dis, jsonLength);
		debugLog(iTaskCode10060, jsonData);
		// resMsgBean is only replaced by a non-empty reply, so it stays null until one arrives.
		if (!StrUtils.isEmpty(jsonData)) {
			resMsgBean = gson.fromJson(jsonData, ResMsgBean.class);
		}
		recCheckCode(dis);
	}

	private void sendProt(DataOutputStream dos, Prot10060FarmActivateBean labelBean) throws IOException {
		String bodyContent = gson.toJson(labelBean).toString();
		short bodySize = countBodySize(bodyContent);
		sendHeader(dos, iTaskCode10060, bodySize);
		dos.write(bodyContent.getBytes("UTF-8"));
		sendCheckCoded(dos, bodyContent.getBytes("UTF-8"));
	}
}

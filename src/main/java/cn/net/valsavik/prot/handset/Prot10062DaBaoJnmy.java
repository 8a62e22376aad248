/*
 * Sends a Prot10062SendBean as JSON under task code 10062 and parses the reply into a
 * Prot10062DaBaoResult kept in res. dealDaBao passes the SocketCreate's socket and streams to
 * recProt, which writes the request and then reads one reply. Each half is skipped if the socket
 * is not connected or that stream direction is shut down.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10062DaBaoResult;
import cn.net.valsavik.prot.handset.bean.Prot10062SendBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10062DaBaoJnmy extends ProtBase {
	private Prot10062DaBaoResult res;
	private final short iTaskCode10062;
	private Gson gson;

	public Prot10062DaBaoJnmy() {
		super();
		iTaskCode10062 = 10062;
		gson = new Gson();
	}

	public Prot10062DaBaoResult getRes() {
		return res;
	}

	public void setRes(Prot10062DaBaoResult res) {
		this.res = res;
	}

	public void dealDaBao(SocketCreate create, Prot10062SendBean daBaoBean) throws IOException {
		recProt(create.getSocket(), create.getDos(), create.getDis(), daBaoBean);
	}

	private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis, Prot10062SendBean daBaoBean)
			throws IOException {
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode10062, "开始发送登录信息");
			sendProt(dos, daBaoBean);
		}
		if (socket.isConnected() && !socket.isInputShutdown()) {
			recDis(dis);
		}
	}

	private void sendProt(DataOutputStream dos, Prot10062SendBean daBaoBean) throws IOException {
		String bodyContent = gson.toJson(daBaoBean).toString();
		System.out.println("---json" + bodyContent);
		// The header field is a short, so the counted body size has to stay below 32768.
		short bodySize = countBodySize(bodyContent);
		sendHeader(dos, iTaskCode10062, bodySize);
		// The body goes out as UTF-8, and the same bytes are handed to sendCheckCoded afterwards.
		dos.write(bodyContent.getBytes("UTF-8"));
		sendCheckCoded(dos, bodyContent.getBytes("UTF-8"));
	}

	private void recDis(DataInputStream dis) throws IOException {
		debugLog(iTaskCode10062, "获取接收的数据");
		recHeader(dis);
		// The body size counts two trailing bytes that recCheckCode reads after the JSON; a size
		// of 64 leaves 62 JSON bytes.
		int jsonLength = getiRecBodySize() - 2;
		String jsonData = getUTF8(dis, jsonLength);
		debugLog(iTaskCode10062, jsonData);
		// Only a non-empty reply replaces res.
		if (!StrUtils.isEmpty(jsonData)) {
			res = gson.fromJson(jsonData, Prot10062DaBaoResult.class);
		}
		recCheckCode(dis);
	}

}

/*
 * Sends a Prot10059SendBeanYTH as JSON under task code 10059 and parses the reply into a
 * Prot10059JiHuoReasult. dealJiHuo passes the SocketCreate's socket and streams to recProt, which
 * sends first and then reads. Each step runs only while the socket reports connected and the
 * matching stream direction is not shut down. The parsed reply is kept in res for getRes.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10059JiHuoReasult;
import cn.net.valsavik.prot.handset.bean.Prot10059SendBeanYTH;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10059JiHuoYTH extends ProtBase{
	private Prot10059JiHuoReasult res;
	private final short iTaskCode10059;
	private short iResult;
	private Gson gson;
	public Prot10059JiHuoYTH() {
		super();
		iTaskCode10059 = 10059;
		gson = new Gson();
	}
	public Prot10059JiHuoReasult getRes() {
		return res;
	}

	public void setRes(Prot10059JiHuoReasult res) {
		this.res = res;
	}

	public void dealJiHuo(SocketCreate create,Prot10059SendBeanYTH ythBean) throws IOException {
		recProt(create.getSocket(), create.getDos(), create.getDis(),ythBean);
	}
	
	private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis, Prot10059SendBeanYTH ythBean) throws IOException {
		if (socket.isConnected() && !socket.isOutputShutdown()) {// 连接正常且没关闭输出流
			debugLog(iTaskCode10059, "开始发送登录信息");
			sendProt(dos,ythBean);
		}
		if (socket.isConnected() && !socket.isInputShutdown()) {// 连接正常且没关闭输入流
			recDis(dis);
		}
	}

	private void sendProt(DataOutputStream dos,Prot10059SendBeanYTH ythBean) throws IOException {
		String bodyContent = gson.toJson(ythBean).toString();
		System.out.println("---json"+bodyContent);
		// The header holds the size as a short, so a counted size of 32768 or more does not
		// fit.
		short bodySize = countBodySize(bodyContent);
		sendHeader(dos, iTaskCode10059, bodySize);
		// The body is sent as UTF-8 bytes, and those same bytes go to sendCheckCoded right after.
		dos.write(bodyContent.getBytes("UTF-8"));
		sendCheckCoded(dos, bodyContent.getBytes("UTF-8"));
	}

	private void recDis(DataInputStream dis) throws IOException {
		debugLog(iTaskCode10059, "获取接收的数据");
		recHeader(dis);
		// The received body size includes two bytes after the JSON that recCheckCode consumes, so
		// a size of 40 yields 38 bytes of JSON.
		int jsonLength = getiRecBodySize() - 2;
		String jsonData = getUTF8(dis,jsonLength);
		debugLog(iTaskCode10059,jsonData);
		if(!StrUtils.isEmpty(jsonData)){
			res = gson.fromJson(jsonData, Prot10059JiHuoReasult.class);
		}
		recCheckCode(dis);
	}
	
}

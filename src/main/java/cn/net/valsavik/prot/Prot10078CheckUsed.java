/*
 * Sends a JSON request for task code 10078 and reads the reply without keeping it.
 * submitCheckUsedInfo passes the connection's socket and streams to recProt. The request is
 * printed to standard output and framed with a header and a check code. The reply's header, JSON
 * text and check code are then consumed, so the stream is positioned after this reply.
 */
package cn.net.valsavik.prot;

import cn.net.valsavik.prot.bean.req.Prot10078ReqBean;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10078CheckUsed extends ProtBase {
	
	private final short iTaskCode10078 = 10078;

	public void submitCheckUsedInfo(SocketCreate socketCreate,Prot10078ReqBean reqbean) throws IOException {
		recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(),reqbean);
	}
	
	/**
	 * 请求与应答交互
	 * @param socket
	 * @param dos
	 * @param dis
	 * @param reqbean
	 * @throws IOException
	 */
	private void recProt(Socket socket,DataOutputStream dos, DataInputStream dis,Prot10078ReqBean reqbean) throws IOException {
		//第一部分发
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode10078,"开始请求信息");
			sendProt(dos,reqbean);
		}
		
		if (socket.isConnected() && !socket.isInputShutdown()) {
			recDis(dis);
		}
	}

	private void recDis(DataInputStream dis) throws IOException {
		debugLog(iTaskCode10078,"获取接收的数据");
		recHeader(dis);
		// Body size less two, so a body size of 40 gives 38 bytes of text.
		int jsonLength = this.getiRecBodySize() - 2;
		// The JSON text is only logged; the caller gets no result object from this class.
		String jsonData = this.getUTF8(dis,jsonLength);
		debugLog(iTaskCode10078,jsonData);
		recCheckCode(dis);
	}
	
	private Gson gson = new Gson();

	private void sendProt(DataOutputStream dos,Prot10078ReqBean reqbean) throws IOException {
		//字符串数据
		String bodyContent = gson.toJson(reqbean).toString();
		System.out.println("10078 发送的数据："+bodyContent);
		//现在计算里面的参数
		short bodySize = countBodySize(bodyContent);
		sendHeader(dos, iTaskCode10078, bodySize);
		//写入数据
		dos.write(bodyContent.getBytes("UTF-8"));
		sendCheckCoded(dos,bodyContent.getBytes("UTF-8"));
	}
	
	
}

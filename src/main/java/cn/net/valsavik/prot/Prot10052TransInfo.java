/*
 * Performs the request and reply exchange for task code 10052. The request bean becomes JSON and
 * is framed with a header and a check code over its UTF-8 bytes, and the reply JSON is parsed into
 * the bean returned by getTransInfo. dealTransInfo is the entry point. Each step only runs while
 * the socket reports connected and the matching direction is not shut down.
 */
package cn.net.valsavik.prot;

import cn.net.valsavik.prot.bean.req.Prot10052ReqBean;
import cn.net.valsavik.prot.bean.res.Prot10052ResBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10052TransInfo extends ProtBase {
	
	private final short iTaskCode10052 = 10052;
	
	private Prot10052ResBean transResult;
	
 	public Prot10052ResBean getTransInfo() {
		return transResult;
	}
	
	private short iResult;
	
	public void dealTransInfo(SocketCreate socketCreate,Prot10052ReqBean transReq) throws IOException {
		recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(),transReq);
	}
	
	/**
	 * 请求与应答交互
	 * @param socket
	 * @param dos
	 * @param dis
	 * @param transReq
	 * @throws IOException
	 */
	private void recProt(Socket socket,DataOutputStream dos, DataInputStream dis,Prot10052ReqBean transReq) throws IOException {
		//第一部分发
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode10052,"开始请求产品列表");
			sendProt(dos,transReq);
		}
		
		//第二部分收
		if (socket.isConnected() && !socket.isInputShutdown()) {
			// Receiving is checked separately, so a reply is still read when the send step was
			// skipped.
			recDis(dis);
		}
	}

	private void recDis(DataInputStream dis) throws IOException {
		debugLog(iTaskCode10052,"获取接收的数据");
		recHeader(dis);
		//现在该消息大小是json格式数据的 参数 length ，于是可以根据这个参数进行读取
		int jsonLength = this.getiRecBodySize() - 2;
		String jsonData = this.getUTF8(dis,jsonLength);
		debugLog(iTaskCode10052,jsonData);
		if(!StrUtils.isEmpty(jsonData)){
			// Malformed JSON text makes Gson throw here, before recCheckCode reads the trailing
			// check code.
			transResult = gson.fromJson(jsonData, Prot10052ResBean.class);
		}
		recCheckCode(dis);
	}
	
	private Gson gson = new Gson();

	private void sendProt(DataOutputStream dos,Prot10052ReqBean transReq) throws IOException {
		//字符串数据
		String bodyContent = gson.toJson(transReq).toString();
		//现在计算里面的参数
		short bodySize = countBodySize(bodyContent);
		sendHeader(dos, iTaskCode10052, bodySize);
		//写入数据
		dos.write(bodyContent.getBytes("UTF-8"));
		sendCheckCoded(dos,bodyContent.getBytes("UTF-8"));
	}
	
	
	
}

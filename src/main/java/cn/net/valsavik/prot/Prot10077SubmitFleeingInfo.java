/*
 * Submits data for task code 10077 as a JSON body and keeps the parsed JSON reply for
 * getProt10077ResBean. submitFleeingInfo hands the connection's streams to recProt, which writes
 * header, body and check code, then reads header, JSON text and check code. The outgoing JSON is
 * also printed to standard output before it is framed.
 */
package cn.net.valsavik.prot;

import cn.net.valsavik.prot.bean.req.Prot10077ReqBean;
import cn.net.valsavik.prot.bean.res.Prot10077ResBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10077SubmitFleeingInfo extends ProtBase {
	
	private final short iTaskCode10077 = 10077;
	
	/**
	 * Null until a non-empty JSON reply is parsed.
	 */
	private Prot10077ResBean resBean;
	
	public Prot10077ResBean getProt10077ResBean() {
		return resBean;
	}

	public void submitFleeingInfo(SocketCreate socketCreate,Prot10077ReqBean reqbean) throws IOException {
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
	private void recProt(Socket socket,DataOutputStream dos, DataInputStream dis,Prot10077ReqBean reqbean) throws IOException {
		//第一部分发
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode10077,"开始请求产品列表");
			sendProt(dos,reqbean);
		}
		
		//第二部分收
		if (socket.isConnected() && !socket.isInputShutdown()) {
			recDis(dis);
		}
	}

	private void recDis(DataInputStream dis) throws IOException {
		debugLog(iTaskCode10077,"获取接收的数据");
		recHeader(dis);
		//现在该消息大小是json格式数据的 参数 length ，于是可以根据这个参数进行读取
		int jsonLength = this.getiRecBodySize() - 2;
		String jsonData = this.getUTF8(dis,jsonLength);
		debugLog(iTaskCode10077,jsonData);
		if(!StrUtils.isEmpty(jsonData)){
			resBean = gson.fromJson(jsonData, Prot10077ResBean.class);
		}
		recCheckCode(dis);
	}
	
	private Gson gson = new Gson();

	private void sendProt(DataOutputStream dos,Prot10077ReqBean reqbean) throws IOException {
		//字符串数据
		String bodyContent = gson.toJson(reqbean).toString();
		System.out.println("10077 发送的数据："+bodyContent);
		//现在计算里面的参数
		short bodySize = countBodySize(bodyContent);
		sendHeader(dos, iTaskCode10077, bodySize);
		//写入数据
		dos.write(bodyContent.getBytes("UTF-8"));
		// The check code is computed over the same UTF-8 bytes just written as the body.
		sendCheckCoded(dos,bodyContent.getBytes("UTF-8"));
	}
	
}

/*
 * Queries task code 10068 by sending the request bean as JSON and parsing the JSON reply into the
 * bean that getFireRes returns. dealFireExtinguisher passes the connection's socket and streams to
 * recProt, which sends first and then receives on the same streams. The reply is therefore read in
 * the same call that sent the request.
 */
package cn.net.valsavik.prot;

import cn.net.valsavik.prot.bean.req.Prot10068ReqBean;
import cn.net.valsavik.prot.bean.res.Prot10068ResBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10068FireExtinguisher extends ProtBase {
	
	private final short iTaskCode10068 = 10068;
	
	/**
	 * Kept across calls: it stays null until a non-empty JSON reply is read, and only another
	 * non-empty reply replaces it.
	 */
	private Prot10068ResBean resBean;
	
 	public Prot10068ResBean getFireRes() {
		return resBean;
	}
	
	private short iResult;
	
	public void dealFireExtinguisher(SocketCreate socketCreate,Prot10068ReqBean reqBean) throws IOException {
		recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(),reqBean);
	}
	
	/**
	 * 请求与应答交互
	 * @param socket
	 * @param dos
	 * @param dis
	 * @param reqBean
	 * @throws IOException
	 */
	private void recProt(Socket socket,DataOutputStream dos, DataInputStream dis,Prot10068ReqBean reqBean) throws IOException {
		//第一部分发
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode10068,"开始请求灭火器信息");
			sendProt(dos,reqBean);
		}
		
		//第二部分收
		if (socket.isConnected() && !socket.isInputShutdown()) {
			recDis(dis);
		}
	}

	private void recDis(DataInputStream dis) throws IOException {
		debugLog(iTaskCode10068,"获取接收的数据");
		recHeader(dis);
		//现在该消息大小是json格式数据的 参数 length ，于是可以根据这个参数进行读取
		int jsonLength = this.getiRecBodySize() - 2;
		String jsonData = this.getUTF8(dis,jsonLength);
		debugLog(iTaskCode10068,jsonData);
		if(!StrUtils.isEmpty(jsonData)){
			resBean = gson.fromJson(jsonData, Prot10068ResBean.class);
		}
		recCheckCode(dis);
	}
	
	private Gson gson = new Gson();

	private void sendProt(DataOutputStream dos,Prot10068ReqBean reqBean) throws IOException {
		//字符串数据
		String bodyContent = gson.toJson(reqBean).toString();
		//现在计算里面的参数
		short bodySize = countBodySize(bodyContent);
		sendHeader(dos, iTaskCode10068, bodySize);
		//写入数据
		dos.write(bodyContent.getBytes("UTF-8"));
		sendCheckCoded(dos,bodyContent.getBytes("UTF-8"));
	}
	
}

/*
 * Sends a Prot10009ReqBean under task code 10009 and reads one reply frame, which is only written
 * to the debug log and is neither kept nor returned. Header, JSON body and check code go out
 * first, then header, body text and check code come in, and each half is guarded by the socket's
 * connected and shutdown state.
 */
package cn.net.valsavik.prot;

import cn.net.valsavik.prot.bean.req.Prot10009ReqBean;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10009SupSubLabel extends ProtBase {
	// 初始化查询协议代码
	private final short iTaskCode10009;
	private Gson gson;
	public Prot10009SupSubLabel(){
		iTaskCode10009 = 10009;
		gson = new Gson();
	}
	
	private short iResult;
	
	/**
	 * Tells the caller nothing about the reply except whether an IOException was thrown.
	 */
	public void dealReqSupSub(SocketCreate socketCreate,Prot10009ReqBean reqBean) throws IOException{
		recProt(socketCreate.getSocket(),socketCreate.getDos(),socketCreate.getDis(),reqBean);
	}
	private void recProt(Socket socket,DataOutputStream out,DataInputStream in,Prot10009ReqBean reqBean) throws IOException {
		//发送协议数据
		if(socket.isConnected()&&!socket.isOutputShutdown()){
			debugLog(iTaskCode10009, "开始请求产品列表");
			sendProt(out, reqBean);
		}
		// 获取接受的数据
		if(socket.isConnected()&&!socket.isInputShutdown()){
			recDis(in);
		}
	}
	/**
	 * 获取接受的数据
	 * @param in
	 * @throws IOException
	 */
	private void recDis(DataInputStream in) throws IOException{
		debugLog(iTaskCode10009, "获取接收的数据");
		// 接收响应头部
		recHeader(in);
		// 获取接收Body的内容
		int length = getiRecBodySize() - 2;
		// The decoded body, two bytes shorter than the size known after recHeader, is used only
		// for logging before recCheckCode runs.
		String data = getUTF8(in, length);
		// 记录响应数据
		debugLog(iTaskCode10009, data);
		// 检查校验码的合法性
		recCheckCode(in);
	}
	/**
	 * 发送协议数据
	 * @param out
	 * @param reqBean
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream out,Prot10009ReqBean reqBean) throws IOException{
		// 将请求转换为JSON
		String json = gson.toJson(reqBean).toString();
		// 获取Body部分的长度
		short iLength = countBodySize(json);
		// 发送头部
		sendHeader(out, iTaskCode10009, iLength);
		// 发送Body
		out.write(json.getBytes("UTF-8"));
		// 发送校验码
		sendCheckCoded(out, json.getBytes("UTF-8"));
	}
}

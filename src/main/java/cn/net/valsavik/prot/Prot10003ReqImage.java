/*
 * Sends one Prot10003ReqBean under task code 10003 and reads back a single reply frame, which Gson
 * turns into imageResult. The request goes out as header, UTF-8 JSON body and a check code over
 * those same bytes. The reply is read as header, body text and check code, in that order, on the
 * streams taken from SocketCreate.
 */
package cn.net.valsavik.prot;

import cn.net.valsavik.prot.bean.req.Prot10003ReqBean;
import cn.net.valsavik.prot.bean.res.Prot10003ResBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10003ReqImage extends ProtBase {
	// 初始化查询协议代码
	private final short iTaskCode10003;
	private Gson gson;
	public Prot10003ReqImage(){
		iTaskCode10003 = 10003;
		gson = new Gson();
	}
	
	private short iResult;
	private Prot10003ResBean imageResult;
	public Prot10003ResBean getImageResult(){return imageResult;};
	
	/**
	 * Returns after one reply frame has been read. If the socket is not connected or its input is
	 * shut down, nothing is read and imageResult is left as it was.
	 */
	public void dealProductImage(SocketCreate socketCreate,Prot10003ReqBean reqBean) throws IOException{
		recProt(socketCreate.getSocket(),socketCreate.getDos(),socketCreate.getDis(),reqBean);	
	}
	private void recProt(Socket socket,DataOutputStream out,DataInputStream in,Prot10003ReqBean reqBean) throws IOException {
		//发送协议数据
		if(socket.isConnected()&&!socket.isOutputShutdown()){
			debugLog(iTaskCode10003, "开始请求产品列表");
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
		debugLog(iTaskCode10003, "获取接收的数据");
		// 接收响应头部
		recHeader(in);
		// 获取接收Body的内容
		int length = getiRecBodySize() - 2;
		String data = getUTF8(in, length);
		// 记录响应数据
		debugLog(iTaskCode10003, data);
		// An empty body skips parsing, but recCheckCode still runs after it.
		if(!StrUtils.isEmpty(data)){// 获取响应结果
			imageResult = gson.fromJson(data, Prot10003ResBean.class);
		}
		// 检查校验码的合法性
		recCheckCode(in);
	}
	/**
	 * 发送协议数据
	 * @param out
	 * @param reqBean
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream out,Prot10003ReqBean reqBean) throws IOException{
		// 将请求转换为JSON
		String json = gson.toJson(reqBean).toString();
		// 获取Body部分的长度
		short iLength = countBodySize(json);
		// 发送头部
		sendHeader(out, iTaskCode10003, iLength);
		// 发送Body
		out.write(json.getBytes("UTF-8"));
		// 发送校验码
		sendCheckCoded(out, json.getBytes("UTF-8"));
	}

}

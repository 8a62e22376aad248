/*
 * Sends a Prot10006ReqBean under task code 10006, then reads a single reply frame and parses its
 * JSON body into salesAreaResult. Only salesAreaResult changes from call to call, and the caller
 * reads it through the getter after dealProductSalesArea returns.
 */
package cn.net.valsavik.prot;

import cn.net.valsavik.prot.bean.req.Prot10006ReqBean;
import cn.net.valsavik.prot.bean.res.Prot10006ResBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10006ReqSalesArea extends ProtBase {
	// 初始化查询协议代码
	private final short iTaskCode10006;
	private Gson gson;
	public Prot10006ReqSalesArea(){
		iTaskCode10006 = 10006;
		gson = new Gson();
	}
	
	private short iResult;
	private Prot10006ResBean salesAreaResult;
	public Prot10006ResBean getSalesAreaResult(){return salesAreaResult;};
	
	public void dealProductSalesArea(SocketCreate socketCreate,Prot10006ReqBean reqBean) throws IOException{
		recProt(socketCreate.getSocket(),socketCreate.getDos(),socketCreate.getDis(),reqBean);	
	}
	private void recProt(Socket socket,DataOutputStream out,DataInputStream in,Prot10006ReqBean reqBean) throws IOException {
		//发送协议数据
		if(socket.isConnected()&&!socket.isOutputShutdown()){
			debugLog(iTaskCode10006, "开始请求产品列表");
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
		debugLog(iTaskCode10006, "获取接收的数据");
		// 接收响应头部
		recHeader(in);
		// 获取接收Body的内容
		int length = getiRecBodySize() - 2;
		String data = getUTF8(in, length);
		// 记录响应数据
		debugLog(iTaskCode10006, data);
		// Gson maps the JSON onto Prot10006ResBean. If the body is empty, the previous
		// salesAreaResult, or null, stays in place.
		if(!StrUtils.isEmpty(data)){// 获取响应结果
			salesAreaResult = gson.fromJson(data, Prot10006ResBean.class);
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
	private void sendProt(DataOutputStream out,Prot10006ReqBean reqBean) throws IOException{
		// 将请求转换为JSON
		String json = gson.toJson(reqBean).toString();
		// 获取Body部分的长度
		short iLength = countBodySize(json);
		// 发送头部
		sendHeader(out, iTaskCode10006, iLength);
		// 发送Body
		out.write(json.getBytes("UTF-8"));
		// 发送校验码
		sendCheckCoded(out, json.getBytes("UTF-8"));
	}

}

/*
 * Sends one JSON request for task code 10046 over a connection held by SocketCreate and stores the
 * parsed JSON reply for getLabelResult. dealLabelList runs recProt, which writes a header, the
 * UTF-8 JSON body and a check code. It then reads a header, the JSON text and the reply check code
 * from the same connection. Calls on one instance share the gson converter and overwrite
 * labelResult.
 */
package cn.net.valsavik.prot;

import cn.net.valsavik.prot.bean.req.Prot10046LabelBean;
import cn.net.valsavik.prot.bean.res.Prot10046ResultBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 请求标签状态--readlable
 */
public class Prot10046Label extends ProtBase {
	
	private final short iTaskCode10046 = 10046;
	
	/**
	 * Null until a reply with non-empty JSON arrives; an empty reply leaves the previous value in
	 * place.
	 */
	private Prot10046ResultBean labelResult;
	
 	public Prot10046ResultBean getLabelResult() {
		return labelResult;
	}
	
	private short iResult;
	
	public void dealLabelList(SocketCreate socketCreate,Prot10046LabelBean labelBean) throws IOException {
		recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(),labelBean);
	}
	
	/**
	 * 请求与应答交互
	 * @param socket
	 * @param dos
	 * @param dis
	 * @param labelBean
	 * @throws IOException
	 */
	private void recProt(Socket socket,DataOutputStream dos, DataInputStream dis,Prot10046LabelBean labelBean) throws IOException {
		//第一部分发
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode10046,"开始请求产品列表");
			sendProt(dos,labelBean);
		}
		
		//第二部分收
		if (socket.isConnected() && !socket.isInputShutdown()) {
			recDis(dis);
		}
	}

	private void recDis(DataInputStream dis) throws IOException {
		debugLog(iTaskCode10046,"获取接收的数据");
		recHeader(dis);
		//现在该消息大小是json格式数据的 参数 length ，于是可以根据这个参数进行读取
		int jsonLength = this.getiRecBodySize() - 2;
		String jsonData = this.getUTF8(dis,jsonLength);
		debugLog(iTaskCode10046,jsonData);
		if(!StrUtils.isEmpty(jsonData)){

			labelResult = gson.fromJson(jsonData, Prot10046ResultBean.class);
		}
		recCheckCode(dis);
	}
	
	private Gson gson = new Gson();

	private void sendProt(DataOutputStream dos,Prot10046LabelBean labelBean) throws IOException {
		//字符串数据
		String bodyContent = gson.toJson(labelBean).toString();
		//现在计算里面的参数
		short bodySize = countBodySize(bodyContent);
		sendHeader(dos, iTaskCode10046, bodySize);
		//写入数据
		dos.write(bodyContent.getBytes("UTF-8"));
		sendCheckCoded(dos,bodyContent.getBytes("UTF-8"));
	}
	
}

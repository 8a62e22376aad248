/*
 * Sends a picture-check request under task code 10081 and keeps the parsed reply. The send bean is
 * turned into JSON, framed with header and check code, and written. The reply's header gives the
 * body size used to read its JSON text, which is parsed into the result field. The check code is
 * consumed last. Callers invoke dealMHQCheckPic and then read getResMsgBean.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10081MHQResultBean;
import cn.net.valsavik.prot.handset.bean.Prot10081MHQSendBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 验证图片
 */
public class Prot10081MHQCheckPic extends ProtBase {
	private final short iTaskCode10081 = 10081;
	/**
	 * Unchanged when the reply text is empty, so it may still hold the outcome of an earlier call
	 * on this instance.
	 */
	private Prot10081MHQResultBean resMsgBean;
	private Gson gson = new Gson();

	public Prot10081MHQResultBean getResMsgBean() {
		return resMsgBean;
	}

	public void setResMsgBean(Prot10081MHQResultBean resMsgBean) {
		this.resMsgBean = resMsgBean;
	}
	
	
	/**
	 * 验证图片
	 * 
	 * @throws IOException
	 */
	public void dealMHQCheckPic(SocketCreate socketCreate,Prot10081MHQSendBean info)throws IOException{
		this.recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(),info);
	}
	
	private void recProt(Socket socket, DataOutputStream dos,DataInputStream dis,Prot10081MHQSendBean info) throws IOException {
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			this.debugLog(iTaskCode10081, "开始请求信息");
			this.sendProt(dos,info);
		}

		// Not tied to whether the send succeeded; an exception from sendProt stops the call before
		// this point.
		if (socket.isConnected() && !socket.isInputShutdown()) {
			this.recDis(dis);
		}
	}

	/**
	 * 发送协议
	 * 
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos,Prot10081MHQSendBean info) throws IOException {		
		String msg = gson.toJson(info).toString();
		// Size comes from the JSON string, and it must be known before the header is written.
		short bodyLen = this.countBodySize(msg);
		this.sendHeader(dos, iTaskCode10081, bodyLen);
		dos.write(msg.getBytes("UTF-8"));
		this.sendCheckCoded(dos, msg.getBytes("UTF-8"));
	
	}


	/**
	 * 接收服务器反馈的信息
	 * 
	 * @param dis
	 * @throws IOException
	 */
	private void recDis(DataInputStream dis) throws IOException {
		this.debugLog(iTaskCode10081, "获取接收的数据");
		this.recHeader(dis);
		// Subtracts 2 from the header's body size; a reported 40 gives a text length of 38.
		int msgLen = this.getiRecBodySize() - 2;
		String msg = this.getUTF8(dis, msgLen);

		this.debugLog(iTaskCode10081, msg);
		if(!StrUtils.isEmpty(msg))
		resMsgBean=gson.fromJson(msg, Prot10081MHQResultBean.class);

		this.recCheckCode(dis);
	}

}

/*
 * Runs one blocking request/reply exchange under task code 10073. The send bean becomes JSON and
 * is framed by the inherited header and check-code writers. The reply frame's JSON body is then
 * parsed into a field that callers read through the getter once the call returns. Sending and
 * receiving are guarded separately, so a reply is still awaited even when nothing was sent.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10073MHQResultBean;
import cn.net.valsavik.prot.handset.bean.Prot10073MHQSendBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10073MHQFirstDrvice extends ProtBase {
	private final short iTaskCode10073 = 10073;
	/**
	 * Set only when a non-empty reply arrives, so a reused instance keeps its earlier result
	 * otherwise.
	 */
	private Prot10073MHQResultBean resMsgBean;
	private Gson gson = new Gson();

	public Prot10073MHQResultBean getResMsgBean() {
		return resMsgBean;
	}

	public void setResMsgBean(Prot10073MHQResultBean resMsgBean) {
		this.resMsgBean = resMsgBean;
	}
	
	
	/**
	 * 首次设备请求
	 * 
	 * @throws IOException
	 */
	public void dealFirstDriviceMHQ(SocketCreate socketCreate,Prot10073MHQSendBean info)throws IOException{
		this.recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(),info);
	}
	
	private void recProt(Socket socket, DataOutputStream dos,DataInputStream dis,Prot10073MHQSendBean info) throws IOException {
		// Socket.isConnected stays true once a connection was made, even after close, so in
		// practice this mostly skips sending when the output half is shut down.
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			this.debugLog(iTaskCode10073, "开始请求协议");
			this.sendProt(dos,info);
		}

		if (socket.isConnected() && !socket.isInputShutdown()) {
			this.recDis(dis);
		}
	}

	/**
	 * 发送协议
	 * 
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos,Prot10073MHQSendBean info) throws IOException {		
		String msg = gson.toJson(info).toString();
		short bodyLen = this.countBodySize(msg);
		this.sendHeader(dos, iTaskCode10073, bodyLen);
		dos.write(msg.getBytes("UTF-8"));
		// The body is encoded to UTF-8 again here; the bytes match those just written and feed the
		// check code that follows the body on the wire.
		this.sendCheckCoded(dos, msg.getBytes("UTF-8"));
	
	}

	/**
	 * 接收服务器反馈的信息
	 * 
	 * @param dis
	 * @throws IOException
	 */
	private void recDis(DataInputStream dis) throws IOException {
		this.debugLog(iTaskCode10073, "获取接收的数据");
		this.recHeader(dis);
		// Two is subtracted from the body size taken by recHeader before reading the text; for
		// example, a reported size of 50 gives 48.
		int msgLen = this.getiRecBodySize() - 2;
		String msg = this.getUTF8(dis, msgLen);

		this.debugLog(iTaskCode10073, msg);
		if(!StrUtils.isEmpty(msg))
		resMsgBean=gson.fromJson(msg, Prot10073MHQResultBean.class);

		// Read last, matching the send order of header, body and check code.
		this.recCheckCode(dis);
	}

}

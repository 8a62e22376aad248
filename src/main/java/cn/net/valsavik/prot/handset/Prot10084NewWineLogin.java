/*
 * Sends login data under task code 10084 and parses the reply into a Prot10084LoginNewWineResult.
 * dealCpzsNewWine drives one blocking exchange over the SocketCreate's socket and streams. It
 * sends a header, the UTF-8 JSON body and a check code, then reads the reply header, body text and
 * check code through recLoginDis. The parsed reply is kept in a field exposed by getter and
 * setter.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10084LoginNewWineResult;
import cn.net.valsavik.prot.handset.bean.Prot10084SendBeanNewWine;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10084NewWineLogin extends ProtBase {
	
	private final short iTaskCode10084 = 10084;

	private short iResult;
	
	/**
	 * Assigned only from a non-empty reply, so a prior login result survives an empty one unless
	 * cleared with the setter.
	 */
	private Prot10084LoginNewWineResult loginResult;
	
	private Gson gson = new Gson();

	public Prot10084LoginNewWineResult getLoginResult() {
		return loginResult;
	}

	
	public void setLoginResult(Prot10084LoginNewWineResult loginResult) {
		this.loginResult = loginResult;
	}


	/**
	 * 新酒登录
	 * 
	 * @throws IOException
	 */
	public void dealCpzsNewWine(SocketCreate socketCreate,Prot10084SendBeanNewWine loginBean)throws IOException{
		// Sends first and then reads; the result comes back through getLoginResult, not a return
		// value.
		this.recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), loginBean);
	}
	
	private void recProt(Socket socket, DataOutputStream dos,DataInputStream dis,Prot10084SendBeanNewWine loginBean) throws IOException {
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			this.debugLog(iTaskCode10084, "开始发送登录信息");
			this.sendProt(dos,loginBean);
		}

		// Checked independently of the send guard above, so reading can happen without a request
		// having been written.
		if (socket.isConnected() && !socket.isInputShutdown()) {
			this.recLoginDis(dis);
		}
	}

	/**
	 * 接收服务器反馈的信息
	 * 
	 * @param dis
	 * @throws IOException
	 */
	private void recLoginDis(DataInputStream dis) throws IOException {
		this.debugLog(iTaskCode10084, "获取接收的数据");
		this.recHeader(dis);
		// The header's body size less 2 gives the text length; for example, 80 gives 78.
		int msgLen = this.getiRecBodySize() - 2;
		String msg = this.getUTF8(dis, msgLen);

		this.debugLog(iTaskCode10084, msg);
		if(!StrUtils.isEmpty(msg))
		loginResult=gson.fromJson(msg, Prot10084LoginNewWineResult.class);

		this.recCheckCode(dis);
	}
	
	/**
	 * 发送协议
	 * @param dos
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos,Prot10084SendBeanNewWine loginBean) throws IOException {

		String msg=gson.toJson(loginBean).toString();
		// Length derived from the JSON string must be computed before the header, which carries it
		// ahead of the body.
		short bodyLen = this.countBodySize(msg);
		this.sendHeader(dos, iTaskCode10084, bodyLen);
		
	
		dos.write(msg.getBytes("UTF-8"));
	
		this.sendCheckCoded(dos, msg.getBytes("UTF-8"));
	}
}

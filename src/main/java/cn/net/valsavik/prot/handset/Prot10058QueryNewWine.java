/*
 * Sends a Prot10058SendBean as JSON under task code 10058 and parses the single reply into a
 * Prot10058QueryResult held in res. dealQueryNewWine hands the SocketCreate's socket and streams
 * to recProt, which writes the request before it reads the reply.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10058QueryResult;
import cn.net.valsavik.prot.handset.bean.Prot10058SendBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10058QueryNewWine extends ProtBase{
	private Prot10058QueryResult res;
	private final short iTaskCode10058;
	private short iResult;
	private Gson gson;
	public Prot10058QueryNewWine() {
		super();
		iTaskCode10058 = 10058;
		gson = new Gson();
	}
	public Prot10058QueryResult getRes() {
		return res;
	}
	public void setRes(Prot10058QueryResult res) {
		this.res = res;
	}
	public void dealQueryNewWine(SocketCreate create,Prot10058SendBean queryBean) throws IOException{
		recProt(create.getSocket(), create.getDos(), create.getDis(),queryBean);
	}

	private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis, Prot10058SendBean queryBean) throws IOException {
		if (socket.isConnected() && !socket.isOutputShutdown()) {// 连接正常且没关闭输出流
			debugLog(iTaskCode10058, "开始发送出库信息");
			sendProt(dos,queryBean);
		}
		if (socket.isConnected() && !socket.isInputShutdown()) {// 连接正常且没关闭输入流
			recDis(dis);
		}
	}

	private void recDis(DataInputStream dis) throws IOException {
		debugLog(iTaskCode10058, "获取接收的数据");
		recHeader(dis);
		// Two bytes of the received body are kept back from the JSON because recCheckCode reads
		// them right after; for a body size of 30, 28 bytes of JSON are read.
		int jsonLength = getiRecBodySize() - 2;
		String jsonData = getUTF8(dis,jsonLength);
		debugLog(iTaskCode10058,jsonData);
		// Only a non-empty reply replaces res; otherwise the result of an earlier call stays.
		if(!StrUtils.isEmpty(jsonData)){
			res = gson.fromJson(jsonData, Prot10058QueryResult.class);
		}
		recCheckCode(dis);
	}

	
	private void sendProt(DataOutputStream dos,Prot10058SendBean queryBean) throws IOException {
		String bodyContent = gson.toJson(queryBean).toString();
		System.out.println("---bodyContent之后"+bodyContent);
		short bodySize = countBodySize(bodyContent);
		sendHeader(dos, iTaskCode10058, bodySize);
		// The same UTF-8 bytes that are written as the body are handed to sendCheckCoded once the
		// body is written.
		dos.write(bodyContent.getBytes("UTF-8"));
		sendCheckCoded(dos, bodyContent.getBytes("UTF-8"));
	}


}

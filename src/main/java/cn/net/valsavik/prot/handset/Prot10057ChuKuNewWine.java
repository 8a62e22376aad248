/*
 * Sends a Prot10057SendBeanNewWine to the server as a JSON body under task code 10057 and reads
 * back one JSON reply into a Prot10057ChuKuNewWineResult. dealChuKuNewWine takes the socket and
 * both streams from a SocketCreate. recProt writes the request first and only then reads. The
 * parsed reply stays in res for getRes, and the header, size and check-code framing come from
 * ProtBase.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot10057ChuKuNewWineResult;
import cn.net.valsavik.prot.handset.bean.Prot10057SendBeanNewWine;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10057ChuKuNewWine extends ProtBase{
	private Prot10057ChuKuNewWineResult res;
	private final short iTaskCode10057;
	private short iResult;
	private Gson gson;
	public Prot10057ChuKuNewWine() {
		super();
		iTaskCode10057 = 10057;
		gson = new Gson();
	}
	public Prot10057ChuKuNewWineResult getRes() {
		return res;
	}
	public void setRes(Prot10057ChuKuNewWineResult res) {
		this.res = res;
	}
	public void dealChuKuNewWine(SocketCreate create,Prot10057SendBeanNewWine chukuBean) throws IOException{
		recProt(create.getSocket(), create.getDos(), create.getDis(),chukuBean);
	}

	private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis, Prot10057SendBeanNewWine chukuBean) throws IOException {
		if (socket.isConnected() && !socket.isOutputShutdown()) {// 连接正常且没关闭输出流
			debugLog(iTaskCode10057, "开始发送出库信息");
			sendProt(dos,chukuBean);
		}
		if (socket.isConnected() && !socket.isInputShutdown()) {// 连接正常且没关闭输入流
			recDis(dis);
		}
	}

	private void recDis(DataInputStream dis) throws IOException {
		debugLog(iTaskCode10057, "获取接收的数据");
		recHeader(dis);
		// The body size from the header counts two bytes past the JSON, which recCheckCode reads
		// afterwards, so the JSON length is the size minus two; a size of 52 gives 50 bytes of
		// JSON.
		int jsonLength = getiRecBodySize() - 2;
		String jsonData = getUTF8(dis,jsonLength);
		debugLog(iTaskCode10057,jsonData);
		// An empty reply leaves res as it was, which is null on a new instance.
		if(!StrUtils.isEmpty(jsonData)){
			res = gson.fromJson(jsonData, Prot10057ChuKuNewWineResult.class);
		}
		recCheckCode(dis);
	}

	
	private void sendProt(DataOutputStream dos,Prot10057SendBeanNewWine chukuBean) throws IOException {
		System.out.println("---bodyContent之前"+chukuBean);
		String bodyContent = gson.toJson(chukuBean).toString();
		System.out.println("---bodyContent之后"+bodyContent);
		short bodySize = countBodySize(bodyContent);
		sendHeader(dos, iTaskCode10057, bodySize);
		dos.write(bodyContent.getBytes("UTF-8"));
		sendCheckCoded(dos, bodyContent.getBytes("UTF-8"));
	}

}

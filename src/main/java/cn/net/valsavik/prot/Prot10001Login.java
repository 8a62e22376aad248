/*
 * Runs one exchange under task code 10001 on an open connection. The Prot10001LoginBean becomes
 * JSON and goes out as header, UTF-8 body and check code. One reply frame is then read and parsed
 * into loginResult. Sending comes before receiving on the same streams, and each half runs only
 * while the socket is connected and that direction is not shut down.
 */
package cn.net.valsavik.prot;

import cn.net.valsavik.prot.bean.req.Prot10001LoginBean;
import cn.net.valsavik.prot.bean.res.Prot10001LoginResult;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Prot10001Login extends ProtBase {
	// 初始化查询协议代码
	private final short iTaskCode10001;
	private Gson gson;
	public Prot10001Login(){
		iTaskCode10001 = 10001;
		gson = new Gson();
	}
	
	private short iResult;
	private Prot10001LoginResult loginResult;
	/**
	 * Holds the last reply that had a non-empty body. Nothing clears it, so a skipped or empty
	 * reply leaves the previous value in place, or null if there was none.
	 */
	public Prot10001LoginResult getLoginResult(){return loginResult;};
	
	public void dealCpzsCheck(SocketCreate socketCreate,Prot10001LoginBean loginBean) throws IOException{
		recProt(socketCreate.getSocket(),socketCreate.getDos(),socketCreate.getDis(),loginBean);	
	}
	private void recProt(Socket socket,DataOutputStream out,DataInputStream in,Prot10001LoginBean loginBean) throws IOException {
		//发送协议数据
		if(socket.isConnected()&&!socket.isOutputShutdown()){
			debugLog(iTaskCode10001, "开始发送登录信息");
			sendProt(out, loginBean);
		}
		// 获取接受的数据
		if(socket.isConnected()&&!socket.isInputShutdown()){
			recLoginDis(in);
		}
	}
	/**
	 * 获取接受的数据
	 * @param in
	 * @throws IOException
	 */
	private void recLoginDis(DataInputStream in) throws IOException{
		debugLog(iTaskCode10001, "获取接收的数据");
		// 接收响应头部
		recHeader(in);
		// 获取接收Body的内容
		int length = getiRecBodySize() - 2;
		String data = getUTF8(in, length);
		// 记录响应数据
		debugLog(iTaskCode10001, data);
		if(!StrUtils.isEmpty(data)){// 获取登录相应结果
			loginResult = gson.fromJson(data, Prot10001LoginResult.class);
		}
		// 检查校验码的合法性
		recCheckCode(in);
	}
	/**
	 * 发送协议数据
	 * @param out
	 * @param loginBean
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream out,Prot10001LoginBean loginBean) throws IOException{
		// 将Login转换为JSON
		String json = gson.toJson(loginBean).toString();
		// 获取Body部分的长度
		short iLength = countBodySize(json);
		// 发送头部
		sendHeader(out, iTaskCode10001, iLength);
		// 发送Body
		out.write(json.getBytes("UTF-8"));
		// 发送校验码
		sendCheckCoded(out, json.getBytes("UTF-8"));
	}
}

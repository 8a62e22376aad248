/*
 * Sends one query request under task code 20019 and reads one reply over the connection in
 * SocketCreate. dealQuery passes the socket and streams to recProt, which sends through sendProt
 * and then reads through recQueryList. A step is skipped when the socket is not connected or that
 * side is shut down. The reply lands in resBean and is read with getResBean after the call.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.req.Prot20019ReqBean;
import cn.net.valsavik.prot.handset.bean.res.Prot20019ResBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 20019查询
 */
public class Prot20019ChaXun extends ProtBase {
	private final short iTaskCode20019 = 20019;

	private short iResult;
	private Prot20019ResBean resBean;
	private Gson gson;

	public Prot20019ChaXun() {
		gson = new Gson();
	}

	/**
	 * 结果实体
	 * 
	 * @return
	 */
	public Prot20019ResBean getResBean() {
		return this.resBean;
	}

	/**
	 * 请求查询 返回 应答
	 * @param socketCreate
	 * @throws IOException
	 */
    public void dealQuery(SocketCreate socketCreate, Prot20019ReqBean reqBean) throws IOException {
        recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), reqBean);
	}

	private void recProt(Socket s, DataOutputStream dos, DataInputStream dis, Prot20019ReqBean reqBean) throws IOException {

		if (s.isConnected() && !s.isOutputShutdown()) {
			debugLog(iTaskCode20019, "开始请求");
			sendProt(dos, reqBean);
		}

		if (s.isConnected() && !s.isInputShutdown()) {
            recQueryList(dis);
		}
	}

	/**
	 * 获取结果
	 * 
	 * @param dis
	 * @throws IOException
	 */
    private void recQueryList(DataInputStream dis) throws IOException {
		debugLog(iTaskCode20019, "获取接收的数据");

        recHeader(dis);

		// The body size from recHeader less 2 bytes is the JSON text length; recCheckCode reads on
		// from the stream after the text, so this order of reads must hold.
		int jsonLength = getiRecBodySize() - 2;

        String msg = getUTF8(dis, jsonLength);
        debugLog(iTaskCode20019, msg);
        // Only a non-empty body replaces resBean; otherwise the result of an earlier call on this
        // instance stays.
        if (!StrUtils.isEmpty(msg)) {
            resBean = gson.fromJson(msg, Prot20019ResBean.class);
        }

        System.err.println("resBean: " + resBean);
		recCheckCode(dis);
	}

	/**
	 * 发送协议
	 * 
	 * @param dos
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos, Prot20019ReqBean reqBean) throws IOException {
		// The request bean is serialized to JSON, and its UTF-8 bytes are both the frame body and
		// the input to sendCheckCoded.
		String bodyStr = gson.toJson(reqBean).toString();

		short iBodySize = countBodySize(bodyStr);
		sendHeader(dos, iTaskCode20019, iBodySize);
		// 发送文本帧
		dos.write(bodyStr.getBytes("UTF-8"));
		// 发送校验码
		sendCheckCoded(dos, bodyStr.getBytes("UTF-8"));
	}

}

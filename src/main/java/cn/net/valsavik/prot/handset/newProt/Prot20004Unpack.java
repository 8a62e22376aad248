/*
 * Submits unpacking data under task code 20004 and parses the status reply into a
 * ProtStatusResBean. submitUnpackInfo feeds the SocketCreate's socket and streams into recProt,
 * which writes the frame through sendProt and reads the response through recDis. getResBean then
 * returns what was parsed.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.bean.res.ProtStatusResBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20004ReqBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 解包
 * 
 */
public class Prot20004Unpack extends ProtBase {
	private short iResult;

	/**
	 * Null before the first non-empty reply; an empty reply body does not clear an earlier value.
	 */
	private ProtStatusResBean statusResBean;

	private final short iTaskCode20004 = 20004;
	private Gson gson = new Gson();

	public Prot20004Unpack() {
	}

	public ProtStatusResBean getResBean() {
		return statusResBean;
	}

	/**
	 * 提交解包信息
	 * 
	 * @param sock
	 * @param reqBean
	 * @throws IOException
	 */
	public void submitUnpackInfo(SocketCreate sock, Prot20004ReqBean reqBean)
			throws IOException {
		this.recProt(sock.getSocket(), sock.getDos(), sock.getDis(), reqBean);
	}

	/**
	 * 解析入口
	 * 
	 * @param sock
	 * @param dos
	 * @param dis
	 * @param reqBean
	 * @throws IOException
	 */
	private void recProt(Socket sock, DataOutputStream dos,
			DataInputStream dis, Prot20004ReqBean reqBean) throws IOException {
		// The read below runs even if this send was skipped because output is shut down.
		if (sock.isConnected()) {
			if (!sock.isOutputShutdown()) {
				debugLog(iTaskCode20004, "开始提交激活信息");
				sendProt(dos, reqBean);
			}
		}

		if (sock.isConnected()) {
			if (!sock.isInputShutdown()) {
				recDis(dis);
			}
		}
	}

	/**
	 * 接收解包结果
	 * 
	 * @param dis
	 * @throws IOException
	 */
	private void recDis(DataInputStream dis) throws IOException {
		debugLog(iTaskCode20004, "获取接收的数据");
		this.recHeader(dis);
		// The JSON takes the header's body size minus 2 bytes, so 20 means 18 bytes of JSON, and
		// recCheckCode reads the check code after it.
		int jsonLength = this.getiRecBodySize() - 2;

		// 解析包体信息
		String resJson = this.getUTF8(dis, jsonLength);
		debugLog(iTaskCode20004, resJson);
		if (!StrUtils.isEmpty(resJson)) {
			statusResBean = gson.fromJson(resJson, ProtStatusResBean.class);
		}

		System.err.println("resBean: " + statusResBean);

		this.recCheckCode(dis);
	}

	/**
	 * 发送流程
	 * 
	 * @param dos
	 * @param reqBean
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos, Prot20004ReqBean reqBean)
			throws IOException {
		// 从json数据转换为字节码
		String json = gson.toJson(reqBean).toString();
		debugLog(iTaskCode20004, "发送的数据格式：" + json);
		short recBodySize = this.countBodySize(json);
		// The header carries the task code and body size; the JSON bytes and a check code computed
		// over them follow it.
		this.sendHeader(dos, iTaskCode20004, recBodySize);
		dos.write(json.getBytes("UTF-8"));
		this.sendCheckCoded(dos, json.getBytes("UTF-8"));
	}
}

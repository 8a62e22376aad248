/*
 * Submits packing data under task code 20003 and stores the status reply in a ProtStatusResBean.
 * submitPackInfo passes the socket and streams of a SocketCreate to recProt, which sends the
 * request with sendProt and then reads the answer with recDis. Framing is a header, UTF-8 JSON and
 * a check code, handled through ProtBase.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.bean.res.ProtStatusResBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20003ReqBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * 打包
 * 
 */
public class Prot20003Pack extends ProtBase {
	private short iResult;

	/**
	 * Only replaced when the reply JSON is non-empty, so an empty reply leaves the earlier result
	 * or null.
	 */
	private ProtStatusResBean statusResBean;

	private final short iTaskCode20003 = 20003;
	private Gson gson = new Gson();

	public Prot20003Pack() {
	}

	public ProtStatusResBean getResBean() {
		return statusResBean;
	}

	/**
	 * 提交打包信息
	 * 
	 * @param sock
	 * @param reqBean
	 * @throws IOException
	 */
	public void submitPackInfo(SocketCreate sock, Prot20003ReqBean reqBean)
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
			DataInputStream dis, Prot20003ReqBean reqBean) throws IOException {
		// An IOException from sendProt propagates and skips the read; a shut-down output alone
		// does not stop the read.
		if (sock.isConnected()) {
			if (!sock.isOutputShutdown()) {
				debugLog(iTaskCode20003, "开始提交打包信息");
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
	 * 接收打包结果
	 * 
	 * @param dis
	 * @throws IOException
	 */
	private void recDis(DataInputStream dis) throws IOException {
		debugLog(iTaskCode20003, "获取接收的数据");
		this.recHeader(dis);
		// Subtracting 2 from the header's body size leaves the JSON length, so 64 becomes 62
		// bytes; recCheckCode then reads the check code.
		int jsonLength = this.getiRecBodySize() - 2;

		// 解析包体信息
		String resJson = this.getUTF8(dis, jsonLength);
		debugLog(iTaskCode20003, resJson);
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
	private void sendProt(DataOutputStream dos, Prot20003ReqBean reqBean)
			throws IOException {
		// 从json数据转换为字节码
		String json = gson.toJson(reqBean).toString();
		debugLog(iTaskCode20003, "发送的数据格式：" + json);
		// countBodySize gives the short size that is written into the header ahead of the body.
		short recBodySize = this.countBodySize(json);
		this.sendHeader(dos, iTaskCode20003, recBodySize);
		dos.write(json.getBytes("UTF-8"));
		this.sendCheckCoded(dos, json.getBytes("UTF-8"));
	}
}

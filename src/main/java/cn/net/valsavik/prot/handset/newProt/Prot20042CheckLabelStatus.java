package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.req.Prot20042ReqBean;
import cn.net.valsavik.prot.handset.bean.res.ProtCheckLabelStatusResBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * Checks a label's status as task 20042; the result is tagged with the request's label id and a
 * consume code given by the caller.
 */
public class Prot20042CheckLabelStatus extends ProtBase {
	private String consume_code;

	private ProtCheckLabelStatusResBean statusResBean;
	private Prot20042ReqBean reqBean;
	private final short iTaskCode20042 = 20042;
	private Gson gson = new Gson();

	/**
	 * 返回结果集
	 * 
	 * @return ProtCheckLabelStatusResBean
	 */
	public ProtCheckLabelStatusResBean getResBean() {
		return statusResBean;
	}

	/**
	 * 提交检验信息到服务器！
	 * 
	 * @param sc
	 *            Socket连接
	 * @param reqBean
	 *            Prot20042ReqBean 检验信息JavaBean
	 * @param consume_code
	 *            写入结果集的消费码
	 * @throws IOException
	 */
	public void checkLabelStatus(SocketCreate sc, Prot20042ReqBean reqBean,
			String consume_code) throws IOException {
		// Both fields must be set before recProt, since recDis copies label_id and
		// consume_code into the result from them, not from the reply.
		this.reqBean = reqBean;
		this.consume_code = consume_code;
		recProt(sc.getSocket(), sc.getDos(), sc.getDis(), reqBean);
	}

	private void recProt(Socket socket, DataOutputStream dos,
			DataInputStream dis, Prot20042ReqBean reqBean) throws IOException {

		// Send and receive are gated separately; the reply is read even if nothing was sent.
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode20042, "开始提交激活信息");
			sendProt(dos, reqBean);
		}
		if (socket.isConnected() && !socket.isInputShutdown()) {
			recDis(dis);
		}
	}

	/**
	 * 拆分父类Prot，获取返回信息！
	 * 
	 * @param dis
	 *            Socket对象的输入流
	 */
	private void recDis(DataInputStream dis) throws IOException {
		debugLog(iTaskCode20042, "获取接收的数据");
		// 接收头文件
		recHeader(dis);
		// 包体数据长度（包体大小减2个字节）
		int formatSize = getiRecBodySize() - 2;
		// 读取json数据格式
		String json_data = getUTF8(dis, formatSize);

		// 打印Debug日志
		debugLog(iTaskCode20042, json_data);
		// With an empty body nothing is parsed or tagged, and the previous result stays.
		if (!StrUtils.isEmpty(json_data)) {
			statusResBean = gson.fromJson(json_data,
					ProtCheckLabelStatusResBean.class);
			statusResBean.setLabel_id(reqBean.getLabel_id());
			statusResBean.setConsume_code(this.consume_code);
		}
		System.err.println("resBean: " + statusResBean);
		// 校验数据
		recCheckCode(dis);
	}

	/**
	 * 
	 * 组装所需要发送的数据
	 * 
	 * @param dos
	 * @param reqBean
	 *            Prot20042ReqBean 检验信息JavaBean
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos, Prot20042ReqBean reqBean)
			throws IOException {
		// 封装发送数据

		String sSend = gson.toJson(reqBean).toString();
		debugLog(iTaskCode20042, "发送的数据格式：" + sSend);
		// 计算要发送数据的大小
		short size = countBodySize(sSend);
		// 发送头文件
		sendHeader(dos, iTaskCode20042, size);
		// 发送数据包体
		dos.write(sSend.getBytes("UTF-8"));
		// 校验码
		sendCheckCoded(dos, sSend.getBytes("UTF-8"));
	}
}

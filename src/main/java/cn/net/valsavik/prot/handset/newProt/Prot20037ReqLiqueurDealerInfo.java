/*
 * Requests the dealer list under task code 20037 and gathers the replies into one result. recProt
 * sends a single empty JSON object, then calls recDis again and again until isEnd is set. Each
 * reply's dealers are appended to dealerInfos, and the reply that ends the exchange is left in
 * resBean.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.res.LiqueurDealerBean;
import cn.net.valsavik.prot.handset.bean.res.Prot20037ResBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the dealer list, which may come back over several replies; each request starts isEnd
 * and dealerInfos anew.
 */
public class Prot20037ReqLiqueurDealerInfo extends ProtBase {
	/**
	 * Static, so the count runs across every instance and every call; it only numbers received
	 * frames in the debug log.
	 */
	static int cTest = 0;
	private Prot20037ResBean resBean;

	private final short iTaskCode20037 = 20037;
	private List<LiqueurDealerBean> dealerInfos = new ArrayList<LiqueurDealerBean>();
	private boolean isEnd = false;
	private Gson gson = new Gson();

	/**
	 * 返回结果集
	 * 
	 * @return Prot20037ResBean
	 */
	public Prot20037ResBean getResBean() {
		return resBean;
	}

	/**
	 * 提交请求
	 * 
	 * @param sc
	 *            Socket连接
	 * @throws IOException
	 */
	public void reqDealerInfo(SocketCreate sc) throws IOException {
		recProt(sc.getSocket(), sc.getDos(), sc.getDis());
	}

	private void recProt(Socket socket, DataOutputStream dos,
			DataInputStream dis) throws IOException {
		// Without this reset, a second call would find isEnd still true from the last exchange and
		// would read nothing.
		isEnd = false;
		dealerInfos = new ArrayList<LiqueurDealerBean>();

		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode20037, "开始请求经销商列表");
			sendProt(dos);
		}
		// If the input is shut down, the loop is never entered and resBean keeps whatever the
		// previous call left in it.
		if (socket.isConnected() && !socket.isInputShutdown()) {
			// 分包接收，直到最后一包或出错
			while (!isEnd)
				recDis(dis);
		}
	}

	/**
	 * 
	 * 拆分父类Prot，获取返回信息！
	 * 
	 * @param dis
	 *            Socket对象的输入流
	 */
	private void recDis(DataInputStream dis) throws IOException {
		debugLog(iTaskCode20037, cTest++ + "获取接收的数据");
		// 接收头文件
		recHeader(dis);
		// 包体数据长度（包体大小减2个字节）
		int formatSize = getiRecBodySize() - 2;
		// 读取json数据格式
		String json_data = getUTF8(dis, formatSize);

		// 打印Debug日志
		debugLog(iTaskCode20037, json_data);
		// An empty body ends the loop and leaves resBean as the previous frame parsed it.
		if (!StrUtils.isEmpty(json_data)) {
			resBean = gson.fromJson(json_data, Prot20037ResBean.class);
			// A reply without a list adds nothing, but it still counts as one frame.
			if (resBean.getList() != null)
				dealerInfos.addAll(resBean.getList());
			// Index 0 marks the last frame. For example, replies with index 2, 1 and 0 carrying 3
			// dealers each grow dealerInfos to 3, 6 and then 9, and the third reply ends up
			// holding all 9.
			if (resBean.getIndex() == 0) {
				resBean.setList(dealerInfos);
				isEnd = true;
			}
			// Result 1 also stops the loop; if it comes on a frame whose index is not 0, resBean
			// keeps only that frame's own list.
			if (resBean.getResult() == 1)
				isEnd = true;
		} else
			isEnd = true;

		// 校验数据
		recCheckCode(dis);
	}

	/**
	 * 
	 * 组装所需要发送的数据
	 * 
	 * @param dos
	 * 
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos) throws IOException {
		// 封装发送数据

		String sSend = "{}";
		// 计算要发送数据的大小
		short size = countBodySize(sSend);
		// 发送头文件
		sendHeader(dos, iTaskCode20037, size);
		// 发送数据包体
		dos.write(sSend.getBytes("UTF-8"));
		// 校验码
		sendCheckCoded(dos, sSend.getBytes("UTF-8"));
	}
}

/*
 * Requests a paged list with task code 20034 and gathers the pages into one result. reqGroupInfo
 * calls recProt, which clears groupInfos and isEnd, sends an empty JSON object and then loops over
 * recDis. Each recDis call reads one frame, logs it with a shared counter and appends that page's
 * list. The loop stops on index 0, on result 1, or on a blank body. On the index-0 page, the final
 * resBean gets the whole accumulated list.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.res.LiqueurGroupInfoBean;
import cn.net.valsavik.prot.handset.bean.res.Prot20034ResBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class Prot20034ReqLiqueurGroupInfo extends ProtBase {

	/**
	 * Only reassigned when a non-blank page arrives. If the very first body is blank, it keeps the
	 * bean from an earlier request.
	 */
	private Prot20034ResBean resBean;
	private final short iTaskCode20034 = 20034;
	/**
	 * Static and therefore shared by all instances. It counts received frames only for the log
	 * prefix.
	 */
	static int cTest = 0;
	/**
	 * Both fields are started anew by each request.
	 */
	private List<LiqueurGroupInfoBean> groupInfos = new ArrayList<LiqueurGroupInfoBean>();
	private boolean isEnd = false;
	private Gson gson;

	public Prot20034ReqLiqueurGroupInfo() {
		gson = new Gson();
	}

	public Prot20034ResBean getResBean() {
		return resBean;
	}

	public void reqGroupInfo(SocketCreate socketCreate) throws IOException {
		recProt(socketCreate.getSocket(), socketCreate.getDos(),
				socketCreate.getDis());
	}

	private void recProt(Socket socket, DataOutputStream out,
			DataInputStream in) throws IOException {
		isEnd = false;
		groupInfos = new ArrayList<LiqueurGroupInfoBean>();

		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode20034, "开始请求火车车站列表");
			sendProt(out);
		}
		if (socket.isConnected() && !socket.isInputShutdown()) {
			// Read pages until the last one (index 0), an error result or an empty body
			while (!isEnd)
				recDis(in);
		}

	}

	private void recDis(DataInputStream in) throws IOException {
		debugLog(iTaskCode20034, cTest++ + "获取接收的数据");
		this.recHeader(in);
		// Each page's body length is its recorded size minus two.
		int bodySize = getiRecBodySize() - 2;
		String mJson = getUTF8(in, bodySize);
		debugLog(iTaskCode20034, mJson);

		if (!StrUtils.isEmpty(mJson)) {
			resBean = gson.fromJson(mJson, Prot20034ResBean.class);
			// A page with a null list contributes nothing, but its index and result are still
			// checked.
			if (resBean.getList() != null) {
				groupInfos.addAll(resBean.getList());
			}

			// With pages at index 1 then 0 holding 5 and 3 groups, groupInfos reaches 8. That list
			// then replaces the last page's 3.
			if (resBean.getIndex() == 0) {
				resBean.setList(groupInfos);
				isEnd = true;
			}
			// Result 1 ends reading at once. If that page's index is not 0, resBean keeps only its
			// own list.
			if (resBean.getResult() == 1) {
				isEnd = true;
			}
		} else {
			isEnd = true;
		}

		// Read after every page so the next loop pass begins at a header.
		this.recCheckCode(in);
	}

	private void sendProt(DataOutputStream out) throws IOException {
		// The request sends no parameters, just an empty JSON object.
		String body = "{}";
		short iMessageLen = countBodySize(body);
		sendHeader(out, iTaskCode20034, iMessageLen);
		out.write(body.getBytes("UTF-8"));
		sendCheckCoded(out, body.getBytes("UTF-8"));
	}

}

/*
 * Requests a list with task code 20031 and collects it over one or more reply frames.
 * reqYthOrderList calls recProt, which resets the accumulator, sends an empty JSON object as the
 * request body and then calls recDis repeatedly. Each recDis reads one frame and appends that
 * page's list to orderBeans. It sets isEnd on the page with index 0, on a result of 1, or on an
 * empty body. resBean ends up as the last page parsed, and on the index-0 page its list is
 * replaced by the full accumulation.
 */
package cn.net.valsavik.prot.handset.newProt;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.res.Prot20031ResBean;
import cn.net.valsavik.prot.handset.bean.res.YthOrderBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class Prot20031ReqYthOrderList extends ProtBase {

	/**
	 * Not reset per request. If the first body is empty, getResBean still returns the previous
	 * request's bean.
	 */
	private Prot20031ResBean resBean;
	private final short iTaskCode20031 = 20031;

	/**
	 * Both fields are started anew by each request.
	 */
	private List<YthOrderBean> orderBeans = new ArrayList<YthOrderBean>();
	private boolean isEnd = false;
	private Gson gson;

	public Prot20031ReqYthOrderList() {
		gson = new Gson();
	}

	public Prot20031ResBean getResBean() {
		return resBean;
	}

	public void reqYthOrderList(SocketCreate socketCreate) throws IOException {
		recProt(socketCreate.getSocket(), socketCreate.getDos(),
				socketCreate.getDis());
	}

	private void recProt(Socket socket, DataOutputStream out,
			DataInputStream in) throws IOException {
		isEnd = false;
		orderBeans = new ArrayList<YthOrderBean>();

		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode20031, "开始请求未发货订单信息 列表");
			sendProt(out);
		}
		if (socket.isConnected() && !socket.isInputShutdown()) {
			// Read pages until the last one (index 0), an error result or an empty body
			while (!isEnd)
				recDis(in);
		}
	}

	private void recDis(DataInputStream in) throws IOException {
		this.recHeader(in);
		int bodySize = getiRecBodySize() - 2;
		String mJson = getUTF8(in, bodySize);
		debugLog(iTaskCode20031, mJson);
		if (!StrUtils.isEmpty(mJson)) {
			resBean = gson.fromJson(mJson, Prot20031ResBean.class);
			// A page whose list is null adds nothing but can still end the loop through its index
			// or result.
			final List<YthOrderBean> beans = resBean.getList();
			if (beans != null) {
				orderBeans.addAll(beans);
			}
			// For pages with index 2, 1, then 0 carrying 3, 4 and 2 orders, orderBeans reaches 9.
			// The index-0 page's list is then swapped for those 9 entries.
			if (resBean.getIndex() == 0) {
				resBean.setList(orderBeans);
				isEnd = true;
			}
			// A result of 1 stops reading even on a non-final page. In that case resBean keeps
			// only that page's own list, not the accumulated one.
			if (resBean.getResult() == 1) {
				isEnd = true;
			}
		} else {
			isEnd = true;
		}

		// The check code is read after every page, so the next loop pass starts at a fresh header.
		this.recCheckCode(in);
	}

	private void sendProt(DataOutputStream out) throws IOException {
		// The request carries no fields, only an empty JSON object.
		String body = "{}";
		short iMessageLen = countBodySize(body);
		sendHeader(out, iTaskCode20031, iMessageLen);

		out.write(body.getBytes("UTF-8"));
		sendCheckCoded(out, body.getBytes("UTF-8"));
	}
}

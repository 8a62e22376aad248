/*
 * Requests a product list over an already open socket and gathers a reply that may arrive as
 * several packets. dealProductList hands the socket and its streams to recProt, which resets the
 * per-call state, sends one JSON request frame and then reads reply frames until one of them ends
 * the exchange. Each reply's products are appended to the shared products list. A packet with pack
 * number 0 ends reading and gets the full list; a result of 1 or an empty body also ends reading.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.bean.req.Prot10016ProductBean;
import cn.net.valsavik.prot.handset.bean.Prot10016ProList;
import cn.net.valsavik.prot.handset.bean.Prot10016ResBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class Prot10016ProlistHandset extends ProtBase {

	private final short iTaskCode10016 = 10016;
	// 接口返回的数据
	private Prot10016ResBean productResult;
	// 产品列表
	private List<Prot10016ProList> products = new ArrayList<>();
	/**
	 * Set by recJsonData when a reply ends the exchange; recProt keeps reading frames until it is
	 * true.
	 */
	private boolean isEnd = false;
	private Gson gson = new Gson();

	public Prot10016ResBean getProductResult() {
		return productResult;
	}

	public void setProductResult(Prot10016ResBean productResult) {
		this.productResult = productResult;
	}

	public List<Prot10016ProList> getProducts() {
		return products;
	}

	public void setProducts(List<Prot10016ProList> products) {
		this.products = products;
	}

	public void dealProductList(SocketCreate socketCreate, Prot10016ProductBean sendBean) throws IOException {
		recProt(socketCreate.getSocket(), socketCreate.getDos(), socketCreate.getDis(), sendBean);
	}

	private void recProt(Socket socket, DataOutputStream dos, DataInputStream dis, Prot10016ProductBean sendBean)
			throws IOException {
		// Reset first so that a reused instance reads again, and gathers a fresh list instead of
		// adding to the items from an earlier call.
		isEnd = false;
		products = new ArrayList<>();
		if (socket.isConnected() && !socket.isOutputShutdown()) {
			debugLog(iTaskCode10016, "开始请求产品列表");
			sendProt(dos, sendBean);
		}
		// The input side is checked on its own, so a reply is still read even if the request could
		// not be sent.
		if (socket.isConnected() && !socket.isInputShutdown()) {
			while (true) {
				if (isEnd) {
					break;
				}
				recJsonData(dis);
			}
		}
	}

	private void sendProt(DataOutputStream dos, Prot10016ProductBean sendBean) throws IOException {
		String jsonStr = gson.toJson(sendBean).toString();
		short bodyLen = countBodySize(jsonStr);
		sendHeader(dos, iTaskCode10016, bodyLen);
		dos.write(jsonStr.getBytes("UTF-8"));
		sendCheckCoded(dos, jsonStr.getBytes("UTF-8"));
	}


	// 获取产品列表
	private void recJsonData(DataInputStream dis) throws IOException {
		// 获取接收到的数据
		recHeader(dis);
		// Reads the body size from the header just received, less two bytes; recCheckCode at the
		// end reads what follows the string.
		int len = getiRecBodySize() - 2;
		String recStr = getUTF8(dis, len);
		debugLog(iTaskCode10016, recStr);
		if (!StrUtils.isEmpty(recStr)) {
			productResult = gson.fromJson(recStr, Prot10016ResBean.class);
			// 拼接产品列表
			if (productResult.getProducts() != null) {
				products.addAll(productResult.getProducts());
			}
			// Pack number 0 marks the final packet. Only then is the combined list placed on
			// productResult, so getProductResult().getProducts() holds the items of every packet,
			// not just the last one.
			if (productResult.getCurrPackNo() == 0) {
				productResult.setProducts(products);
				isEnd = true;
			}
			// A result of 1 also stops reading. If the packet's pack number is not 0,
			// productResult keeps only that packet's own products.
			if (productResult.getResult() == 1) {
				isEnd = true;
			}
		} else {
			// An empty body ends the loop and leaves productResult as the last parsed packet, or
			// null if none was parsed.
			isEnd = true;
		}
		// 获取校验码
		recCheckCode(dis);
	}

}

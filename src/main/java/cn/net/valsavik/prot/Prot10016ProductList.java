/*
 * Fetches a product list under task code 10016 that may come back as several reply frames after
 * one request. recProt sends the request once and then calls recDis repeatedly. Each call reads
 * one frame, appends that frame's products to the shared list and decides through isEnd whether to
 * stop. When a frame reports a pack count of zero, the merged list is placed into that frame's
 * result bean, which getProductResult returns.
 */
package cn.net.valsavik.prot;

import cn.net.valsavik.prot.bean.req.Prot10016ProductBean;
import cn.net.valsavik.prot.bean.res.Prot10016ProductResultInfo;
import cn.net.valsavik.prot.bean.res.Prot10016ResultBean;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the product list in several packets for one request. Each request starts isEnd and
 * products anew.
 */
public class Prot10016ProductList extends ProtBase {
	// 初始化查询协议代码
	private final short iTaskCode10016;
	private Gson gson;
	public Prot10016ProductList(){
		iTaskCode10016 = 10016;
		products = new ArrayList<Prot10016ProductResultInfo>();
		isEnd = false;
		gson = new Gson();
	}
	
	private short iResult;
	private Prot10016ResultBean productResult;
	public Prot10016ResultBean getProductResult(){return productResult;};
	
	/**
	 * Static, so this counter is shared by every instance and across requests; it only numbers
	 * frames in the debug log.
	 */
	static int cTest = 0;
	public void dealProductList(SocketCreate socketCreate,Prot10016ProductBean productBean) throws IOException{
		recProt(socketCreate.getSocket(),socketCreate.getDos(),socketCreate.getDis(),productBean);	
	}
	
	private List<Prot10016ProductResultInfo> products;
	private boolean isEnd;
	
	private void recProt(Socket socket,DataOutputStream out,DataInputStream in,Prot10016ProductBean productBean) throws IOException {
		isEnd = false;
		products = new ArrayList<Prot10016ProductResultInfo>();
		//发送协议数据
		if(socket.isConnected()&&!socket.isOutputShutdown()){
			debugLog(iTaskCode10016, "开始请求产品列表");
			sendProt(out, productBean);
		}
		// 获取接受的数据（分包接收，直到结束）
		if(socket.isConnected()&&!socket.isInputShutdown()){
			// The loop has no limit of its own. It stops on isEnd or when an IOException or a Gson
			// parse error escapes recDis.
			while(!isEnd){
				recDis(in);
			}
		}
	}
	/**
	 * 获取接受的数据
	 * @param in
	 * @throws IOException
	 */
	private void recDis(DataInputStream in) throws IOException{
		debugLog(iTaskCode10016, cTest++ +"获取接收的数据");
		// 接收响应头部
		recHeader(in);
		// 获取接收Body的内容
		int length = getiRecBodySize() - 2;
		String data = getUTF8(in, length);
		// 记录响应数据
		debugLog(iTaskCode10016, data);
		if(!StrUtils.isEmpty(data)){// 获取响应结果
			productResult = gson.fromJson(data, Prot10016ResultBean.class);
			if(productResult.getProducts()!=null){
				products.addAll(productResult.getProducts());
			}
			// For example, frames with pack counts 2, 1 and 0 carrying 10, 10 and 5 products build
			// a list of 25, which replaces the third frame's own 5 before the loop ends.
			if(productResult.getCurrPackCount()==0){
				productResult.setProducts(products);
				isEnd = true;
			}
			// A result of 1 also ends the loop, but unless the pack count is also 0, the bean
			// keeps only that frame's products.
			if(productResult.getResult()==1){
				isEnd = true;
			}
		}else{
			isEnd = true;
		}
		// 检查校验码的合法性
		recCheckCode(in);
	}
	/**
	 * 发送协议数据
	 * @param out
	 * @param productBean
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream out,Prot10016ProductBean productBean) throws IOException{
		// 将请求转换为JSON
		String json = gson.toJson(productBean).toString();
		// 获取Body部分的长度
		short iLength = countBodySize(json);
		// 发送头部
		sendHeader(out, iTaskCode10016, iLength);
		// 发送Body
		out.write(json.getBytes("UTF-8"));
		// 发送校验码
		sendCheckCoded(out, json.getBytes("UTF-8"));
	}

}

/*
 * Sends a Prot10020ReqBean16 under task code 10020 and reads one reply frame whose JSON body may
 * be either a single object or an array. recDis picks the parse path from the body's first and
 * last characters. Either way it stores a single Prot10020ResBean16, which getProductInfoResult
 * returns.
 */
package cn.net.valsavik.prot;

import cn.net.valsavik.prot.bean.req.Prot10020ReqBean16;
import cn.net.valsavik.prot.bean.res.Prot10020ResBean16;
import cn.net.valsavik.prot.utils.StrUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.Socket;
import java.util.List;

public class Prot10020ProductDesc16 extends ProtBase {
	// 初始化查询协议代码
	private final short iTaskCode10020;
	private Gson gson;
	public Prot10020ProductDesc16(){
		iTaskCode10020 = 10020;
		gson = new Gson();
	}
	
	private short iResult;
	private Prot10020ResBean16 productInfoResult;
	public Prot10020ResBean16 getProductInfoResult(){return productInfoResult;};
	
	public void dealProductInfo(SocketCreate socketCreate,Prot10020ReqBean16 reqBean) throws IOException{
		recProt(socketCreate.getSocket(),socketCreate.getDos(),socketCreate.getDis(),reqBean);
	}
	private void recProt(Socket socket,DataOutputStream out,DataInputStream in,Prot10020ReqBean16 reqBean) throws IOException {
		//发送协议数据
		if(socket.isConnected()&&!socket.isOutputShutdown()){
			debugLog(iTaskCode10020, "开始请求产品列表");
			sendProt(out, reqBean);
		}
		// 获取接受的数据
		if(socket.isConnected()&&!socket.isInputShutdown()){
			recDis(in);
		}
	}
	/**
	 * 获取接受的数据
	 * @param in
	 * @throws IOException
	 */
	private void recDis(DataInputStream in) throws IOException{
		debugLog(iTaskCode10020, "获取接收的数据");
		// 接收响应头部
		recHeader(in);
		// 获取接收Body的内容
		int length = getiRecBodySize() - 2;
		String data = getUTF8(in, length);
		// 记录响应数据
		debugLog(iTaskCode10020, data);
		if(!StrUtils.isEmpty(data)){// 获取响应结果，可能是对象或数组
			// Either condition selects the object path: text that starts with { or ends with } is
			// read as one object. Anything else is treated as a JSON array.
			if(data.startsWith("{")||data.endsWith("}")){
				productInfoResult = gson.fromJson(data, Prot10020ResBean16.class);
			}else{
				// TypeToken keeps the generic List element type, so Gson builds Prot10020ResBean16
				// items instead of untyped maps.
				Type type = new TypeToken<List<Prot10020ResBean16>>(){}.getType();
				List<Prot10020ResBean16> resList = gson.fromJson(data, type);
				// Only the first array element is kept, and its result is set to 0. For [{…},{…}]
				// the second item is dropped, and an empty or null array leaves productInfoResult
				// unchanged.
				if(resList!=null&&resList.size()>0){
					productInfoResult = resList.get(0);
					productInfoResult.setResult(0);
				}
			}
			
		}
		// 检查校验码的合法性
		recCheckCode(in);
	}
	/**
	 * 发送协议数据
	 * @param out
	 * @param reqBean
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream out,Prot10020ReqBean16 reqBean) throws IOException{
		// 将请求转换为JSON
		String json = gson.toJson(reqBean).toString();
		// 获取Body部分的长度
		short iLength = countBodySize(json);
		// 发送头部
		sendHeader(out, iTaskCode10020, iLength);
		// 发送Body
		out.write(json.getBytes("UTF-8"));
		// 发送校验码
		sendCheckCoded(out, json.getBytes("UTF-8"));
	}

}

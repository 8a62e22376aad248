/*
 * Sends a list of label strings as task 37 and keeps the server's JSON reply. dealProt sends
 * {"labels":[...]} and reads the reply into rJson and the success flag. getReturnedBean then turns
 * that JSON into a Prot37ReturnedBean, or returns null if the reply failed or was empty.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot37ReturnedBean;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

/** 37  空载或回程车辆回厂接口		 */
public class Prot37CarReturned extends ProtBase {

	/** 37  空载或回程车辆回厂接收json */
	private String rJson;
	private final short iTaskCode37 = 37; 
	
	public void dealProt(SocketCreate socketCreate, String[] labels) throws IOException {
		Gson gson = new Gson();
		Map<String, Object> map = new HashMap<String, Object>();
		// Gson writes the array as a JSON array, so labels {"a","b"} become {"labels":["a","b"]}.
		// An empty array gives "labels":[].
		map.put("labels", labels);
		
		String sJson = gson.toJson(map);
		sendProt(socketCreate.getDos(), iTaskCode37, sJson);
		recProt(socketCreate.getDis(), iTaskCode37);
	}
	
	public String getJson(){
		return rJson;
	}
	
	// 1.空载或回程车辆回厂接口
	public Prot37ReturnedBean getReturnedBean(){
		Gson gson = null;
		Prot37ReturnedBean bean = null;
		
		// rJson is not cleared between calls, so this isSuccess test keeps an earlier call's JSON
		// from being parsed after a later failure.
		if (rJson != null && !rJson.isEmpty() && isSuccess()) {
	        gson = new Gson();
	        bean = gson.fromJson(rJson, Prot37ReturnedBean.class);
		}
		
		return bean;
	}

	private void recProt(DataInputStream dis, short iTaskCode) throws IOException {
		recHeader(dis);
		// 判断所接收的consult类型
		if (isTaskCode(iTaskCode)) {
			// 成功
			setSuccess(true);
			
			// The body size includes the two-byte check code, so a body size of 30 means 28 bytes
			// of JSON.
			int bdLen = getiRecBodySize() - 2;// body去掉checkcode剩下的长度			
			rJson = getUTF8(dis, bdLen); // json数据
			
			recCheckCode(dis);
		} else {
			// 非成功
			setSuccess(false);
			// 判断是否返回为错误代号
			if (isFFFF()) {
				recFFFF(dis, iTaskCode);
			}
		}
	}

	private void sendProt(DataOutputStream dos, short iTaskCode, String json) throws SocketTimeoutException, IOException {
		byte sendJsons[] = string2bytes(json);
		short iBodySize = countBodySize(sendJsons);
		sendHeader(dos,iTaskCode,iBodySize);
		dos.write(sendJsons);
		
		sendCheckCode(dos);	
	}
	
}

/*
 * Requests one vehicle's details by car number (task 36) and keeps the JSON reply. dealProt writes
 * the request and reads the reply, which sets rJson and the success flag. getCarInfo and getJson
 * give meaningful results only after that call.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.bean.Prot36CarInfoBean;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

/** 36  获取车辆数据详细信息	 */
public class Prot36CarGetInfo extends ProtBase {

	/** 36  获取车辆数据详细信息接收json */
	private String rJson;
	private final short iTaskCode36 = 36; 
	private final int noCarNoErrCode = 65462; // 没有车牌号
	
	public void dealProt(SocketCreate socketCreate, String car_no) throws IOException {
		// Gson quotes and escapes the car number, so ab"c goes out as "ab\"c". A null car_no
		// becomes the text null inside quotes.
		String sJson = "{\"car_no\": "+ new Gson().toJson(String.valueOf(car_no)) +"}"; // 车牌号
		sendProt(socketCreate.getDos(), iTaskCode36, sJson);
		recProt(socketCreate.getDis(), iTaskCode36);
	}
	
	public boolean isNoCarNoErrCode(){
		return noCarNoErrCode == getiRecErrcode();
	}
	
	public String getJson(){
		return rJson;
	}
	
	// 1.获取车辆数据详细信息
	public Prot36CarInfoBean getCarInfo(){
		Gson gson = null;
		Prot36CarInfoBean bean = null;
		
		// rJson is never cleared, so the isSuccess test keeps JSON left from an earlier successful
		// call from being parsed after a later failed one.
		if (rJson != null && !rJson.isEmpty() && isSuccess()) {
	        gson = new Gson();
	        bean = gson.fromJson(rJson, Prot36CarInfoBean.class);
		}
		
		return bean;
	}
	
	private void recProt(DataInputStream dis, short iTaskCode) throws IOException {
		recHeader(dis);
		// 判断所接收的consult类型
		if (isTaskCode(iTaskCode)) {
			// 成功
			setSuccess(true);
			
			// Example: a body size of 50 leaves 48 bytes of UTF-8 JSON before the two-byte check
			// code.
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

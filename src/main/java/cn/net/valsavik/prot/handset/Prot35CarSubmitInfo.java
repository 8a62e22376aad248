/*
 * Sends task 35, a JSON object built from car number, engine number, VIN, label id and the
 * connection's company id, and then reads the reply through recFFFF. No reply body is kept, so
 * callers see the outcome only through state the base class sets while reading.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

/** 35  车辆信息录入接口	 */
public class Prot35CarSubmitInfo extends ProtBase {
	private final short iTaskCode35 = 35; 

	public void dealProt(SocketCreate socketCreate, String car_no, String engine_no, String vin, String label_id) throws IOException {
		Gson gson=new Gson();
		// HashMap has no fixed key order, so the order of keys in the JSON text can vary between
		// runs.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("car_no", car_no);
		map.put("engine_no", engine_no);
		map.put("vin", vin);
		map.put("company_id", socketCreate.getiCompanyId());
		map.put("label_id", label_id);
		
		String sJson = gson.toJson(map);
		sendProt(socketCreate.getDos(), iTaskCode35, sJson);
		recProt(socketCreate.getDis(), iTaskCode35);
	}
	
	private void recProt(DataInputStream dis,short iTaskCode) throws IOException {
		recHeader(dis);
		recFFFF(dis,iTaskCode);
	}
	
	private void sendProt(DataOutputStream dos, short iTaskCode, String sJson) throws SocketTimeoutException, IOException {
		// The outgoing JSON is passed to errLog before it is encoded and written.
		errLog(iTaskCode, sJson);
		byte sendJsons[] = string2bytes(sJson);
		short iBodySize = countBodySize(sendJsons);
		sendHeader(dos,iTaskCode,iBodySize);		
		dos.write(sendJsons);
		
		sendCheckCode(dos);	
	}
}

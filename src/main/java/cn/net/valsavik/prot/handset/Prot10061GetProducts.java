/*
 * Downloads a product list from the server in several packets. One request carrying the device id
 * is sent under task code 2002, then packets are read in a loop until the running record count
 * reaches the total the server reports. dealProductList hands each packet to a CallBack as a list
 * of maps; dealProductList_V2 hands it to a CallBack_V2 as Product objects and reports a server
 * error to errData. Both public entries copy the task index from the SocketCreate into
 * iSendTaskIndex before sending, and the last packet's JSON is kept in jsonData.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Product;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Prot10061GetProducts extends ProtBase {
	public static final int HANDSET_NO_PRODUCT = 65519;
	public static final int HANDSET_DEVICE_ID_INVALID = 65520;
	public static final String id = "id";
	public static final String name = "name";
	public static final String cType = "cType";
	public static final String model = "model";

	public interface CallBack {
		void updateData(List<Map<String, String>> datas, int iTotalCount, int iCurrentRecCount);

	}

	/**
	 * Set by the public dealProductList before any packet is read; the receive loop calls it with
	 * no null check.
	 */
	public CallBack callBack;

	public interface CallBack_V2 {
		void okData(List<Product> products, int iTotalCount, int iCurrentRecCount);

		void errData(String errData, int iErrResult);
	}

	private final short iTaskCode2002;
	private boolean isPackage = false;
	private String jsonData = "";

	public Prot10061GetProducts() {
		super();
		iTaskCode2002 = 2002;
	}

	/**
	 * 
	 * @param dos
	 * @param dis
	 * @param DeviceId
	 * @param iTaskCode
	 * @throws IOException
	 */
	private void dealProductList(DataOutputStream dos, DataInputStream dis, long DeviceId, short iTaskCode)
			throws IOException {
		sendProt(dos, DeviceId, iTaskCode);
		int iTotalCount = 0;
		int iCurrPackCount = 0;
		int iCurrPackNo = 0;
		int iCurrentRecCount = 0; // 当前已经接收的数量
		long totalBodySize = 0;
		while (true) {
			recHeader(dis);
			// A header with a different task code marks an error reply: recFFFF reads it, the
			// error code goes into the logged message, and the download stops.
			if (!isTaskCode(iTaskCode)) {
				recFFFF(dis, iTaskCode);
				String ret = "下载异常(" + getiRecErrcode() + ")";
				if (getiRecErrcode() == HANDSET_NO_PRODUCT) {
					ret = "无产品列表";
				}
				errLog(iTaskCode, ret);
				break;
			} else {
				// Each data packet starts with a 4-byte total record count, a 2-byte count of
				// records in this packet and a 2-byte packet number; the shorts are read signed.
				iTotalCount = dis.readInt();
				iCurrPackCount = dis.readShort();
				iCurrPackNo = dis.readShort();
				iCurrentRecCount += iCurrPackCount;
				int bodySize = getiRecBodySize();
				// The JSON length is the body size minus these 8 bytes and the 2-byte check code,
				// so 210 gives 200 bytes; a negative length aborts with an IOException.
				int bufferLength = bodySize - 4 - 2 - 2 - 2;
				if (bufferLength < 0) {
					throw new IOException("包体长度异常(" + bodySize + ")");
				}
				byte[] buffer = new byte[bufferLength];
				totalBodySize += bufferLength;
				for (int i = 0; i < bufferLength; i++) {
					buffer[i] = dis.readByte();
				}
				jsonData = new String(buffer, "utf-8");
				recCheckCode(dis);
				List<Map<String, String>> result = parseProductJson(jsonData, iTaskCode, iCurrPackNo);

				// When isPackage is set, both counts are reduced by one before they reach the
				// callback and the stop test.
				if (isPackage) {
					iTotalCount--;
					iCurrentRecCount--;
				}
				callBack.updateData(result, iTotalCount, iCurrentRecCount);
				// A 10 ms pause follows each packet; an interruption is only printed and the loop
				// goes on.
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// With a total of 25 sent as packets of 10, 10 and 5, the loop stops after the
				// third; a total of 0 stops it after the first packet.
				if (iTotalCount <= iCurrentRecCount) {
					break;
				}
			}
		}
	}

	/**
	 * 
	 * @param dos
	 * @param dis
	 * @param DeviceId
	 * @param iTaskCode
	 * @param callBack_V2
	 * @throws IOException
	 */
	private void dealProductList_V2(DataOutputStream dos, DataInputStream dis, long DeviceId, short iTaskCode,
			CallBack_V2 callBack_V2) throws IOException {
		sendProt(dos, DeviceId, iTaskCode);
		int iTotalCount = 0;
		int iCurrPackCount = 0;
		int iCurrPackNo = 0;
		int iCurrentRecCount = 0; // 当前已经接收的数量
		long totalBodySize = 0;
		while (true) {
			recHeader(dis);
			if (!isTaskCode(iTaskCode)) {
				recFFFF(dis, iTaskCode);
				String ret = "下载异常(" + getiRecErrcode() + ")";
				if (getiRecErrcode() == HANDSET_NO_PRODUCT) {
					ret = "无产品列表";
				}
				errLog(iTaskCode, ret);
				// Unlike the map version, the error text and code are also passed to the caller.
				callBack_V2.errData(ret, getiRecErrcode());
				break;
			} else {
				iTotalCount = dis.readInt();
				iCurrPackCount = dis.readShort();
				iCurrPackNo = dis.readShort();
				iCurrentRecCount += iCurrPackCount;
				int bodySize = getiRecBodySize();
				int bufferLength = bodySize - 4 - 2 - 2 - 2;
				if (bufferLength < 0) {
					throw new IOException("包体长度异常(" + bodySize + ")");
				}
				byte[] buffer = new byte[bufferLength];
				totalBodySize += bufferLength;
				for (int i = 0; i < bufferLength; i++) {
					buffer[i] = dis.readByte();
				}
				jsonData = new String(buffer, "utf-8");
				recCheckCode(dis);
				List<Product> result = parseProductJson_V2(jsonData);
				if (isPackage) {
					iTotalCount--;
					iCurrentRecCount--;
				}
				callBack_V2.okData(result, iTotalCount, iCurrentRecCount);
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (iTotalCount <= iCurrentRecCount) {
					break;
				}
			}
		}
	}

	/**
	 * 发送 查询产品列表
	 * 
	 * @param dos
	 * @param DeviceId
	 * @param iTaskCode
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos, long DeviceId, short iTaskCode) throws IOException {
		// The request body is just the 8-byte device id, followed by the check code.
		short bodySize = countBodySize(DeviceId);
		sendHeader(dos, iTaskCode, bodySize);
		dos.writeLong(DeviceId);
		sendCheckCode(dos);
	}

	public List<Map<String, String>> parseProductJson(String jsonData, short parseModel, int iCurrPackNo) {
		List<Map<String, String>> datas = new ArrayList<Map<String, String>>();

		return datas;
	}

	/**
	 * The JSON must be an array; each element is mapped to one Product in order, and a value that
	 * is not an array makes getAsJsonArray throw.
	 */
	private List<Product> parseProductJson_V2(String jsonData) {
		List<Product> datas = new ArrayList<Product>();

		Gson gson = new Gson();
		JsonParser parser = new JsonParser();
		JsonElement el = parser.parse(jsonData);
		JsonArray jsonArray = null;
		jsonArray = el.getAsJsonArray();
		int size = jsonArray.size();

		for (int i = 0; i < size; i++) {
			JsonElement jsonElement = jsonArray.get(i);
			Product product = gson.fromJson(jsonElement, Product.class);
			datas.add(product);

		}
		return datas;

	}

	public void dealProductList(SocketCreate create, long iDeviceId, CallBack callBack) throws IOException {
		super.iSendTaskIndex = create.getiTaskIndex();
		this.callBack = callBack;

		dealProductList(create.getDos(), create.getDis(), iDeviceId, iTaskCode2002);
	}

	public void dealProductList_V2(SocketCreate create, CallBack_V2 callBack) throws IOException {
		super.iSendTaskIndex = create.getiTaskIndex();
		dealProductList_V2(create.getDos(), create.getDis(), create.getiDeviceId(), iTaskCode2002, callBack);
	}

	public String getJsonData() {
		return jsonData;
	}

}

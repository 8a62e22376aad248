/*
 * Sends a label with an up or down type and collects a reply that may span several packets. Task 9
 * gathers label numbers into list9, while task 901 joins the packets' bytes into one UTF-8 JSON
 * string that getList901 parses into a list of string maps. Each reply header carries a sub-index,
 * and reading goes on until it is zero or below, so one call consumes the whole series. Success is
 * decided only after the loop, from the collected data.
 */
package cn.net.valsavik.prot;

import cn.net.valsavik.prot.utils.JsonToMap;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Prot09UpDown extends ProtBase {
	protected final short iTaskCode9 = 9;
	protected final short iTaskCode901 = 901;
	protected final short typeUP = 1;
	protected final short typeDOWN = 2;
	private List<Long> list9;  // labels returned by task 9
	private List<Map<String, String>> list901;	// 清码与产品的对应关系
	private String jsonData;  // 901的数据是json串
	
	public static final String	kName = "name";
	public static final String	kLabelID = "labelID";
	public static final String	kProductID = "productID";

	public Prot09UpDown() {

	}

	public void deal9UpDown(SocketCreate socketCreate, short shType) throws IOException {
		iSendTaskIndex = socketCreate.getiTaskIndex();
		recProt(socketCreate.getDis(), socketCreate.getDos(), iTaskCode9, socketCreate.getiLabel(), shType);
	}
	
	/**
	 * Same as the first overload, but with a caller-given label instead of the connection's own.
	 */
	public void deal9UpDown(SocketCreate socketCreate, long labelId, short shType) throws IOException {
		iSendTaskIndex = socketCreate.getiTaskIndex();
		recProt(socketCreate.getDis(), socketCreate.getDos(), iTaskCode9, labelId, shType);
	}
	
	public void deal9Up(SocketCreate socketCreate) throws IOException {
		iSendTaskIndex = socketCreate.getiTaskIndex();
		recProt(socketCreate.getDis(), socketCreate.getDos(), iTaskCode9, socketCreate.getiLabel(), typeUP);
	}
	
	public void deal9Down(SocketCreate socketCreate) throws IOException {
		iSendTaskIndex = socketCreate.getiTaskIndex();
		recProt(socketCreate.getDis(), socketCreate.getDos(), iTaskCode9, socketCreate.getiLabel(), typeDOWN);
	}
	
	/**
	 * 通过901获取标签对应的产品信息。服务器返回的结果为json串
	 * @param socketCreate
	 * @throws IOException
	 */
	public void deal901UpDown(SocketCreate socketCreate) throws IOException {
		iSendTaskIndex = socketCreate.getiTaskIndex();
		// Task 901 is sent with the download type.
		recProt(socketCreate.getDis(), socketCreate.getDos(), iTaskCode901, socketCreate.getiLabel(), typeDOWN);
	}
	public List<Long> getList9() {
		return list9;
	}
	/**
	 * Re-parses jsonData into the same list object on each call; it must follow deal901UpDown,
	 * which creates list901.
	 */
	public List<Map<String, String>> getList901() {
		list901.clear();
		list901.addAll(parseJson(jsonData));
		return list901;
	}

	
	protected void sendProt(DataOutputStream dos, short iTaskCode, long iLabel, short iType) throws IOException {
		short iBodySize = countBodySize(iLabel, iType);
		sendHeader(dos, iTaskCode, iBodySize);
		sendiLabel(dos, iLabel);
		// type = 2，下载； type=1，上传；
		dos.writeShort(iType);
		sendCheckCode(dos);
	}

	protected void recProt(DataInputStream dis, DataOutputStream dos, short iTaskCode, long label, short shType)
			throws IOException {
		sendProt(dos, iTaskCode, label,shType);
		// Only the list of the requested task is reset, so results held for the other task
		// survive.
		if (iTaskCode == iTaskCode9) {
			list9 = new ArrayList<Long>();
		}else if (iTaskCode == iTaskCode901){
			list901 = new ArrayList<Map<String, String>>();
			jsonData = null;
		}
		ByteArrayOutputStream json901 = new ByteArrayOutputStream();
		do {
			recHeader(dis);
			debugLog(iTaskCode, toStringRecHeader());
			// The branch is chosen from the reply header's task code.
			if (isTaskCode(iTaskCode9)) {
				// Labels are eight bytes each after the two trailing bytes are set aside; a body
				// of 26 bytes gives (26 - 2) / 8 = 3 labels.
				int size = (getiRecBodySize() - 2) / 8;
				for (int i = 0; i < size; i++) {
					long recLabel = reciLabel(dis);
					if (recLabel == 0) {
						list9.add((long)0);
					} else {
						list9.add(recLabel);
					}
				}
				recCheckCode(dis);
				// A sub-index of zero or less marks the last packet of the series.
				if (this.getiRecTaskSubIndex() <= 0) {
					break;
				}
			} else if (isTaskCode(iTaskCode901)) {
				int iLength = getiRecBodySize() - 2;
				// An empty body ends the series as a failure, but the check code is still read so
				// the packet is fully consumed.
				if (iLength <= 0) {
					setSuccess(false);
					recCheckCode(dis);
					break;
				}
				byte[] jsons = this.recString(dis,iLength);
				recCheckCode(dis);
				// The packets' bytes are joined, so a character split across two packets stays whole.
				json901.write(jsons);
				// Rebuilt from all bytes received so far after every packet, so jsonData is
				// complete only once the last packet is in.
				this.jsonData = new String(json901.toByteArray(),"utf-8");
				if (this.getiRecTaskSubIndex() <= 0) {
					break;
				}
	
			} else {
				recFFFF(dis, iTaskCode);
				break;
			}
			try {
				// A 5 ms pause between packets; an interrupt is printed and reading continues.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (getiRecTaskSubIndex() > 0);

		if (iTaskCode == iTaskCode901) {
			// Task 901 succeeds only if the joined JSON parses to at least one map.
			if (parseJson(jsonData).size() > 0) {
				setSuccess(true);
			} else {
				setSuccess(false);
			}
		} else if (iTaskCode == iTaskCode9) {
			// Task 9 fails on an empty list or when the first label is zero, for example a reply
			// holding only label 0.
			if (list9.size() == 0 || list9.get(0) == 0) {
				setSuccess(false);
			} else {
				setSuccess(true);
			}
		}

	}

	// list里放map
	private List<Map<String, String>> parseJson(String jsonData) {
		
		return JsonToMap.toListMap(jsonData);
	}

	public String getJsonData() {
		return jsonData;
	}


	
}

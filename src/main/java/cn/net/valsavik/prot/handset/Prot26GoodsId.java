/*
 * Asks the server for goods data with an empty request body and keeps the reply as a JSON string.
 * If the reply is not the FFFF status form, a 16-bit length, that many UTF-8 bytes and a check
 * code are read.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.utils.JsonToMap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class Prot26GoodsId extends ProtBase {

	private final short iTaskCode26 = 26;
	/**
	 * Holds the JSON from the last successful reply, or null when the reply length was zero.
	 */
	private String jsonData;

	public void dealGoodsId(SocketCreate create) throws IOException {
		recProt(create.getDos(), create.getDis(), iTaskCode26);
	}

	private void recProt(DataOutputStream dos, DataInputStream dis, short iTaskCode)
			throws IOException {
		sendProt(dos, iTaskCode);
		recHeader(dis);
		if (isFFFF()) {
			recFFFF(dis, iTaskCode);
		} else {
			// The length is read as unsigned, so the range is 0 to 65535.
			int iJsonSize = getUnsignedShort(dis.readShort());
			jsonData = (iJsonSize <= 0) ? null : getUTF8(dis, iJsonSize);
			recCheckCode(dis);
		}
	}

	private void sendProt(DataOutputStream dos, short iTaskCode) throws IOException {
		short bodySize = countBodySize();
		sendHeader(dos, iTaskCode, bodySize);
		sendCheckCode(dos);
	}

	public String getJsonData() {
		return jsonData;
	}

	public List<Map<String, String>> parseJson() {
		// Returns null when no JSON was received, rather than an empty list.
		return (jsonData == null) ? null : JsonToMap.toListMap(jsonData);
	}
}

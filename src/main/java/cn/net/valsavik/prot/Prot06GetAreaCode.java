/*
 * Asks the server, with task 6, for the area code and product id tied to the connection's label,
 * and keeps them for the getters once dealGetAreaCode returns.
 */
package cn.net.valsavik.prot;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Prot06GetAreaCode extends ProtBase {
	private final short iTaskCode = 6;
	private int iAread;
	private long iProductId;

	public Prot06GetAreaCode() {

	}

	public void dealGetAreaCode(SocketCreate socketCreate) throws IOException {
		iSendTaskIndex = socketCreate.getiTaskIndex();
		sendProt(socketCreate.getDos(), socketCreate.getiLabel());
		recProt(socketCreate.getDis(), iTaskCode);
	}

	public int getiAread() {
		return iAread;
	}
	public long getiProductId() {
		return iProductId;
	}

	private void sendProt(DataOutputStream dos, long iLabel) throws IOException {
		short iBodySize = countBodySize(iLabel);
		sendHeader(dos, iTaskCode, iBodySize);
		sendiLabel(dos, iLabel);
		sendCheckCode(dos);
	}

	private void recProt(DataInputStream dis, short iTaskCode)
			throws IOException {
		recHeader(dis);
		if (isTaskCode(iTaskCode)) {
			// 产地
			iAread = reciAreadCode(dis);
			// 产品id
			iProductId = reciProductId(dis);
			
			recCheckCode(dis);
			// Success is set only for a positive area code; otherwise it is left untouched here
			// and keeps its earlier value.
			if (iAread > 0) {
				setSuccess(true);
			}
			debugLog(iTaskCode, ";iAread:" + iAread);
			
		} else {
			// A mismatched reply is drained and both fields keep their earlier values.
			recFFFF(dis, iTaskCode);
		}
	}
}

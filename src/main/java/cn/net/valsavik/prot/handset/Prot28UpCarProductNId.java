/*
 * Sends a product ID together with a code string and reads the status reply with recFFFF. The
 * request body holds the product ID, a 16-bit byte length and the string's UTF-8 bytes.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

public class Prot28UpCarProductNId extends ProtBase {
	private final short iTaskCode28 = 28;
	
	public void dealProt(SocketCreate create, long iProductId, String sNId) throws SocketTimeoutException, IOException{
		sendProt(create.getDos(), iTaskCode28, iProductId, sNId);
		recProt(create.getDis(), iTaskCode28);
	}
	
	private void recProt(DataInputStream dis, short iTaskCode) throws IOException {
		recHeader(dis);
		recFFFF(dis, iTaskCode);
	}
	
	private void sendProt(DataOutputStream dos, short iTaskCode, long iProductId, String sNId) throws SocketTimeoutException, IOException {
		// Encoding is UTF-8 here, so a multi-byte character makes the length field larger than the
		// string's character count.
		byte[] NIds = sNId.getBytes("UTF-8");
		short iNidSize = (short) NIds.length;
		// The string itself is also passed to countBodySize alongside its byte length.
		short iBodySize = countBodySize(iProductId, iNidSize, sNId);
		sendHeader(dos, iTaskCode, iBodySize);
		sendiProductId(dos, iProductId);
		dos.writeShort(iNidSize);
		dos.write(NIds);
		sendCheckCode(dos);
	}
}

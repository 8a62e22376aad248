/*
 * Sends one label with a product ID for a workshop dispatch and reads the status reply through
 * recFFFF. The string overload parses the label and the product ID to long and delegates.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * 手持机车间出库
 */
public class Prot31CarChuku extends ProtBase {
	private final short iTaskCode31 = 31; /* 手持机车间出库 */
	/**
	 * Error code with decimal value 65485.
	 */
	public final int errCode = 0xFFCD;
	
	public void dealProt(SocketCreate create, String label, String productId)
			throws SocketTimeoutException, IOException {
		dealProt(create, Long.valueOf(label), Long.valueOf(productId));
	}

	public void dealProt(SocketCreate create, long iLabel, long iProductId)
			throws SocketTimeoutException, IOException {
		sendProt(create.getDos(), iTaskCode31, iLabel, iProductId);
		recProt(create.getDis(), iTaskCode31);
	}
	
	private void recProt(DataInputStream dis, short iTaskCode) throws IOException {
		// Prints how many reply bytes can be read without blocking, before the header is read.
		System.out.println(dis.available());
		recHeader(dis);
		// -- check has error or not.
		recFFFF(dis, iTaskCode);
	}
	
	/**
	 * The request body is the label followed by the product ID, and then the check code.
	 */
	private void sendProt(DataOutputStream dos, short iTaskCode, long iLabel, long iProductId) throws SocketTimeoutException, IOException {
		short iBodySize = countBodySize(iLabel, iProductId);
		sendHeader(dos, iTaskCode, iBodySize);
		sendiLabel(dos, iLabel);
		sendiProductId(dos, iProductId);
		sendCheckCode(dos);
	}
}

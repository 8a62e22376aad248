package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

public class Prot32CarFanku extends ProtBase {
	private final short iTaskCode32 = 32; /* 手持机车间返库 */
	/**
	 * Decimal values: 65484, 65483, 65482 and, for errAlreadySale, 65466.
	 */
	public final int errNotRuku = 0xFFCC;
	public final int errAlreadyFanku = 0xFFCB;
	public final int errNotChuku = 0xFFCA;
	public final int errAlreadySale = 0xFFBA;
	
	public void dealProt(SocketCreate create, String label)
			throws SocketTimeoutException, IOException {
		dealProt(create, Long.valueOf(label));
	}

	public void dealProt(SocketCreate create, long iLabel)
			throws SocketTimeoutException, IOException {
		sendProt(create.getDos(), iTaskCode32, iLabel);
		recProt(create.getDis(), iTaskCode32);
	}
	
	/**
	 * Compares with the error code recorded by the most recent reply on this object.
	 */
	public boolean isNotRuku() {
		return errNotRuku == this.getiRecErrcode();
	}
	
	public boolean isAlreadyFanku() {
		return errAlreadyFanku == this.getiRecErrcode();
	}
	
	public boolean isNotChuku() {
		return errNotChuku == this.getiRecErrcode();
	}
	
	public boolean isAlreadySale() {
		return errAlreadySale == this.getiRecErrcode();
	}
	
	private void recProt(DataInputStream dis, short iTaskCode) throws IOException {
		// Prints the number of bytes readable without blocking before the reply header is read.
		System.out.println(dis.available());
		recHeader(dis);
		// -- check has error or not.
		recFFFF(dis, iTaskCode);
	}
	
	private void sendProt(DataOutputStream dos, short iTaskCode, long iLabel) throws SocketTimeoutException, IOException {
		short iBodySize = countBodySize(iLabel);
		sendHeader(dos, iTaskCode, iBodySize);
		sendiLabel(dos, iLabel);
		sendCheckCode(dos);
	}
}

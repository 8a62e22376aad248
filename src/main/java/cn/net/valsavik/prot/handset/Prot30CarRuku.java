/*
 * Records a label range against a product model: it sends the start label, end label and product
 * ID, then reads the status reply through recFFFF. The string overload parses each argument and
 * then calls the long overload.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

/** 
 * 手持机车间入库<br/>
 * 对应标签段的标签流水号与产品型号建立对应关系<br/>
 *		-- struct Body<p>
 *		{<p>
 *			iStartLabel;//起始标签<p>
 *			iEndLabel; //结束标签<p>
 *			iProductId; //型号<p>
 *		}<p>
 */
public class Prot30CarRuku extends ProtBase {
	private final short iTaskCode30 = 30; /* 手持机车间入库 */
	/**
	 * Error code with decimal value 65486.
	 */
	public final int errCode = 0xFFCE;

	public void dealProt(SocketCreate create, String startLabel, String endLabel, String productId)
			throws SocketTimeoutException, IOException {
		// Long.valueOf throws NumberFormatException for null or non-numeric input, and in that
		// case nothing is sent.
		dealProt(create, Long.valueOf(startLabel), Long.valueOf(endLabel), Long.valueOf(productId));
	}

	public void dealProt(SocketCreate create, long iStartLabel, long iEndLabel, long iProductId)
			throws SocketTimeoutException, IOException {
		sendProt(create.getDos(), iTaskCode30, iStartLabel, iEndLabel, iProductId);
		recProt(create.getDis(), iTaskCode30);
	}

	private void recProt(DataInputStream dis, short iTaskCode) throws IOException {
		recHeader(dis);
		// -- check has error or not.
		recFFFF(dis, iTaskCode);
	}

	/**
	 * The fields are written in the order start label, end label, product, and countBodySize
	 * receives the same three values.
	 */
	private void sendProt(DataOutputStream dos, short iTaskCode, long iStartLabel, long iEndLabel, long iProductId)
			throws SocketTimeoutException, IOException {
		short iBodySize = countBodySize(iStartLabel, iEndLabel, iProductId);
		sendHeader(dos, iTaskCode, iBodySize);
		sendiLabel(dos, iStartLabel);
		sendiLabel(dos, iEndLabel);
		sendiProductId(dos, iProductId);
		sendCheckCode(dos);
	}
}

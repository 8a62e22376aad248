/*
 * Sends a tray dispatch request for one tray and its boxes, then reads the reply. Both public
 * overloads funnel into dealProt, which records the connection's task index and hands the socket
 * streams to recProt. sendProt writes the request body in a fixed order: tray label, action, box
 * count, box labels, address, person, memo, area and check code. recProt then reads the reply
 * header and passes task code 25 to recFFFF.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * 托盘出库操作
 */
public class Prot25OptTray extends ProtBase {
	/**
	 * Task code written into the request header and passed to recFFFF when the reply is read.
	 */
	private final short iTaskCode25 = 25;

	/**
	 * Action value sent for a dispatch; it is the only action this class sends.
	 */
	private final short iOptOut = 1;

	/**
	 * 托盘出库
	 * @param create
	 * 		socket
	 * @param iTrayId
	 * 		箱子的唯一流水号
	 * @param boxs
	 * 		箱子编号
	 * @param iOptAddr
	 * 		操作地点
	 * @param iOptPerson
	 * 		发货人员的ID
	 * @param optMemoStr
	 * 		操作备注
	 * @param iSaleArea
	 * 		销售地
	 * @throws SocketTimeoutException
	 * @throws IOException
	 */
	public void dealOptOutTray(SocketCreate create, long iTrayId, long[] boxs, int iOptAddr,
			int iOptPerson, String optMemoStr, int iSaleArea)
			throws SocketTimeoutException, IOException {
		dealProt(create, iTaskCode25, iTrayId, iOptOut, boxs, iOptAddr, iOptPerson, optMemoStr,
				iSaleArea);
	}

	/**
	 * @param optMemoStr
	 *            操作备注,字符串
	 * @param iSaleArea
	 *            销售地：字符串
	 */
	public void dealOptOutTray(SocketCreate create, long iTrayId, long[] boxs, String iOptAddr,
			String iOptPerson, String optMemoStr, String iSaleArea)
			throws SocketTimeoutException, IOException {
		// Integer.valueOf throws NumberFormatException if any of the three numeric strings is null
		// or not a decimal integer, so nothing is sent in that case.
		dealProt(create, iTaskCode25, iTrayId, iOptOut, boxs, Integer.valueOf(iOptAddr),
				Integer.valueOf(iOptPerson), optMemoStr, Integer.valueOf(iSaleArea));
	}

	/**
	 * @param iOptPerson
	 *            发货人员ID：int
	 * @param iSaleArea
	 *            销售地：int
	 * @throws SocketTimeoutException
	 * @throws IOException
	 */
	private void dealProt(SocketCreate create, short iTaskCode, long iTrayId, short iOptAction,
			long[] boxs, int iOptAddr, int iOptPerson, String optMemoStr, int iSaleArea)
			throws SocketTimeoutException, IOException {
		// The connection's current task index is copied onto this object before sendProt writes
		// any bytes.
		this.iSendTaskIndex = create.getiTaskIndex();
		recProt(create.getDos(), create.getDis(), iTaskCode, iTrayId, iOptAction, boxs, iOptAddr,
				iOptPerson, optMemoStr, iSaleArea);
	}

	private void recProt(DataOutputStream dos, DataInputStream dis, short iTaskCode,
			long iTrayId, short iOptAction, long[] boxs, int iOptAddr, int iOptPerson,
			String optMemoStr, int iSaleArea) throws SocketTimeoutException, IOException {
		// The send must finish before the reply is read, because both use the same connection in
		// request-then-reply order.
		sendProt(dos, iTaskCode, iTrayId, iOptAction, boxs, iOptAddr, iOptPerson, optMemoStr,
				iSaleArea);
		recHeader(dis);
		recFFFF(dis, iTaskCode);
	}

	private void sendProt(DataOutputStream dos, short iTaskCode, long iTrayId, short iOptAction,
			long[] boxs, int iOptAddr, int iOptPerson, String optMemoStr, int iSaleArea)
			throws SocketTimeoutException, IOException {
		// getBytes() with no argument uses the platform default charset, so the memo's byte length
		// depends on that charset rather than on the string length.
		byte[] iSendOptMemoStr = optMemoStr.getBytes();
		short iOptMemSize = (short) iSendOptMemoStr.length;
		short boxsLength = (short) boxs.length;
		// The box labels and the memo bytes are added on top of the fixed fields; for 3 boxes and
		// a 5-byte memo that adds 3*8+5 = 29, and the total is cast to short.
		short iBodySize = (short) (countBodySize(iTrayId, iOptAction, boxsLength, iOptAddr,
				iOptPerson, iOptMemSize, iSaleArea) + (boxsLength * 8) + iOptMemSize);
		sendHeader(dos, iTaskCode, iBodySize);
		sendiLabel(dos, iTrayId);
		dos.writeShort(iOptAction);
		dos.writeShort(boxsLength);
		// The count written just before this loop is the number of labels that follow, so the loop
		// must write exactly boxsLength labels.
		for (int i = 0; i < boxsLength; i++) {
			sendiLabel(dos, boxs[i]);
		}
		dos.writeInt(iOptAddr);
		dos.writeInt(iOptPerson);
		dos.writeShort(iOptMemSize);
		dos.write(iSendOptMemoStr);
		sendiAreaCode(dos, iSaleArea);
		sendCheckCode(dos);
	}
}

/*
 * Creates a product from eight text fields and reads back the new product ID. dealProt sends the
 * request and then reads the reply on the same connection. A reply in FFFF form is handed to
 * recFFFF. Otherwise the reply body is read as a product ID, which getiProductId returns. Each
 * string is sent as a 16-bit byte length followed by its bytes, in the order shown in the class
 * comment.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * left App<br/>
 * right Server<br/>
 * <p>--	手持机增加产品<p>
 *		-- struct Body<p>
 *	    {<p>
 *	    	string _name;	-- 名称	<p>
 *			string _nid;	-- 编码	<p>
		    string _cartype;	-- 车间	<p>
		    string _origin;		-- 生产地	<p>
		    string _url;		-- 资料网址	<p>
		    string _producer;	-- 生产商的名称	<p>
		    string _desc;		-- 详细描述	<p>
		    string _supplier;	-- 供应商的名字	<p>
		}<p>
		-----------------------------------------------------------<p>
		-- struct RBody<p>
		{<p>
	    	iProductId;				-- 成功时返回的产品ID	<p>
		}<br/>
 *
 */
public class Prot29AddCarProduct extends ProtBase {
	private final short iTaskCode29 = 29;
	
	/**
	 * Starts at -1 and is only overwritten by a successful reply; a failed later call leaves the
	 * value from an earlier success in place.
	 */
	private long iProductId = -1;
	
	public void dealProt(SocketCreate create, String sName, String sNId, String sCarType, String sOrigin, String sUrl, String sProducer, String sDesc, String sSupplier) throws SocketTimeoutException, IOException{
		sendProt(create.getDos(), iTaskCode29, sName, sNId, sCarType, sOrigin, sUrl, sProducer, sDesc, sSupplier);
		recProt(create.getDis(), iTaskCode29);
	}
	
	/** 回复成功的iProductId,*/
	public long getiProductId() 
	{
		return iProductId;
	}

	
	private void recProt(DataInputStream dis, short iTaskCode) throws IOException {
		
		recHeader(dis);
		if (isFFFF()) {
			recFFFF(dis, iTaskCode);
		} else {
			iProductId = reciProductId(dis);
			recCheckCode(dis);
		}
	}
	
	private void sendProt(DataOutputStream dos, short iTaskCode, String sName, String sNId, String sCarType, String sOrigin, String sUrl, String sProducer, String sDesc, String sSupplier) throws SocketTimeoutException, IOException {
		// The eight fields are converted with string2bytes, and those byte arrays are both
		// measured and sent, so the length prefixes match the bytes written.
		byte[] names = string2bytes(sName), NIds = string2bytes(sNId), carTypes = string2bytes(sCarType), origins = string2bytes(sOrigin),
				urls = string2bytes(sUrl), producers = string2bytes(sProducer), descs = string2bytes(sDesc), suppliers = string2bytes(sSupplier);
		short iNameSize = (short) names.length, iNidSize = (short) NIds.length, iCarTypeSize = (short) carTypes.length, iOriginSize = (short) origins.length,
				iUrlSize = (short) urls.length, iProducerSize = (short) producers.length, iDescSize = (short) descs.length,
				iSupplierSize = (short) suppliers.length;
		// 8 * 2 counts the eight 2-byte length prefixes. For a 4-byte name with all other fields
		// empty, the total is countBodySize() + 16 + 4.
		short iBodySize = (short) (countBodySize()+ 8 * 2 + iNameSize + iNidSize + iCarTypeSize + iOriginSize + iUrlSize + iProducerSize + iDescSize + iSupplierSize);
		sendHeader(dos, iTaskCode, iBodySize);
		sendString(dos, iNameSize, names);
		sendString(dos, iNidSize, NIds);
		sendString(dos, iCarTypeSize, carTypes);
		sendString(dos, iOriginSize, origins);
		sendString(dos, iUrlSize, urls);
		sendString(dos, iProducerSize, producers);
		sendString(dos, iDescSize, descs);
		sendString(dos, iSupplierSize, suppliers);
		sendCheckCode(dos);

	}
	
	/**
	 * The length goes before the bytes so the receiver knows where each string ends.
	 */
	private void sendString(DataOutputStream dos, short size, byte[] sendBytes) throws IOException {
		dos.writeShort(size);
		dos.write(sendBytes);
	}
}

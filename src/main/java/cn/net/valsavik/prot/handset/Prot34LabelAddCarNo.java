/*
 * Sends task 34, which carries a label number, a car number string and a phone number, and then
 * reads the reply. dealProtSale and dealProtOut both call sendProt and then recProt on the same
 * SocketCreate, so the request is fully written before the reply is read. The two differ only in
 * the type code (1 or 2) and the phone value they send. After a call, isNotFindChild and
 * isChildCanNotSale test the error code that the base class stored while reading the reply.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * 34  绑定标签所关联的车牌号
 * */
public class Prot34LabelAddCarNo extends ProtBase {

	private final short iTaskCode34 = 34;
	private final short iSale=1;
	private final short iOut=2;
	private final int notFindChild=65465;
	private final int notBind=65464;
	private final int childCanNotSale=65463;
	
	public void dealProtSale(SocketCreate create, long iLabel, String carNo,String tel) throws SocketTimeoutException, IOException {
		// A null or empty tel is sent as 0. Any other value must parse as a long, or Long.valueOf
		// throws NumberFormatException before anything is written.
		if(tel==null || "".equals(tel)){
			tel="0";
		}
		sendProt(create.getDos(),iTaskCode34,iLabel,iSale,carNo,Long.valueOf(tel));
		recProt(create.getDis(),iTaskCode34);
	}
	public void dealProtOut(SocketCreate create, long iLabel, String carNo) throws SocketTimeoutException, IOException {
		// This variant always sends 0 in the phone field.
		sendProt(create.getDos(),iTaskCode34,iLabel,iOut,carNo,0);
		recProt(create.getDis(),iTaskCode34);
	}
	
	public boolean isNotFindChild(){
		return getiRecErrcode()==notFindChild;
	}
	public boolean isChildCanNotSale(){
		return getiRecErrcode()==childCanNotSale;
	}
	
	private void recProt(DataInputStream dis,short iTaskCode) throws IOException {
		recHeader(dis);
		recFFFF(dis,iTaskCode);
	}
	
/** 34  绑定标签所关联的车牌号	 */
	private void sendProt(DataOutputStream dos,short iTaskCode,long iLabel,short iType,String carNum,long iTel) throws SocketTimeoutException, IOException {
		byte sendCarNums[] = string2bytes(carNum);
		short sendCarNumSize=(short)sendCarNums.length;
		// countBodySize counts the fixed fields, and the car number's byte count is added to it.
		// The total is narrowed to short, so it must stay within 32767.
		short iBodySize = (short) (countBodySize(iLabel,sendCarNumSize,iType,iTel)+sendCarNumSize);
		sendHeader(dos,iTaskCode,iBodySize);
		sendiLabel(dos,iLabel);
		// The field order after the header is: type short, car number length short, car number
		// bytes, phone long, then the check code.
		dos.writeShort(iType);
		dos.writeShort(sendCarNumSize);
		dos.write(sendCarNums);
		dos.writeLong(iTel);
		sendCheckCode(dos);
	}
}

/*
 * Runs a workshop stock count for one label and parses the JSON result. dealProt always sends
 * counting type 1 with an empty feature string. recProt reads the header and then takes one of two
 * paths. On an FFFF reply it reads the error and sets errMsg from two known codes or a generic
 * text, then marks failure. Otherwise it marks success, reads the length-prefixed UTF-8 JSON and
 * parses it with Gson into a Prot33PankuBean.
 */
package cn.net.valsavik.prot.handset;

import cn.net.valsavik.prot.ProtBase;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.Prot33PankuBean;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

public class Prot33CarPanku extends ProtBase {
	private final short iTaskCode33 = 33;/* 车间盘库 */
	private Prot33PankuBean pankuBean;
	public String errMsg;
	public String jsonData;
	/**
	 * Decimal values are given in the trailing comments; recProt compares against both of them.
	 */
	public final int errUpType = 0xFFC9;// 车间盘库统计时，上行的统计方式不对(65481)
	public final int errNoProductId = 0xFFC8;// 车间盘库按labelID统计时，没有对应的产品ID(65480)

	public void dealProt(SocketCreate create, String label) throws SocketTimeoutException, IOException {
		// A null or empty label is sent as 0 rather than causing a parse error.
		dealProt(create, Long.valueOf((label == null || "".equals(label)) ? "0" : label));
	}

	public void dealProt(SocketCreate create, long iLabel) throws SocketTimeoutException, IOException {
		final short type = 1;// 统计方式
		final String Nid = "";// 统计特征值
		sendProt(create.getDos(), iTaskCode33, type, iLabel, Nid);
		recProt(create.getDis(), iTaskCode33);
	}

	private void recProt(DataInputStream dis, short iTaskCode) throws IOException {
		recHeader(dis);
		System.out.println("1");
		if(isFFFF()){
			recFFFF(dis, iTaskCode);
			// The message text depends on the error code: the two known codes get their own text,
			// and any other code gets a generic text with the number appended.
			if(this.getiRecErrcode() == errUpType){
				errMsg = "\t盘库统计时，上行的统计方式不对"+"("+this.getiRecErrcode()+")";
			}else if(this.getiRecErrcode() == errNoProductId) {
				errMsg = "\t盘库按labelID统计时，没有对应的产品ID"+"("+this.getiRecErrcode()+")";
			}else {
				errMsg = "盘库异常"+"("+this.getiRecErrcode()+")";
			}
			setSuccess(false);
		}else {
			setSuccess(true);
			// The JSON length prefix is read as a signed short and passed straight to getUTF8.
			short iJsonLength = dis.readShort();
			jsonData = getUTF8(dis, iJsonLength);
			Gson gson = new Gson();
			// Gson maps the JSON fields onto Prot33PankuBean; if the JSON is malformed, Gson
			// throws and the check code is not read.
			pankuBean = gson.fromJson(jsonData, Prot33PankuBean.class);
			recCheckCode(dis);
		}
	}

	public String getJsonData() {
		return jsonData;
	}

	public Prot33PankuBean getPankuBean() {
		return pankuBean;
	}


	public String getErrMsg() {
		// When no error text has been set, a generic unknown-error text is stored and returned.
		if(errMsg == null){
			errMsg = "盘库异常(未知)";
		}
		return errMsg;
	}


	private void sendProt(DataOutputStream dos, short iTaskCode, short type, long iLabel, String Nid)
			throws SocketTimeoutException, IOException {
		byte[] Nids = string2bytes(Nid);
		short iNIdSize = (short) Nids.length;
		// The type, label, the feature string's length and its bytes all feed the size, matching
		// the four fields written below.
		short iBodySize = countBodySize(type, iLabel, iNIdSize, Nids);
		sendHeader(dos, iTaskCode, iBodySize);
		dos.writeShort(type);
		sendiLabel(dos, iLabel);
		dos.writeShort(iNIdSize);
		dos.write(Nids);
		sendCheckCode(dos);
	}
}

/*
 * Sends a label and trigger area under task 14 or 1401 and reads back whether this is the first
 * query, plus the first consumption area, date and time. recProt turns the area into a city name
 * via AddressUtil. It joins the separate date and time integers into one formatted string. Both
 * results go into a map, and the first-query flag is stored beside it.
 */
package cn.net.valsavik.prot;

import cn.net.valsavik.address.AddressUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 查询首次销售信息
 */
@Deprecated
public class Prot14FirstSaleInfo extends ProtBase {

	private final static String kIsFirstCons = "ISFIRSTCONS";

	private final static String kFirstConsDate = "FIRST_QUERY_DATE";
	private final static String kFirstConsAddress = "FIRST_CONS_ADDRESS";

	// 返回的数据
	private Map<String, String> map14;
	private boolean isFirst;

	private void sendProt(DataOutputStream dos, short taskCode, long iLabelId,
			int lbsAreaCode) throws IOException {
		short iBodySize = countBodySize(iLabelId, lbsAreaCode);
		sendHeader(dos, taskCode, iBodySize);
		sendiLabel(dos, iLabelId);
		sendiAreaCode(dos, lbsAreaCode);
		sendCheckCode(dos);
	}

	/**
	 * 第一次销售 此协议已经作废
	 * 
	 * @param dos
	 * @param dis
	 * @param iLabelId
	 *            标签
	 * @param lbsAreaCode
	 *            触发地
	 * @throws IOException
	 */
	@Deprecated
	private void dealFirstSaleInfo(DataOutputStream dos, DataInputStream dis,
			long iLabelId, int lbsAreaCode) throws IOException {
		recProt(dos, dis, (short) 14, iLabelId, lbsAreaCode);
	}

	/**
	 * 云车 此协议作废
	 * 
	 * @param dos
	 * @param dis
	 * @param iLabelId
	 *            标签
	 * @param lbsAreaCode
	 *            触发地
	 * @throws IOException
	 */
	@Deprecated
	private void dealFirstSaleInfoYunCar(DataOutputStream dos,
			DataInputStream dis, long iLabelId, int lbsAreaCode)
			throws IOException {
		recProt(dos, dis, (short) 1401, iLabelId, lbsAreaCode);
	}

	private void recProt(DataOutputStream dos, DataInputStream dis,
			short taskCode, long iLabelId, int lbsAreaCode) throws IOException {

		sendProt(dos, taskCode, iLabelId, lbsAreaCode);

		recHeader(dis);
		debugLog(taskCode, super.toStringRecHeader());
		if (isTaskCode(taskCode)) {

			// Reply layout is a short first-query flag, an area code, the date as an int, the time
			// as an int, then the check code.
			short iIsFirstQuery = dis.readShort();
			int iFirstConsArea = reciAreadCode(dis);
			int iFirstConsDate = dis.readInt();
			int iFirstConsTime = dis.readInt();
			recCheckCode(dis);

			String date = String.valueOf(iFirstConsDate);
			String time = String.valueOf(iFirstConsTime);
			// The time digits are left-padded before parsing, since the int drops leading zeros.
			String firstConsDate = formatDate(date, time);

			String firstConsAddress = AddressUtil
					.searchCityNameByNum(iFirstConsArea);

			Map<String, String> map = new HashMap<String, String>();
			map.put(kFirstConsAddress, firstConsAddress);
			map.put(kFirstConsDate, firstConsDate);

			setSuccess(true);

			// Only a flag of exactly 1 marks a first query; any other value, such as 0 or 2, is
			// treated as not first.
			if (iIsFirstQuery == 1) {
				this.isFirst = true;
			} else {
				this.isFirst = false;
			}

			this.map14 = map;

		} else {
			recFFFF(dis, taskCode);
		}
	}

	private Map<String, String> getMap14() {
		return map14;
	}

	private boolean isFirst() {
		return isFirst;
	}

	/**
	 * 日期时间格式化
	 * 
	 * @param date
	 * @param time
	 * @return
	 */
	private String formatDate(String date, String time) {
		// Joins the date digits with the six time digits and parses the result as yyyyMMddHHmmss.
		// On a parse failure the stack trace is printed and an empty string is returned.
		time = correctionTime(time);
		String str = date + time;
		String retStr = "";
		SimpleDateFormat sf1 = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			retStr = formatter.format(sf1.parse(str));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return retStr;
	}

	/**
	 * 时分秒补零
	 * 
	 * @param time
	 * @return
	 */
	private String correctionTime(String time) {
		// Pads on the left to six digits, so "93005" becomes "093005" and "0" becomes "000000";
		// strings of six or more characters pass through unchanged.
		StringBuffer sb = new StringBuffer();
		if (time.length() < 6) {
			for (int i = 0; i < 6 - time.length(); i++) {
				sb.append("0");
			}
			sb.append(time);
		} else {
			sb.append(time);
		}
		return sb.toString();
	}

}

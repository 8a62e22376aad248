/*
 * Queries, and optionally records, consumption of a label by sending its id, label type, area
 * code, check code and a fixed terminal type. From the reply it stores the first query time,
 * consumption count, first consumption area and first consumption time. The switch methods choose
 * task 1304 for work style 3, 1306 for 6 and 1303 otherwise. The query variants pass area and
 * check code 0, while the cons variants pass the caller's values. All of these end in
 * recProt_ConsInfo, and the getters read the fields it filled, so they reflect the last reply that
 * matched its task code.
 */
package cn.net.valsavik.prot;

import cn.net.valsavik.address.AddressUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 查询次数和首次销售地区
 */
public class Prot13QueryCount extends ProtBase {

	private final short iTaskCode13 = 13;

	private final short iTaskCode1301 = 1301;

	private final short iTaskCode1302 = 1302;// 查询次数

	private final short iTaskCode1303 = 1303;// 首次销售地区

	private final short iTaskCode1304 = 1304;// 车营销

	private final short iTaskCode1305 = 1305;// 第一次销售信息

	private final short iTaskCode1306 = 1306;// 第一次销售信息,目前用于酒类.

	/**
	 * Sent as the terminal type in every request built by this class, old and new layouts alike.
	 */
	private final short imTerminalType = 2000;

	// 下面为13协议的返回数据
	private long iFirstQueryTime;

	/**
	 * Filled together with the other result fields by recProt_ConsInfo; the older recProt updates
	 * only this one.
	 */
	private int iConsCount;

	private int iFirstConsAreaCode;

	private long iFirstConsTime;

	public Prot13QueryCount() {
	}

	// //////////////////后期的协议//////////////////////////
	/**
	 * 首次销售地区查询,包括第一次消费
	 */
	public void dealQueryCountSwitch(SocketCreate socket) throws IOException {
		// Work style picks the task code: 3 uses 1304, 6 uses 1306, and every other value falls
		// back to 1303.
		switch (socket.getiWorkStyle()) {
		case 3:// 车
			dealQueryCountCar1304(socket);
			break;

		case 6:// 酒
			dealQueryCountWine1306(socket);
			break;

		default:
			dealQueryCount1303(socket);
			break;
		}
	}

	/**
	 * 上传消费信息,存在第一次消费和非首次消费
	 * 
	 * @param socket
	 * @param iConsArea
	 * @param iConsCheckCode
	 * @throws IOException
	 */
	public void dealConsCountSwitch(SocketCreate socket, int iConsArea,
			short iConsCheckCode) throws IOException {
		// Same work-style mapping as dealQueryCountSwitch, but the caller's area and check code
		// are sent instead of zeros.
		switch (socket.getiWorkStyle()) {
		case 3:// 车
			dealCarConsInfo1304(socket, iConsArea, iConsCheckCode);
			break;

		case 6:// 酒
			dealWineConsInfo1306(socket, iConsArea, iConsCheckCode);
			break;

		default:
			dealFirstConsInfo1303(socket, iConsArea, iConsCheckCode);
			break;
		}
	}

	/**
	 * 首次销售查询,包括第一次销售
	 * 
	 * @throws IOException
	 */
	public void dealQueryCount1303(SocketCreate socket) throws IOException {
		// 仅查询,地区和验证码为0
		int iLbsAreaCode = 0;
		short iConsCheckCode = 0;
		dealFirstConsInfo1303(socket, iLbsAreaCode, iConsCheckCode);
	}

	/**
	 * 不仅有查询还有消费.
	 * 
	 * @param socket
	 * @param iLbsAreaCode
	 * @param iConsCheckCode
	 * @throws IOException
	 */
	public void dealFirstConsInfo1303(SocketCreate socket, int iLbsAreaCode,
			short iConsCheckCode) throws IOException {
		this.iSendTaskIndex = socket.getiTaskIndex();
		recProt_ConsInfo(socket.getDis(), socket.getDos(), iTaskCode1303,
				socket.getiLabel(), iLbsAreaCode, iConsCheckCode);
	}

	/**
	 * 车营销查询
	 * 
	 * @param socket
	 * @throws IOException
	 */
	public void dealQueryCountCar1304(SocketCreate socket) throws IOException {
		// 仅查询,地区和验证码为0
		int iLbsAreaCode = 0;
		short iConsCheckCode = 0;
		dealCarConsInfo1304(socket, iLbsAreaCode, iConsCheckCode);
	}

	/**
	 * 车营销有查询,同时也包含也消费
	 * 
	 * @param socket
	 * @param iLbsAreaCode
	 * @param iConsCheckCode
	 * @throws IOException
	 */
	public void dealCarConsInfo1304(SocketCreate socket, int iLbsAreaCode,
			short iConsCheckCode) throws IOException {
		this.iSendTaskIndex = socket.getiTaskIndex();
		recProt_ConsInfo(socket.getDis(), socket.getDos(), iTaskCode1304,
				socket.getiLabel(), iLbsAreaCode, iConsCheckCode);
	}

	/**
	 * 使用1305查询认证信息.
	 * 
	 * @param socket
	 * @throws IOException
	 */
	public void dealCheckConsInfo1305(SocketCreate socket) throws IOException {
		this.iSendTaskIndex = socket.getiTaskIndex();
		// Always sends area 0 and check code 0 for the label held by the socket.
		recProt_ConsInfo(socket.getDis(), socket.getDos(), iTaskCode1305,
				socket.getiLabel(), 0, (short) 0);
	}

	/**
	 * 使用1305查询指定标签的认证信息.
	 * 
	 * @param socket
	 * @param labelId
	 *            标签
	 * @throws IOException
	 */
	public void dealCheckConsInfo1305(SocketCreate socket, long labelId)
			throws IOException {
		this.iSendTaskIndex = socket.getiTaskIndex();
		// Same request as the other 1305 call, but for a label supplied by the caller instead of
		// the socket's.
		recProt_ConsInfo(socket.getDis(), socket.getDos(), iTaskCode1305,
				labelId, 0, (short) 0);
	}

	/**
	 * 白酒用酒标签的路由查询
	 * 
	 * @param socket
	 * @throws IOException
	 */
	public void dealQueryCountWine1306(SocketCreate socket) throws IOException {
		// 仅查询,地区和验证码为0
		int iLbsAreaCode = 0;
		short iConsCheckCode = 0;
		dealWineConsInfo1306(socket, iLbsAreaCode, iConsCheckCode);
	}

	/**
	 * 白酒用酒标签的路由查询和消费
	 * 
	 * @param socket
	 * @param iLbsAreaCode
	 * @param iConsCheckCode
	 * @throws IOException
	 */
	public void dealWineConsInfo1306(SocketCreate socket, int iLbsAreaCode,
			short iConsCheckCode) throws IOException {
		this.iSendTaskIndex = socket.getiTaskIndex();
		recProt_ConsInfo(socket.getDis(), socket.getDos(), iTaskCode1306,
				socket.getiLabel(), iLbsAreaCode, iConsCheckCode);
	}

	/**
	 * 计数查询
	 * 
	 * @param dos
	 * @param taskCode
	 * @param iLabelId
	 * @param iLabelType
	 * @param iLbsAreaCode
	 * @param iConsCheckCode
	 * @param iTerminalType
	 * @throws IOException
	 */
	private void sendProt_ConsInfo(DataOutputStream dos, short taskCode,
			long iLabelId, short iLabelType, int iLbsAreaCode,
			short iConsCheckCode, short iTerminalType) throws IOException {

		// countBodySize receives exactly the values written below, so the declared size matches
		// the body only while both lists stay the same.
		short iBodySize = countBodySize(iLabelId, iLabelType, iLbsAreaCode,
				iConsCheckCode, iTerminalType);
		sendHeader(dos, taskCode, iBodySize);
		// Order on the wire is label, label type, area code, check code, terminal type, then the
		// trailing check code.
		sendiLabel(dos, iLabelId);// 标签
		dos.writeShort(iLabelType);// 标签类型
		sendiAreaCode(dos, iLbsAreaCode);// 查询的地区
		dos.writeShort(iConsCheckCode);// 验证码标记.
		dos.writeShort(iTerminalType);// 终端类型
		sendCheckCode(dos);
	}

	/**
	 * 消费信息查询接口
	 * 
	 * @param dis
	 * @param dos
	 * @param iTaskCode
	 * @param iLabel
	 * @param iLbsAreaCode
	 * @param iConsCheckCode
	 * @throws IOException
	 */
	private void recProt_ConsInfo(DataInputStream dis, DataOutputStream dos,
			short iTaskCode, long iLabel, int iLbsAreaCode, short iConsCheckCode)
			throws IOException {

		// 16位标签类型为0,20位标签类型为1
		short iLabelType = 0;
		// Label type comes from the decimal length of the id. A 16-digit id such as
		// 1234567890123456 gives 0, a 20-character string gives 1, and any other length keeps the
		// default 0.
		if (String.valueOf(iLabel).length() == 16) {
			iLabelType = 0;
		} else if (String.valueOf(iLabel).length() == 20) {
			iLabelType = 1;
		}

		sendProt_ConsInfo(dos, iTaskCode, iLabel, iLabelType, iLbsAreaCode,iConsCheckCode, imTerminalType);
		recHeader(dis);

		// Only a reply carrying this task code has the four result fields; otherwise recFFFF
		// consumes it and the fields keep their previous values.
		if (isTaskCode(iTaskCode)) {
			// Reply layout is an 8-byte first query time, a 4-byte count, an area code, an 8-byte
			// first consumption time, then the check code.
			this.iFirstQueryTime = dis.readLong();
			this.iConsCount = dis.readInt();
			this.iFirstConsAreaCode = reciAreadCode(dis);
			this.iFirstConsTime = dis.readLong();
			recCheckCode(dis);
			debugLog(iTaskCode, toString());
			setSuccess(true);
		} else {
			recFFFF(dis, iTaskCode);
		}
	}

	public boolean isFirst() {
		// Counts of 0 and 1 both report first; 2 or more do not.
		return iConsCount <= 1;
	}

	/**
	 * 消费次数
	 * 
	 * @return
	 */
	public int getiConsCount() {
		return iConsCount;
	}

	/**
	 * 首次 rec QueryTime
	 * 
	 * @return
	 */
	public long getiFirstQueryTime() {
		return iFirstQueryTime;
	}

	/**
	 * 首次 rec QueryTime,字符串转换版本
	 * 
	 * @return
	 */
	public String getFirstQueryTime() {
		// A stored value of 0 or less gives an empty string instead of a formatted time.
		return formatDate(iFirstQueryTime);
	}

	/**
	 * 首次消费
	 * 
	 * @return
	 */
	public int getiFirstConsAreaCode() {
		return iFirstConsAreaCode;
	}

	/**
	 * 销售地区
	 * 
	 * @return
	 */
	public String getFirstConsAreaName() {
		// Returns the lookup result as is, without the "无" substitution that
		// Prot11DownConflictInfo applies to blank names.
		return AddressUtil.searchCityNameByNum(iFirstConsAreaCode);
	}

	/**
	 * rec 首次销售
	 * 
	 * @return
	 */
	public long getiFirstConsTime() {
		return iFirstConsTime;
	}

	/**
	 * rec 首次销售
	 * 
	 * @return
	 */
	public String getFirstConsTime() {
		return formatDate(iFirstConsTime);
	}

	/**
	 * Reads the number's decimal digits as yyyyMMddHHmmss and rewrites them as yyyy-MM-dd
	 * HH:mm:ss. A non-positive value skips parsing, and a parse failure prints the stack trace;
	 * both cases return the empty string.
	 */
	private String formatDate(long date) {
		String retStr = "";
		if (date > 0) {
			String str = String.valueOf(date);
			SimpleDateFormat sf1 = new SimpleDateFormat("yyyyMMddHHmmss");
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			try {
				retStr = formatter.format(sf1.parse(str));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return retStr;
	}

	@Override
	public String toString() {
		// Used by recProt_ConsInfo as the debug log text after a matching reply.
		return "Prot13 [imTerminalType=" + imTerminalType
				+ ", iFirstQueryTime=" + iFirstQueryTime + ", iConsCount="
				+ iConsCount + ", iFirstConsArea=" + iFirstConsAreaCode
				+ ", iFirstConsTime=" + iFirstConsTime + "]";
	}

	// //////////////////前期的协议//////////////////////////

	/**
	 * 首次查询时,通过13协议上传消费信息
	 * 
	 * @param dis
	 * @param dos
	 * @param iLabelId
	 * @param iConsCheckCode
	 * @throws IOException
	 */
	@Deprecated
	private void dealConsCount13(DataInputStream dis, DataOutputStream dos,
			long iLabelId, short iConsCheckCode) throws IOException {
		// A check code of 0 or below is logged as an error and nothing is sent, so the streams are
		// left untouched.
		if (iConsCheckCode <= 0) {
			errLog(iTaskCode13, "consCode is <=0 " + iConsCheckCode);
		} else {
			recProt(dis, iTaskCode13, dos, iLabelId, iConsCheckCode);
		}
	}

	/**
	 * 查询第几次
	 * 
	 * @param dis
	 * @param dos
	 * @param iLabelId
	 * @throws IOException
	 */
	@Deprecated
	private void dealQueryConut13(DataInputStream dis, DataOutputStream dos,
			long iLabelId) throws IOException {
		// Sends check code 0, the same value the newer query-only paths pass.
		short iConsCheckCode = 0x0000;
		recProt(dis, iTaskCode13, dos, iLabelId, iConsCheckCode);
	}

	@Deprecated
	private void dealConsCount1301(DataInputStream dis, DataOutputStream dos,
			long iLabelId, short iConsCheckCode) throws IOException {
		recProt(dis, iTaskCode1301, dos, iLabelId, iConsCheckCode);
	}

	/**
	 * 计数查询
	 * 
	 * @param dos
	 * @param taskCode
	 * @param iLabelId
	 * @param iLabelType
	 * @param iConsCheckCode
	 * @param iTerminalType
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos, short taskCode, long iLabelId,
			short iLabelType, short iConsCheckCode, short iTerminalType)
			throws IOException {

		short iBodySize = countBodySize(iLabelId, iLabelType, iConsCheckCode,
				iTerminalType);
		sendHeader(dos, taskCode, iBodySize);
		sendiLabel(dos, iLabelId);
		dos.writeShort(iLabelType);

		// 加验证码.
		dos.writeShort(iConsCheckCode);

		dos.writeShort(iTerminalType);
		sendCheckCode(dos);
	}

	/**
	 * Uses the same label-type rule as recProt_ConsInfo but sends no area code, and its reply
	 * carries only the first query time and the count.
	 */
	private void recProt(DataInputStream dis, short iTaskCode,
			DataOutputStream dos, long iLabelId, short iConsCheckCode)
			throws IOException {

		short iLabelType = 0;
		if (String.valueOf(iLabelId).length() == 16) {
			iLabelType = 0;
		} else if (String.valueOf(iLabelId).length() == 20) {
			iLabelType = 1;
		}

		sendProt(dos, iTaskCode, iLabelId, iLabelType, iConsCheckCode,
				imTerminalType);
		recHeader(dis);

		if (isTaskCode(iTaskCode)) {
			long iFirstQueryTime = dis.readLong();
			int iConsCount = dis.readInt();
			recCheckCode(dis);
			debugLog(iTaskCode, "iFirstQueryTime:" + iFirstQueryTime
					+ ";iQueryCount" + iConsCount);
			// Only the count is kept; the first query time is logged and dropped, and the area and
			// time fields keep their earlier values.
			this.iConsCount = iConsCount;
		} else {
			recFFFF(dis, iTaskCode);
		}

	}

	/**
	 * 同时查询和消费
	 * 
	 * @param dis
	 * @param dos
	 * @param iLabelId
	 * @throws IOException
	 */
	@Deprecated
	private void dealCheckConsCount1302(DataInputStream dis,
			DataOutputStream dos, long iLabelId) throws IOException {
		short iConsCheckCode = 0x0000;
		recProt(dis, iTaskCode1302, dos, iLabelId, iConsCheckCode);
	}

}

/*
 * Requests one page of conflict records from the server over the socket's streams and keeps the
 * reply as a UTF-8 JSON string. Each public entry point sets the page number, and sometimes the
 * page size, then calls recProt1101. That method writes the request, reads the header, and then
 * either reads the JSON body or passes the reply to recFFFF. The page size lives in a field, so a
 * size set by one call carries over to later calls that don't pass one. The deprecated members
 * hold an older binary record layout that is parsed into maps.
 */
package cn.net.valsavik.prot;

import cn.net.valsavik.address.AddressUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载最新的冲突信息
 */
public class Prot11DownConflictInfo extends ProtBase {

	/**
	 * Map keys used only by the deprecated binary reader; every value stored under them is a
	 * decimal string or an area name.
	 */
	public static final String kId = "id";
	public static final String kLabelId = "iLabelId";
	public static final String kProductId = "iProductId";
	public static final String kSaleAreaCode = "iSaleArea";
	public static final String kConllisionAreaCode = "iConllisionArea";
	public static final String kConllisionAreaName = "iConllisionAreaName";
	public static final String kSaleAreaName = "iSaleAreaName";
	public static final String kConllisionTime = "iConllisionTime";
	public static final String kConllisionType = "iConllisionType";
	public static final String kStatus = "iStatus";

	/**
	 * Both codes go through the same reader: 1101 serves the older paged calls and 1102 the newer
	 * one.
	 */
	private final short iTaskCode1101 = 1101;
	private final short iTaskCode1102 = 1102;
	
	/**
	 * Starts at 12 and is overwritten by every call that takes a page size, so
	 * dealDownConflictInfo sends whatever size the last such call set.
	 */
	private short iPageSize = (short) 12;
	
	/**status固定传0*/
	private final short iStatus = (short) 0;

	@Deprecated
	private int iRecPageCount;
	@Deprecated
	private List<Map<String, String>> conflictInfoMaps;
	@Deprecated
	private short iRecPageNo;

	/**
	 * Holds the last decoded reply. recProt1101 sets it to null on an empty body or on an
	 * unexpected reply, so getJsonData never returns an earlier page after a failed call.
	 */
	private String jsonData;

	/**
	 * 下载最新数据
	 * 
	 * @param socket
	 *            套接字
	 * @param iLastPageNo
	 *            最近的页码
	 * @throws IOException
	 */
	public void dealDownConflictInfo(SocketCreate socket, int iLastPageNo)
			throws IOException {
		// Sends the caller's page number with the page size currently held in the field.
		recProt1101(socket, iTaskCode1101, (short) iLastPageNo);
	}

	/**
	 * 下载所有数据
	 * 
	 * @param socket
	 *            套接字
	 * @param iPageSize
	 *            每页大小
	 * @throws IOException
	 */
	public void dealAllConflictInfo(SocketCreate socket, int iPageSize)
			throws IOException {
		this.iPageSize = (short) iPageSize;
		// Asks for page 1 only; fetching later pages is left to the caller.
		recProt1101(socket, iTaskCode1101, (short) 1);
	}

	/**
	 * 下载指定页码的数据
	 * 
	 * @param socket
	 *            套接字
	 * @param iPageSize
	 *            每页大小
	 * @param iPageNo
	 *            页码
	 * @throws IOException
	 */
	public void dealConflictInfoByPage(SocketCreate socket, int iPageSize,
			int iPageNo) throws IOException {
		this.iPageSize = (short) iPageSize;
		recProt1101(socket, iTaskCode1101, (short) iPageNo);
	}
	
	/**
	 * 新的冲码协议,下载指定页码的数据
	 * 
	 * @param socket
	 *            套接字
	 * @param iPageSize
	 *            每页大小
	 * @param iPageNo
	 *            页码
	 * @throws IOException
	 */
	public void dealNewConflictInfoByPage(SocketCreate socket, int iPageSize,
			int iPageNo) throws IOException {
		this.iPageSize = (short) iPageSize;
		//1102
		recProt1101(socket, iTaskCode1102, (short) iPageNo);//调用同一个方法.
	}

	/**
	 * 获取冲突信息
	 * @param socket
	 * @param iTaskCode
	 * @param iPageNo
	 * @throws IOException
	 */
	private void recProt1101(SocketCreate socket, short iTaskCode, short iPageNo) throws IOException {
		this.iSendTaskIndex = socket.getiTaskIndex();
		DataOutputStream dos = socket.getDos();
		DataInputStream dis = socket.getDis();
		// Body after the header is the company id, page number, page size and the fixed status 0,
		// followed by the check code.
		sendProt(dos, iTaskCode, socket.getiCompanyId(),  iPageNo, this.iPageSize, this.iStatus);
		recHeader(dis);
		// Only a reply whose header matches this task code carries a JSON body; any other reply is
		// handed to recFFFF to consume.
		if (isTaskCode(iTaskCode)) {
			short jsonLength = dis.readShort();//具体的json长度
			// The two-byte length arrives as a signed short, so it goes through getUnsignedShort
			// before the positive test.
			int iJsonSize = getUnsignedShort(jsonLength);
			if(iJsonSize > 0){
				// Success means a non-empty body arrived; a zero length counts as failure even
				// though the header matched.
				setSuccess(true);
				// 读取数据
				byte[] byteJson = recString(dis, iJsonSize);

				jsonData = new String(byteJson, "utf-8");
				// Logs the decoded character count, which can be smaller than the iJsonSize byte
				// count when the text holds multi-byte UTF-8 characters.
				System.err.println("jsonLength:"+jsonData.length());
			}else{
				setSuccess(false);
				jsonData = null;
			}
			// The trailing check code is read on both the empty and the non-empty path, keeping
			// the stream aligned for the next request.
			recCheckCode(dis);
		} else {
			jsonData = null;
			recFFFF(dis, iTaskCode);
		}
	}
	
	/**
	 * 获取json数据
	 * @return
	 */
	public String getJsonData(){
		return jsonData;
	}

	
	/**
	 * 发送协议
	 * @param dos
	 * @param iTaskCode
	 * @param iCompanyId
	 * @param iPageNo
	 * @param iPageSize
	 * @param iStatus
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos, short iTaskCode,
			int iCompanyId, short iPageNo, short iPageSize, short iStatus)
			throws IOException {
		// Body size is computed from the same four values written below, so any field added to the
		// body must also be passed here.
		short iBodySize = countBodySize(iCompanyId, iPageNo, iPageSize, iStatus);
		sendHeader(dos, iTaskCode, iBodySize);
		sendiCompanyId(dos, iCompanyId);
		dos.writeShort(iPageNo);
		dos.writeShort(iPageSize);
		dos.writeShort(iStatus);
		sendCheckCode(dos);
	}

	@Deprecated
	private void recProt(DataOutputStream dos, DataInputStream dis,
			short iTaskCode, int iCompanyId, short iPageNo, short iPageSize,
			short iStatus) throws IOException {
		sendProt(dos, iTaskCode, iCompanyId, iPageNo, iPageSize, iStatus);
		recHeader(dis);
		if (isTaskCode(iTaskCode)) {
			// A fresh list is made for each matching reply, so a zero page count leaves an empty
			// list rather than the previous page's records.
			conflictInfoMaps = new ArrayList<Map<String, String>>();
			// 本次包发送的页数
			iRecPageCount = dis.readShort();

			// When the page count is zero, no page number, records or check code are read.
			if (iRecPageCount > 0) {

				// 主要用于客户端记录当前页号
				iRecPageNo = dis.readShort();

				int pageSize = dis.readShort();
				for (int j = 0; j < pageSize; j++) {
					Map<String, String> map = new HashMap<String, String>();
					long id = dis.readLong();
					long iLabelId = reciLabel(dis);
					long iProductId = reciProductId(dis);
					int iSaleArea = reciAreadCode(dis);
					int iConllisionArea = reciAreadCode(dis);
					// 冲突时间,读取后不使用
					recString(dis, 16);
					short iConllisionType = dis.readShort();
					short iRecStatus = dis.readShort();

					map.put(kId, String.valueOf(id));
					map.put(kLabelId, String.valueOf(iLabelId));
					map.put(kProductId, String.valueOf(iProductId));
					map.put(kSaleAreaCode, String.valueOf(iSaleArea));
					map.put(kConllisionAreaCode, String.valueOf(iConllisionArea));
					map.put(kConllisionType, String.valueOf(iConllisionType));
					map.put(kStatus, String.valueOf(iRecStatus));

					String strSaleAreaName = AddressUtil
							.searchCityNameByNum(iSaleArea);
					String strConllisionAreaName = AddressUtil
							.searchCityNameByNum(iConllisionArea);

					// Area names that are blank after trimming are stored as "无" instead.
					if (strSaleAreaName.trim().length() <= 0) {
						strSaleAreaName = "无";
					}
					if (strConllisionAreaName.trim().length() <= 0) {
						strConllisionAreaName = "无";
					}

					map.put(kSaleAreaName, strSaleAreaName);
					map.put(kConllisionAreaName, strConllisionAreaName);

					conflictInfoMaps.add(map);
				}

				recCheckCode(dis);
				setSuccess(true);
			} else {
				setSuccess(false);
			}
		} else {
			recFFFF(dis, iTaskCode);
		}
	}

	/**
	 * 返回的页数
	 * @return
	 */
	@Deprecated
	public int getiRecPageCount() {
		return iRecPageCount;
	}

	/**
	 * 获取冲突信息
	 * @return
	 */
	@Deprecated
	public List<Map<String, String>> getConflictInfoMaps() {
		return conflictInfoMaps;
	}

	/**
	 * 返回的页码
	 * @return
	 */
	@Deprecated
	public short getiRecPageNo() {
		return iRecPageNo;
	}

}

package cn.net.valsavik.prot;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 解决上传的冲突
 */
public class Prot12SolveConflict extends ProtBase{

	private final short iTaskCode12 = 12;
	
	/**
	 * 
	 * @param socket
	 * @param iRecCount 标签个数
	 * @param ids 标签
	 * @throws IOException 
	 */
	public void dealConflict(SocketCreate socket, short iRecCount,  long[] ids) throws IOException{
		this.iSendTaskIndex = socket.getiTaskIndex();
		// Fixed value, so this class can only mark conflicts as solved.
		short iStatus = 1;//已解决
		recProt(socket.getDos(), socket.getDis(), iTaskCode12, socket.getiCompanyId(), iStatus, iRecCount, ids);
	}
	
	/**
	 * 
	 * @param dos
	 * @param dis
	 * @param iTaskCode
	 * @param iCompanyId
	 * @param iStatus
	 * @param iRecCount
	 * @param ids
	 * @throws IOException
	 */
	private void recProt(DataOutputStream dos, DataInputStream dis,
			short iTaskCode, int iCompanyId, short iStatus, short iRecCount, long[] ids) throws IOException {
		sendProt(dos, iTaskCode, iCompanyId, iStatus, iRecCount, ids);
		recHeader(dis);
		// The reply body is never parsed here. Whatever task code comes back, recFFFF consumes the
		// rest.
		recFFFF(dis, iTaskCode);
	}
	
	/**
	 * 
	 * @param dos
	 * @param iTaskCode
	 * @param iCompanyId
	 * @param iStatus
	 * @param iRecCount
	 * @param ids
	 * @throws IOException
	 */
	private void sendProt(DataOutputStream dos, short iTaskCode,
			int iCompanyId, short iStatus, short iRecCount, long[] ids)  throws IOException{
		short iBodySize = countBodySize(iCompanyId, iStatus, iRecCount, ids);
		sendHeader(dos, iTaskCode, iBodySize);
		sendiCompanyId(dos, iCompanyId);
		dos.writeShort(iStatus);
		dos.writeShort(iRecCount);
		// iRecCount, not ids.length, bounds the loop. Extra ids are not sent, and a count above
		// ids.length throws after the header is already written.
		for(int i = 0 ; i < iRecCount;i++){
			sendiLabel(dos, ids[i]);
		}
		sendCheckCode(dos);
	}
	
	
}

package cn.net.valsavik.prot;

import cn.net.valsavik.address.AddressUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 向服务器发送冲突地区的地址
 */
public class Prot10UpdateConflict extends ProtBase {
	
	private final short iTaskCode10 = 10;
	/**
	 * Set from the connection by each entry point.
	 */
	private String sInspectorId;
	/**
	 * 添加查询码查询自家地区
	 * @param socketCreate
	 * @param iSale_Area
	 * @param iConflict_Area
	 * @throws IOException
	 */
	public void dealUpdateCnflictCpzs(SocketCreate socketCreate,int iSale_Area,int iConflict_Area)throws IOException{

		// Both fields are copied from the connection before anything is sent.
		this.sInspectorId = socketCreate.getsInspectorId();
		this.iSendTaskIndex = socketCreate.getiTaskIndex();
		// 0x0000 selects automatic activation, while the Check variants send 0x0001.
		short iCollisionType = 0x0000;
		//整理好传递的入口，准备开始进行查询
		this.recProt(socketCreate.getDos(), socketCreate.getDis(),
				iTaskCode10, 
				socketCreate.getiLabel(), 
				socketCreate.getiCompanyId(), 
				socketCreate.getiProductId(), 
				iSale_Area, 
				iConflict_Area, 
				iCollisionType);
	}
	
	/**
	 * 添加查询码检查查询自家地区
	 * @param socketCreate
	 * @param iSale_Area
	 * @param iConflict_Area
	 * @throws IOException
	 */
	public void dealUpdateCnflictCpzsCheck(SocketCreate socketCreate,int iSale_Area,int iConflict_Area)throws IOException{
		this.iSendTaskIndex = socketCreate.getiTaskIndex();
		this.sInspectorId = socketCreate.getsInspectorId();
		short iCollisionType = 0x0001;
		//整理好传递的入口，准备开始进行查询
		this.recProt(socketCreate.getDos(), socketCreate.getDis(),
				iTaskCode10, 
				socketCreate.getiLabel(), 
				socketCreate.getiCompanyId(), 
				socketCreate.getiProductId(), 
				iSale_Area, 
				iConflict_Area, 
				iCollisionType);
	}
	
	/**
	 * 添加查询码检查查询自家地区
	 * @param socketCreate
	 * @param iSale_Area
	 * @param iConflict_Area
	 * @throws IOException
	 */
	public void dealUpdateCnflictCpzsCheck(SocketCreate socketCreate,int iSale_Area,int iConflict_Area,long labelId,int companyId,int productId)throws IOException{
		// The label, company and product come from the arguments rather than the connection.
		this.iSendTaskIndex = socketCreate.getiTaskIndex();
		this.sInspectorId = socketCreate.getsInspectorId();
		short iCollisionType = 0x0001;
		//整理好传递的入口，准备开始进行查询
		this.recProt(socketCreate.getDos(), socketCreate.getDis(),
				iTaskCode10, 
				labelId, 
				companyId, 
				productId, 
				iSale_Area, 
				iConflict_Area, 
				iCollisionType);
	}
	//现在各省份进行计量
	/**
	 * 	iLabelID-标签ID 
	 * 	iCompanyID-厂商的ID 
	 * 	iProductID-产品的iID 
	 * 	iAreaCode - 销售地址
	 * 	iConflict_Area-检测的冲突地址 
	 * 	iCollisionType-激活和冲突检测查询
	 * 	· 0x0000 -自动激活
	 * 		· 0x0001 -冲突检测
	 * 	sInspectorId = 检测人员帐号，32字节
	 */
	private void sendProt(DataOutputStream dos,
			long iLabelID, 
			int iCompanyId, 
			long iProductId, 
			int iSale_Area,
			int iConflict_Area,
			short iCollsionType,
			String sInspectorId)throws IOException{
		// getBytes uses the platform default charset. The id is left-aligned into a zero-filled
		// 32-byte field, and more than 32 bytes makes arraycopy throw IndexOutOfBoundsException.
		byte[] insectorId = sInspectorId.getBytes();
		byte[] sendInspectorId = new byte[32];
		System.arraycopy(insectorId, 0, sendInspectorId, 0, insectorId.length);
		// These arguments must match, in order, the fields written below so that the header size
		// equals the body.
		short bodySize = countBodySize(
				iLabelID,
				iCompanyId,
				iProductId,
				iSale_Area,
				iConflict_Area,
				iCollsionType,
				sendInspectorId);
		//发送头
		sendHeader(dos,iTaskCode10,bodySize);
		//long iLabelID, 
		sendiLabel(dos,iLabelID);
		//int iCompanyId,
		sendiCompanyId(dos,iCompanyId);
		//long iProductId, 
		sendiProductId(dos,iProductId);
		//int iSale_Area,
		sendiAreaCode(dos,iSale_Area);
		// The conflict area is encoded the same way as the sale area.
		sendiAreaCode(dos,iConflict_Area);
		//short iCollsionType,
		dos.writeShort(iCollsionType);
		//String sInspectorId
		dos.write(sendInspectorId);
		//校验码
		sendCheckCode(dos);
	}
	
	/**
	 * Set only when the two areas match. A later exchange does not clear it.
	 */
	private String errMsg;
	
	public String getErrMsg(){
		return errMsg;
	}
	
	//现在各省份进行检测
	/**
	 * 处理各省份检
	 * @param dos
	 * @param dis
	 * @param iTaskCode
	 * @param iLabelID
	 * @param iCompanyId
	 * @param iProductId
	 * @param iSale_Area
	 * @param iConflict_Area
	 * @param iCollsionType
	 * @throws IOException
	 */
	private void recProt(DataOutputStream dos,DataInputStream dis,
			short iTaskCode,
 			long iLabelID, 
 			int iCompanyId, 
 			long iProductId, 
 			int iSale_Area,
 			int iConflict_Area,
 			short iCollsionType) throws IOException{
		
		// When both areas are the same, nothing is sent or read and success is false. The message
		// is copied from AddressUtil.
		boolean isSame = AddressUtil.isSame(iSale_Area, iConflict_Area);
		if(isSame){
			this.errMsg = AddressUtil.errMsg;
			setSuccess(false);
		}else{	
			//先进行数据的发送
			sendProt(dos,
					iLabelID, 
					iCompanyId, 
					iProductId, 
					iSale_Area,
					iConflict_Area,
					iCollsionType,
					this.sInspectorId);
			//接着进行数据的接收
			recHeader(dis);
			recFFFF(dis,iTaskCode);
		}

	}
}

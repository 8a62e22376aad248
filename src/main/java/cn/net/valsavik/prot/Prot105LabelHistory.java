package cn.net.valsavik.prot;

import cn.net.valsavik.prot.bean.Prot105LabelHistoryBean;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * 历史查询表
 */
public class Prot105LabelHistory extends ProtBase{

	private short iTaskCode105 = 105;
	
	/**
	 * Holds JSON only from a successful reply. An error reply leaves the earlier value in place.
	 */
	private String jsonData;
	
	//历史查询探交互
	/**
	 * 历史查询展示
	 * @param socketCreate
	 * @param userid
	 * @throws SocketTimeoutException
	 * @throws IOException
	 */
	public void dealProt(SocketCreate socketCreate,String userid) throws SocketTimeoutException, IOException{
		sendProt(socketCreate.getDos(),iTaskCode105,userid);
		recProt(socketCreate.getDis(), iTaskCode105);
	}
	
	/**
	 * 获取json数据
	 * @return
	 */
	public String getJsonData(){
		return jsonData;
	}
	
	/**
	 * 获取历史查询bean
	 * @return
	 */
	public Prot105LabelHistoryBean getLabelHistoryBean(){
		
		if(jsonData == null || jsonData.isEmpty()){
			return null;
		}
		
		Gson gson = new Gson();
		Prot105LabelHistoryBean bean = gson.fromJson(jsonData, Prot105LabelHistoryBean.class);
		return bean;
	}
	
	/**
	 * @param dis
	 * @param iTaskCode
	 * @throws IOException
	 */
	private void recProt(DataInputStream dis,short iTaskCode) throws IOException{
		recHeader(dis);
		
		// On an FFFF reply recFFFF reads the status and the check code, and success is false.
		if(isFFFF()){
			recFFFF(dis, iTaskCode);
			this.setSuccess(false);
		}else{
			this.setSuccess(true);
			// The JSON length is the body size minus 2, so a body size of 30 reads 28 bytes.
			int jsonLength = this.getiRecBodySize() - 2;
			jsonData = this.getUTF8(dis,jsonLength);
			recCheckCode(dis);
		}
	}
	/**
	 * 发送数据
	 */
	private void sendProt(DataOutputStream dos,short iTaskCode,String userid)throws SocketTimeoutException, IOException{
		
		//用户名右对齐放入12字节
		byte[] sendUserIds = new byte[12];
		// The id is right-aligned into 12 bytes with leading zeros. For example, a 5-byte id fills
		// offsets 7 to 11. An id longer than 12 bytes gives a negative offset, and arraycopy
		// throws IndexOutOfBoundsException.
		System.arraycopy(string2bytes(userid), 0, sendUserIds, 12 - string2bytes(userid).length, string2bytes(userid).length);
		//获取校验长度
		short iBodySize = countBodySize(sendUserIds);
		//发送头指令
		sendHeader(dos,iTaskCode,iBodySize);
		//写入sendUserIds
		dos.write(sendUserIds);
		//发送数据校验算法
		sendCheckCode(dos);
	}
	
	
	
}

package cn.net.valsavik.prot;

import cn.net.valsavik.prot.bean.Prot104ActBean;

import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * 现在的活动
 */
public class Prot104Act extends ProtBase{

	private final short iTaskCode104 = 104;
	
	/**
	 * Null until dealProt has read a reply, then holds the raw JSON text of the last reply; null
	 * after an error reply.
	 */
	private String jsonData;
	
	//现在各时段发交互
	/**
	 * 读取数据
	 * @param socketCreate
	 * @param iAreaCode
	 * @throws SocketTimeoutException
	 * @throws IOException
	 */
	public void dealProt(SocketCreate socketCreate,short iAreaCode) throws SocketTimeoutException, IOException{
		sendProt(socketCreate.getDos(),iTaskCode104,iAreaCode);
		recProt(socketCreate.getDis(), iTaskCode104);
	}
	
	public String getJsonData(){
		return jsonData;
	}
	
	/**
	 * Parses again on every call. Returns null when no reply has been read or the body was empty.
	 */
	public Prot104ActBean getActBean(){
		
		if(jsonData == null || jsonData.isEmpty()){
			return null;
		}
		
		Gson gson = new Gson();
		Prot104ActBean bean = gson.fromJson(jsonData, Prot104ActBean.class);
		return bean;
	}
	
	//现在的活动收交互
	/**
	 * 读取数据
	 * @param dis
	 * @param iTaskCode
	 * @throws IOException
	 */
	private void recProt(DataInputStream dis,short iTaskCode) throws IOException{
		recHeader(dis);
		// An error reply is read as a status frame and leaves no JSON.
		if(isFFFF()){
			jsonData = null;
			recFFFF(dis, iTaskCode);
			return;
		}
		this.setSuccess(true);
		//现在该消息大小是json格式数据的 参数 length ，于是可以根据这个参数进行读取
		int jsonLength = this.getiRecBodySize() - 2;
		jsonData = this.getUTF8(dis,jsonLength);
		recCheckCode(dis);
	}
	//现在的活动收发交互
	/**
	 * 发送数据
	 */
	private void sendProt(DataOutputStream dos,short iTaskCode,short iAreaCode)throws SocketTimeoutException, IOException{
		//获取校验长度

		short iBodySize = countBodySize(iAreaCode);
		//发送头指令
		sendHeader(dos,iTaskCode,iBodySize);
		//发送地区码
		sendiAreaCode(dos,iAreaCode);
		//发送数据校验算法
		sendCheckCode(dos);
	}
	
}

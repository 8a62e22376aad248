/*
 * Sends a user's profile for task code 103 and reads the status reply. dealProt writes the header,
 * the user id, gender and age as two-byte shorts, then the profal and mobile fields, and a check
 * code. recProt then reads the header and the status frame.
 */
package cn.net.valsavik.prot;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

public class Prot103RegistInfo extends ProtBase{

	private final short iTaskCode103 = 103;
	
	//注册信息交互
	/**
	 * 注册信息交互数据
	 */
	public void dealProt(SocketCreate socketCreate,String sUserId,short iGender,short iAge,String sProfal,String sMobile) throws IOException{
		sendProt(socketCreate.getDos(),iTaskCode103,sUserId,iGender,iAge,sProfal,sMobile);
		recProt(socketCreate.getDis(), iTaskCode103);
	}
	
	/**
	 * 注册信息收交互
	 */
	private void recProt(DataInputStream dis,short iTaskCode) throws IOException{
		recHeader(dis);
		recFFFF(dis,iTaskCode);
	}
	/**
	 * 注册信息发交互报文
	 */
	private void sendProt(DataOutputStream dos,short iTaskCode,String userid,short iGender,short iAge,String profal,String mobile)throws SocketTimeoutException, IOException{
		//先放入用户名
		byte[] sendUserIds  =  getSendBytes(userid,12);
		//profal
		byte[] sendProfals = getSendBytes(profal,30);
		byte[] sendMobiles =  getSendBytes(mobile,11);
		short iBodySize = countBodySize(sendUserIds,iGender,iAge,sendProfals,sendMobiles);
		//发送头指令
		sendHeader(dos,iTaskCode,iBodySize);
		//发送注册信息
		dos.write(sendUserIds);
		// DataOutputStream writes each short as two big-endian bytes, in the same order the values
		// were passed to countBodySize.
		dos.writeShort(iGender);
		dos.writeShort(iAge);
		dos.write(sendProfals);
		dos.write(sendMobiles);
		//发送数据校验算法
		sendCheckCode(dos);
	}
	

}

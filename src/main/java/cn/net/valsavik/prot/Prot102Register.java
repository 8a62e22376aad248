/*
 * Registers a user with task code 102. The user id and password go out as fields sized by the
 * arguments 12 and 8 to getSendBytes, then the status reply is read. isHaveUserName reads the
 * error code from the last reply, so it only has meaning after dealProt.
 */
package cn.net.valsavik.prot;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

public class Prot102Register extends ProtBase{

	private final short iTaskCode102 = 102;
	
	//注册发交互
	/**
	 * 注册发交互数据
	 */
	public void dealProt(SocketCreate socketCreate,String userid,String password) throws IOException{
		sendProt(socketCreate.getDos(),iTaskCode102,userid,password);
		recProt(socketCreate.getDis(), iTaskCode102);
	}
	
	/**
	 * 是否有用户名
	 * @return
	 */
	public boolean isHaveUserName(){
		return getiRecErrcode() == 0x0426;
	}
	
	/**
	 * 注册收交互
	 */
	private void recProt(DataInputStream dis,short iTaskCode) throws IOException{
		recHeader(dis);
		recFFFF(dis,iTaskCode);
	}
	//注册发交互
	/**
	 * 注册发交互报文
	 */
	private void sendProt(DataOutputStream dos,short iTaskCode,String userid,String password)throws SocketTimeoutException, IOException{
		//先放入用户名
		byte[] sendUserIds  =  getSendBytes(userid,12);
		//再放入密码
		byte[] sendPwds  =  getSendBytes(password,8);
		//获取校验长度

		short iBodySize = countBodySize(sendUserIds,sendPwds);
		//发送头指令
		sendHeader(dos,iTaskCode,iBodySize);
		//发送用户名密码
		dos.write(sendUserIds);
		// Header, user id, password and check code go out in this order; the size sent in the
		// header covers the two fields.
		dos.write(sendPwds);
		//发送数据校验算法
		sendCheckCode(dos);
	}
	
}

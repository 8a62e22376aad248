/*
 * Logs in with task code 101 by sending the user id and password as two fixed-size fields and
 * reading the status reply. dealProt must run before isNoUserName, which checks the error code
 * recorded from that reply.
 */
package cn.net.valsavik.prot;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * 登陆协议
 */
public class Prot101Login extends ProtBase{

	private final short iTaskCode101 = 101;
	public final int errNoUserName = 0xFFC6;//用户名不存在
	
	//登陆发交互
	/**
	 * 登陆发交互数据
	 */
	public void dealProt(SocketCreate socketCreate,String userid,String password) throws IOException{
		// Sending comes first; recProt then reads the reply from the same connection.
		sendProt(socketCreate.getDos(),iTaskCode101,userid,password);
		recProt(socketCreate.getDis(), iTaskCode101);
	}
	/**
	 * 是否是登陆名错误
	 * @return
	 */
	public boolean isNoUserName(){
		return getiRecErrcode() == errNoUserName;
	}
	
	/**
	 * 登陆收交互
	 */
	private void recProt(DataInputStream dis,short iTaskCode) throws IOException{
		recHeader(dis);
		recFFFF(dis,iTaskCode);
	}
	//登陆发交互
	/**
	 * 登陆发交互报文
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
		// Writes must follow the order used by countBodySize, user id then password, after the
		// header.
		dos.write(sendPwds);
		//发送数据校验算法
		sendCheckCode(dos);
	}
	

}

/*
 * Performs only a handset login for a fixed company number, prints the company ID and work style
 * held by the session afterwards, and logs out in finally. Bind, connect, timeout, host and other
 * I/O errors are printed as stack traces.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class Handset01 {
	public static void main(String [] args){
		String ip = "203.0.113.108";
		int port = 8002;
		SocketCreate create = new SocketCreate(ip, port, "2000000000001");
		try {
			create.createLoginCpzsHandset(358000131L);
			// Printed whether or not the login succeeded, since isResult is not checked.
			System.out.println(create.getiCompanyId()+"---"+create.getiWorkStyle());
		}catch (BindException be) {
			be.printStackTrace();
		} catch (ConnectException ce) {	//创建连接出现错误。
			ce.printStackTrace();
		} catch (SocketTimeoutException ste){//超时
			ste.printStackTrace();
		} catch (UnknownHostException uhe){//host找不到
			uhe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}finally{
			new Prot02Logout().dealLogout(create);
		}
	}
}

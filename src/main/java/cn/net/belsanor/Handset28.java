/*
 * Logs in as a handset client and prints the session's company ID and work style. On success it
 * downloads conflict information with Prot11DownConflictInfo, passing 1, and prints the JSON data.
 * On failure it prints the session's error message instead. Network errors print stack traces, and
 * logout runs in finally.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.Prot11DownConflictInfo;
import cn.net.valsavik.prot.SocketCreate;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class Handset28 {
	public static void main(String [] args){
		String ip = "203.0.113.109";
		int port = 8899;
		SocketCreate create = new SocketCreate(ip,port,"358000477L");
		try {
			create.createLoginCpzsHandset(358000477L);
			// Printed before isResult is checked, so it also appears after a failed login.
			System.out.println(create.getiCompanyId()+"---"+create.getiWorkStyle());
			if(create.isResult()){

				Prot11DownConflictInfo conflictInfo = new Prot11DownConflictInfo();
				conflictInfo.dealDownConflictInfo(create, 1);
				// The JSON is read from the same Prot11DownConflictInfo instance after the
				// download call.
				System.out.println(conflictInfo.getJsonData());

			}else{
				System.out.println("登录失败"+create.getErrMsg());
			}
		} catch (BindException e) {
			e.printStackTrace();
		} catch (ConnectException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			new Prot02Logout().dealLogout(create);
		}
	}
}

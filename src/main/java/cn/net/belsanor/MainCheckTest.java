/*
 * Logs in through SocketCreate's check login. On success it downloads all conflict info for one
 * code type through Prot11DownConflictInfo and prints the JSON data. On failure it prints the
 * login error message. Logout runs in the finally block in both cases and after any caught
 * exception.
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

public class MainCheckTest {
	public static void main(String[] args) {
		SocketCreate socketCreate = new SocketCreate("192.168.0.46", 8898,
				"A100003F289D241");
		try {
			socketCreate.createLoginCpzsCheck(358000018);
			// isResult gates the request, so no conflict query is sent after a failed login.
			if (socketCreate.isResult()) {
				// type条码类型
				Prot11DownConflictInfo conflictInfo=new Prot11DownConflictInfo();
				int iType=10000;
				conflictInfo.dealAllConflictInfo(socketCreate, iType);

				System.out.println(conflictInfo.getJsonData());

			} else {
				System.out.println("登录失败" + socketCreate.getErrMsg());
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
		} finally {
			// 退出登录
			new Prot02Logout().dealLogout(socketCreate);
		}
	}
}

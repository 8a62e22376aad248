/*
 * Only logs a handset session in over SocketCreate, prints the company id and work style that the
 * login stored on that object, and then logs out in the finally block whether or not the login
 * threw.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class Handset30 {
	public static void main(String[] args) {
		SocketCreate socketCreate = new SocketCreate("192.168.0.46", 8898,
				"2000000000001");
		try {
			socketCreate.createLoginCpzsHandset(358000052l);
			System.out.println(socketCreate.getiCompanyId() + "---"
					+ socketCreate.getiWorkStyle());
		} catch (BindException e) {
			// Connection failures are printed and swallowed, so main returns normally and the
			// logout below still runs.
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

/*
 * Logs a handset session in over SocketCreate, prints the company id and work style from that
 * object, and creates a Prot34LabelAddCarNo instance before the finally block logs the session
 * out.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot34LabelAddCarNo;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class Handset34 {
	public static void main(String[] args) {
		SocketCreate socketCreate = new SocketCreate("192.168.0.46", 8898,
				"2000000000001");
		try {
			socketCreate.createLoginCpzsHandset(358000052l);
			System.out.println(socketCreate.getiCompanyId() + "---"
					+ socketCreate.getiWorkStyle());

			Prot34LabelAddCarNo addCarNo = new Prot34LabelAddCarNo();
		} catch (BindException e) {
			e.printStackTrace();
		} catch (ConnectException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// IOException is caught last because the four exceptions caught above are its
			// subclasses. Java rejects a subtype catch placed after its supertype as unreachable.
			e.printStackTrace();
		} finally {
			// 退出登录
			new Prot02Logout().dealLogout(socketCreate);
		}
	}
}

/*
 * Logs a handset session in and submits one car record through Prot35CarSubmitInfo, passing four
 * fixed string fields over the logged-in SocketCreate. Nothing from the submit is printed: only
 * the company id and work style from the login are shown before the finally block logs out.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot35CarSubmitInfo;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class Handset35Car {
	public static void main(String[] args) {
		// Unlike Handset29 through Handset34, the third constructor argument here has the same
		// digits as the long passed to the login call below.
		SocketCreate socketCreate = new SocketCreate("192.168.0.46", 8898,
				"358000052");
		try {
			socketCreate.createLoginCpzsHandset(358000052l);
			System.out.println(socketCreate.getiCompanyId() + "---"
					+ socketCreate.getiWorkStyle());
			Prot35CarSubmitInfo prot35CarSubmitInfo = new Prot35CarSubmitInfo();
			prot35CarSubmitInfo.dealProt(socketCreate, "京666555", "11223554",
					"AfasfAA566622", "1000010025402529");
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

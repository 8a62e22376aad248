/*
 * Logs a handset session in and sends one Prot31CarChuku request with two fixed numeric arguments
 * over the logged-in SocketCreate, then prints the request object's success flag. Logout runs in
 * the finally block, either after the request or after any caught failure.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot31CarChuku;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class Handset31 {

	public static void main(String[] args) {
		SocketCreate socketCreate = new SocketCreate("192.168.0.46", 8898,
				"2000000000001");
		try {
			socketCreate.createLoginCpzsHandset(358000052l);
			System.out.println(socketCreate.getiCompanyId() + "---"
					+ socketCreate.getiWorkStyle());
			Prot31CarChuku carRuku = new Prot31CarChuku();
			carRuku.dealProt(socketCreate, 1000032357341936L,100001L);
			// This line runs only after dealProt has returned. If dealProt throws, control jumps
			// to the catches and the flag is never printed.
			System.out.println("carRuku.isSuccess()--->"+carRuku.isSuccess());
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

/*
 * Logs in with createLoginCpzs and prints the company id and work style joined with no separator.
 * On success it calls dealRedWineAuthIamge through Prot03GetImage and prints its JSON data, and
 * then logs out in the finally block.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.Prot03GetImage;
import cn.net.valsavik.prot.SocketCreate;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class MainTest {
	public static void main(String[] args) {
		SocketCreate socketCreate = new SocketCreate("192.168.0.46", 8898,
				"A100003F289D241");
		try {
			socketCreate.createLoginCpzs(1000024880091164l);
			// String.valueOf turns the id into text first, so + concatenates instead of adding.
			// For example, an id of 5 and a work style of 2 print as 52, not 7.
			System.out.println(String.valueOf(socketCreate.getiCompanyId())
					+ socketCreate.getiWorkStyle());
			if (socketCreate.isResult()) {
				Prot03GetImage prot03GetImage=new Prot03GetImage();
				prot03GetImage.dealRedWineAuthIamge(socketCreate);
				String jsonData=prot03GetImage.getJsonData();
				System.out.println("jsonData--->"+jsonData);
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

	/**
	 * Prints the current milliseconds and obj's text, and returns that time; obj must be non-null.
	 */
	private static long loge(Object obj) {
		long time = System.currentTimeMillis();
		System.out.println(time + " ;" + obj.toString());
		return time;
	}

	/**
	 * Prints the milliseconds elapsed since startTime, which is normally the value returned by
	 * loge.
	 */
	private static void subTime(long startTime) {
		long endTime = System.currentTimeMillis();
		System.out.println(endTime - startTime);
	}
}

/*
 * Logs in with createLoginCpzs. When isResult reports success, it makes two image requests in turn
 * on one Prot03GetImage object and prints that object's JSON data after each. Two private helpers
 * print a millisecond timestamp and an elapsed time.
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

/** 获取图片信息 */

public class MainCpzsTest {
	public static void main(String[] args) {
		SocketCreate socketCreate = new SocketCreate("203.0.113.8", 8002,
				"A100003F289D241");
		try {
			socketCreate.createLoginCpzs(1000460218440638l);
			System.out.println(socketCreate.getiCompanyId() + ";workStyle:"
					+ socketCreate.getiWorkStyle());
			if (socketCreate.isResult()) {
				Prot03GetImage prot03GetImage=new Prot03GetImage();
				
				// 红酒专用
				prot03GetImage.dealRedWineAuthIamge(socketCreate);
				String jsonData=prot03GetImage.getJsonData();
				System.out.println("jsonData--->"+jsonData);

				// The first request's JSON is printed before this call because the same
				// Prot03GetImage object is reused and getJsonData is read again afterwards.
				prot03GetImage.dealProductIntrodImage(socketCreate);
				System.out.println(prot03GetImage.getJsonData());
				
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
	 * Prints the current time in milliseconds with obj's text and returns that time for a later
	 * subTime call. obj must not be null, since toString is called on it.
	 */
	private static long loge(Object obj) {
		long time = System.currentTimeMillis();
		System.out.println(time + " ;" + obj.toString());
		return time;
	}

	/**
	 * Prints the milliseconds elapsed between startTime and now.
	 */
	private static void subTime(long startTime) {
		long endTime = System.currentTimeMillis();
		System.out.println(endTime - startTime);
	}
}

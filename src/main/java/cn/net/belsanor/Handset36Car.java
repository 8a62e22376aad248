/*
 * Logs a handset session in, asks for one car's information through Prot36CarGetInfo with a fixed
 * string key, and prints the result. On success it prints the raw JSON string and then the car
 * info object. Otherwise it prints the error code that the request recorded. Logout runs in the
 * finally block.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot36CarGetInfo;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class Handset36Car {
	public static void main(String[] args) {
		SocketCreate socketCreate = new SocketCreate("192.168.0.46", 8898,
				"358000052");
		try {
			socketCreate.createLoginCpzsHandset(358000052l);
			System.out.println(socketCreate.getiCompanyId() + "---"
					+ socketCreate.getiWorkStyle());
			Prot36CarGetInfo carGetInfo = new Prot36CarGetInfo();
			carGetInfo.dealProt(socketCreate, "京6665551");
			// getCarInfo is dereferenced only on the success branch, and the failure branch reads
			// the error code instead.
			if (carGetInfo.isSuccess()) {
				String json = carGetInfo.getJson();
				System.out.println("json:"+json);
				System.out.println(carGetInfo.getCarInfo().toString());
			} else {
				System.out.println(carGetInfo.getiRecErrcode());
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

/*
 * Logs a handset session in and, if the login reports success, sends one Prot28UpCarProductNId
 * request with a numeric id and a text value, then prints whether it succeeded. After a failed
 * login it prints the error message instead. Logout runs in the finally block.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot28UpCarProductNId;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class MainTest1703 {
	public static void main(String[] args) {
		SocketCreate socketCreate = new SocketCreate("192.168.0.46", 8898,
				"358000052");
		try {
			socketCreate.createLoginCpzsHandset(358000052l);
			System.out.println(socketCreate.getiCompanyId() + "---"
					+ socketCreate.getiWorkStyle());
			if (socketCreate.isResult()) {
				Prot28UpCarProductNId upCarProductNId = new Prot28UpCarProductNId();
				upCarProductNId.dealProt(socketCreate, 107616L,"Ce Shi 123");
				// isSuccess is checked only after dealProt returns, and it is separate from the
				// login result checked above.
				if(upCarProductNId.isSuccess()){
					System.out.println("测试追加成功");
				}else{
					System.out.println("测试追加  失败");
				}

			}else{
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

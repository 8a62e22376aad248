/*
 * Logs in as a handset client for a fixed company number, then requests a product list for that
 * same company with Prot20045DownFarmers.reqProductList. Main itself prints nothing on success.
 * Network exceptions only print stack traces, and logout runs in finally.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.req.Prot20001ReqBean;
import cn.net.valsavik.prot.handset.newProt.Prot20045DownFarmers;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class FarmerText {
	public static void main(String [] args){
		String ip = "203.0.113.109";
		int port = 8890;
		// An empty inspector ID is passed; the handset login below takes the company number as its
		// argument instead.
		String sInspectorId = "";
		SocketCreate create = new SocketCreate(ip, port, sInspectorId);
		try {
			create.createLoginCpzsHandset(358000926L);
			Prot20045DownFarmers p45 = new Prot20045DownFarmers();
			// No isResult check comes before this request; the company ID here is the login number
			// in string form.
			p45.reqProductList(create, new Prot20001ReqBean("358000926"));
			
		}catch (BindException be) {
			be.printStackTrace();
		} catch (ConnectException ce) {	//创建连接出现错误。
			ce.printStackTrace();
		} catch (SocketTimeoutException ste){//超时
			ste.printStackTrace();
		} catch (UnknownHostException uhe){//host找不到
			uhe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}finally{
			new Prot02Logout().dealLogout(create);
		}
	}
}

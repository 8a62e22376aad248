/*
 * Logs in as one handset account, sends a 10086 request naming that same account, prints the
 * stored check result, and logs out in finally whether or not an I/O exception was caught.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot10086CheckType;
import cn.net.valsavik.prot.handset.bean.Prot10086SendBeanCheck;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NongChanPin {
	public static void main(String[] args) {
		String ip = "203.0.113.11";
		int port = 8898;
		SocketCreate create = new SocketCreate(ip, port, "");
		try {
			 create.createLoginCpzsHandset(458000322L);
			 Prot10086CheckType p86=new Prot10086CheckType();
			 // The account appears twice, once as a long for the login and once as a string inside
			 // the request bean, and the two values match here.
			 p86.dealCheckType(create, new Prot10086SendBeanCheck("458000322"));
			 System.out.println(p86.getCheckResult());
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
			new Prot02Logout().dealLogout(create);
		}
	}
}

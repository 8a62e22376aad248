/*
 * Logs in to a socket server as one handset account, sends a 10018 request built from a plan bean
 * wrapped in a send bean, prints the stored result bean, and logs out in the finally block.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot10018activate;
import cn.net.valsavik.prot.handset.bean.Prot10018SendBean;
import cn.net.valsavik.prot.handset.bean.Prot10018SendBeanPlan;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NewJnmyText {
	public static void main(String[] args) {
		String ip = "203.0.113.10";
		int port = 8898;
		SocketCreate create = new SocketCreate(ip, port, "");
		try {
			// The login comes first on this SocketCreate, and the 10018 request below goes out
			// over the same connection.
			create.createLoginCpzsHandset(458000280L);

			Prot10018activate p18 = new Prot10018activate();
			Prot10018SendBeanPlan plan = new Prot10018SendBeanPlan(1, "", "");

			Prot10018SendBean bean = new Prot10018SendBean("458000280", "10038", "", "",
					"", "", "1000710027811324", "1000010020820619",plan
					);
			p18.dealLabelList(create, bean);
			System.out.println(p18.getResBean());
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
			// This also runs when login itself throws, so logout is attempted even if no login
			// succeeded.
			new Prot02Logout().dealLogout(create);
		}
	}
}

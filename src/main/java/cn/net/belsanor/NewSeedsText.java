/*
 * Logs in as a handset account and sends two 10047 requests over the same connection, one through
 * dealPlantBreed and one through dealPlantMach. It then prints each stored result and logs out in
 * the finally block.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Port10047GetProducts;
import cn.net.valsavik.prot.handset.Prot10063SeedsJiHuo;
import cn.net.valsavik.prot.handset.bean.Port10047SendBean;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NewSeedsText {
	public static void main(String[] args) {
		 String ip = "203.0.113.11";
		int port = 8898;
		SocketCreate create = new SocketCreate(ip, port, "");
		try {
			create.createLoginCpzsHandset(658000092L);
			Port10047GetProducts p47 = new Port10047GetProducts();
			 Prot10063SeedsJiHuo seeds=new Prot10063SeedsJiHuo();
			// The first constructor argument is the only difference between the two requests: 5
			// here and 6 below. Each result is kept inside p47 and read back only after both calls
			// have returned.
			p47.dealPlantBreed(create, new Port10047SendBean(5, "", ""));
			p47.dealPlantMach(create, new Port10047SendBean(6, "", ""));
			System.out.println(p47.getPlantBreedResult());
			System.out.println(p47.getPlantMachResult());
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

/*
 * Opens a bare socket with no protocol login, then sends a Prot10053 new-wine login carrying a
 * company ID and device ID. Over the same connection it queries one label for that device with
 * Prot10058, printing each result. Any exception is printed, and finally prints an exit message
 * before logging out.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot10053NewWineLogin;
import cn.net.valsavik.prot.handset.Prot10058QueryNewWine;
import cn.net.valsavik.prot.handset.bean.Prot10053SendBeanNewWine;
import cn.net.valsavik.prot.handset.bean.Prot10058SendBean;

public class Handset10054 {
	public static void main(String [] args){
		String ip = "203.0.113.109";
		int port = 8898;
		// The inspector ID is empty; the Prot10053 bean carries the identifying IDs instead.
		String sInspectorId = "";
		SocketCreate create = new SocketCreate(ip, port, sInspectorId);
		try {
			create.createJustCreateSocket();
			Prot10053NewWineLogin p53 = new Prot10053NewWineLogin();
			p53.dealCpzsNewWine(create, new Prot10053SendBeanNewWine("358000091", 
					"866622020589697", ""));
			System.out.println(p53.getLoginResult());
			
			Prot10058QueryNewWine p58 = new Prot10058QueryNewWine();
			// The device ID repeats the one in the login bean, and the result is read from the
			// same Prot10058 instance after the call.
			p58.dealQueryNewWine(create, new Prot10058SendBean("866622020589697","1000010024695496"));
			System.out.println(p58.getRes().getiResult());
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			
			System.out.println("退出");
			new Prot02Logout().dealLogout(create);
		}
	}
}

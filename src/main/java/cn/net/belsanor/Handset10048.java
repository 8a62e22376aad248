/*
 * Logs in as a handset client and sends one put-stuff list request through Prot10048BreedAndMach.
 * A single data record is wrapped in a send bean whose leading value is 5. Any exception is
 * printed, and logout runs in finally.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot10048BreedAndMach;
import cn.net.valsavik.prot.handset.bean.Prot10048SendPutStuffBean;
import cn.net.valsavik.prot.handset.bean.Prot10048SendPutStuffData;

import com.google.gson.Gson;

public class Handset10048 {
	public static void main(String [] agrs){
		
		String ip = "203.0.113.109";
		int port = 8898;
		String sInspectorId = "458000280";
		
		SocketCreate create = new SocketCreate(ip, port, sInspectorId);
		try {
			new Gson();
			create.createLoginCpzsHandset(458000280L);
			
			Prot10048BreedAndMach p48 = new Prot10048BreedAndMach();
			// The data record takes, in constructor order, the text ID "10", a free-text field,
			// three empty strings and a trailing int of 2.
			p48.dealPutStuffList(create,new Prot10048SendPutStuffBean(5,
					new Prot10048SendPutStuffData("10", "大师兄你太帅了我已经爱上你了", "", "", "", 2)));
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			new Prot02Logout().dealLogout(create);
		}
	}
}

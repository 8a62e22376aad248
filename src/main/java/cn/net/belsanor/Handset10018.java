/*
 * Logs in as a handset client and sends one Prot10074 packing request that groups two child label
 * IDs with a separate label ID. It then prints the response message bean held by the
 * Prot10074WineDaBao instance. Any exception is caught as Exception and printed, and logout runs
 * in finally.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot10074WineDaBao;
import cn.net.valsavik.prot.handset.bean.Prot10074LabelBean;
import cn.net.valsavik.prot.handset.bean.Prot10074WineSendBean;

import java.util.ArrayList;

public class Handset10018 {
	public static void main(String [] args){
		String ip = "203.0.113.109";
		int port = 8898;
		String sInspectorId = "458000631";
		
		SocketCreate create = new SocketCreate(ip, port, sInspectorId);
		try {
			create.createLoginCpzsHandset(458000631L);
			Prot10074WineDaBao p74 = new Prot10074WineDaBao();
			// Each child label is wrapped in its own Prot10074LabelBean and kept in insertion
			// order.
			ArrayList<Prot10074LabelBean> labels = new ArrayList<Prot10074LabelBean>();
			labels.add(new Prot10074LabelBean("1002189000018122"));
			labels.add(new Prot10074LabelBean("1002189000021657"));
			p74.dealDaBao(create, new Prot10074WineSendBean("1002189000005940", labels));
			System.out.println(p74.getResMsgBean());
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			new Prot02Logout().dealLogout(create);
		}
	}
}

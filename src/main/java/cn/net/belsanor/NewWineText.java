/*
 * Opens a bare socket, sends a 10084 request and prints its iResult. It then builds 2000 label ids
 * with getArray and sends them all in one 10082 request, whose response is printed. Any Exception
 * is printed, and logout runs in finally.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot10082ChukuNewWine;
import cn.net.valsavik.prot.handset.Prot10084NewWineLogin;
import cn.net.valsavik.prot.handset.bean.Prot10082SendBeanWine;
import cn.net.valsavik.prot.handset.bean.Prot10084SendBeanNewWine;

import com.jymf.common.LableUtil;

import java.util.ArrayList;
import java.util.List;

public class NewWineText {
	public static void main(String[] args) {
		 String ip = "203.0.113.10";
		int port = 8002;
		SocketCreate create = new SocketCreate(ip, port, "");
		try {
			create.createJustCreateSocket();
			Prot10084NewWineLogin login=new Prot10084NewWineLogin();
			login.dealCpzsNewWine(create, new Prot10084SendBeanNewWine("358000091","355128005804331",""));
			System.out.println("登录结果"+login.getLoginResult().getiResult());
			 Prot10082ChukuNewWine p82=new Prot10082ChukuNewWine();
			List<String> single = new ArrayList<String>();
			// num is inclusive, so 1999 yields ids for serials 0 through 1999. The size printed
			// next is therefore 2000, because the list starts empty.
			single=getArray(single,1999);
			System.out.println("长度"+single.size());
			p82.dealChuKuNewWine(create, new Prot10082SendBeanWine("355128005922687", single, "37", "2016-10-18 13:30:51", 1, 0, "测试出库"));
			System.out.println(p82.getRes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			System.out.println("退出");
			new Prot02Logout().dealLogout(create);
		}
	}
	private static  String getLabelId(String id) {
		return LableUtil.getCheckNum(id);
	}
	// Builds label ids (with check digit) for serial numbers 0..num
	public static List<String> getArray(List<String> single,int num)
	{
		for (int i = 0; i <= num; i++) {
			String rawId = "";
			int len = String.valueOf(i).length();
			// Pads serial i to 12 digits under a shared prefix: i=5 gives 100020003005 and i=123
			// gives 100020003123. The four-digit case switches to prefix 10002001, so i=1999 gives
			// 100020011999.
			switch (len) {
			case 1:rawId = "10002000300"+ i;break;
			case 2:rawId = "1000200030"+ i;break;
			case 3:rawId = "100020003"+ i;break;
			case 4:rawId = "10002001"+ i;break;
			}
			single.add(getLabelId(rawId));
		}
		return single;
	}
}

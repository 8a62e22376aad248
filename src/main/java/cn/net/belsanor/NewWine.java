/*
 * Opens a bare socket and sends a 10084 request, printing its iResult. It then sends a 10054
 * dealer request and prints the size of the returned list. Any Exception is printed, and logout
 * runs in finally. getArray fills a caller's list with label ids, each passed through
 * LableUtil.getCheckNum.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot10054GetDealer;
import cn.net.valsavik.prot.handset.Prot10084NewWineLogin;
import cn.net.valsavik.prot.handset.bean.Prot10054SendDealerBean;
import cn.net.valsavik.prot.handset.bean.Prot10084SendBeanNewWine;

import com.jymf.common.LableUtil;

import java.util.List;

public class NewWine {
	public static void main(String[] args) {
		 String ip = "203.0.113.10";
		int port = 8002;
		SocketCreate create = new SocketCreate(ip, port, "");
		try {
			 // No login call comes before the 10084 request, and its outcome is read back through
			 // getLoginResult.
			 create.createJustCreateSocket();
			 Prot10084NewWineLogin login=new Prot10084NewWineLogin();
			 login.dealCpzsNewWine(create, new Prot10084SendBeanNewWine("358000091","355128005804331",""));
			  System.out.println("登录结果"+login.getLoginResult().getiResult());
			 Prot10054GetDealer p54 = new Prot10054GetDealer();
			 p54.dealGetDealer(create, new Prot10054SendDealerBean(1));
			 System.out.println(p54.getRes().getList().size());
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
			// The prefix shortens as i gains digits, so every raw id has 12 digits: i=7 gives
			// 100020003007, i=42 gives 100020003042, and i=1000 gives 100020011000. For five or
			// more digits no case matches, and rawId stays empty.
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

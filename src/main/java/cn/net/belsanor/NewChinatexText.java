/*
 * Logs a handset session in and sends one of two requests, chosen by a local type code. Code 20018
 * sends a Prot20018LabelOption request for a one-entry label list with fixed options, and 20019
 * sends a Prot20019ChaXun query with two id strings. Each branch prints its response bean, and
 * logout runs in the finally block.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.bean.req.Prot20018ReqBean;
import cn.net.valsavik.prot.handset.bean.req.Prot20019ReqBean;
import cn.net.valsavik.prot.handset.newProt.Prot20018LabelOption;
import cn.net.valsavik.prot.handset.newProt.Prot20019ChaXun;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/** 标签配置置查询 */

public class NewChinatexText {
	
	public static void main(String[] args) {
		String ip="203.0.113.9";
		int port=8890;
		SocketCreate socketCreate = new SocketCreate(ip, port, "");
		try {
			socketCreate.createLoginCpzsHandset(2000000000100l);
			
			// Only 20018 and 20019 have cases. Any other value falls to default, and no request is
			// sent before logout.
			int type =20018;
			switch (type) {
			case 20018:
				Prot20018LabelOption labelOption=new Prot20018LabelOption();
				List<String> label=new ArrayList<String>();
				label.add("1000010026782731");
				// Prints the label list size, which is 1 here, before the request is sent.
				System.out.println(label.size());
				labelOption.reqLabelOption(socketCreate, new Prot20018ReqBean(label, "2017-05-02", 1,2 , 11, 1, "测试"));
				System.out.println(labelOption.getResBean());
				break;
            case 20019:
            	Prot20019ChaXun prot20019ChaXun=new Prot20019ChaXun();
            	prot20019ChaXun.dealQuery(socketCreate, new Prot20019ReqBean("355128005922687", "1000010026782731"));
            	System.out.println(prot20019ChaXun.getResBean());
				break;
			default:
				break;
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

/*
 * Logs a handset session in over a SocketCreate built from a local ip and port, prints the login
 * error code and message, and checks one package id through Prot10061CheckPackageID, printing its
 * response bean. Four private helpers fill vid and label id lists. Two builders assemble
 * Prot10051ReqBean requests from those lists: type 1 uses a carriage number and single-entry
 * lists, and type 2 uses truck and driver fields and generated lists.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.bean.req.Prot10051InvoiceBean;
import cn.net.valsavik.prot.bean.req.Prot10051ReqBean;
import cn.net.valsavik.prot.handset.Prot10061CheckPackageID;
import cn.net.valsavik.prot.handset.bean.req.Prot10061ReqBean;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class HandsetYunTh {
	public static void main(String[] args) {
		String ip="203.0.113.9";
		int port=8898;
		SocketCreate socketCreate = new SocketCreate(ip, port, "1000022");
		try {
			System.out.println("开始请求数据");
			socketCreate.createLoginCpzsHandset(358000112l);
			// The code and message are printed without being checked, so the package query below
			// is sent whatever code the login left.
			System.err.println("----"+socketCreate.getiErrCode()+"   "+socketCreate.getErrMsg());
			
			//查询数据包ID
			Prot10061CheckPackageID chePackageID=new  Prot10061CheckPackageID();
			chePackageID.dealCheckPackageId(socketCreate, new Prot10061ReqBean("100001003781400"));
			
			System.err.println("  resBean:"+chePackageID.getRes().toString());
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
			// For IOExceptions not caught by the narrower handlers above, this also prints the
			// message alone after the stack trace.
			System.err.println("IOException:"+e.getLocalizedMessage());
		} finally {
			// 退出登录
			new Prot02Logout().dealLogout(socketCreate);
		}
	}
	
	
	/**
	 * Builds a type-1 request: an invoice with a carriage number, an order number, start and end
	 * station codes, a timestamp string and opt set to -1, plus one vid and one label id from the
	 * helpers below.
	 */
	private static Prot10051ReqBean getT51TrainReqBean(){
		Prot10051ReqBean reqBean=new Prot10051ReqBean();
		reqBean.setType(1);
		
		Prot10051InvoiceBean invoiceBean=new Prot10051InvoiceBean();
		invoiceBean.setCarriage_no("P1234567");
		invoiceBean.setOrder_no("1234567");
		invoiceBean.setStarting_station(0); //始发站
		invoiceBean.setTerminal_station(17);//终点站
		invoiceBean.setTimestamp("2016-08-08 10:10:10"); //开始时间
		invoiceBean.setOpt(-1);
		
		invoiceBean.setVid(getVidTrueTData());
		invoiceBean.setLabel_id(getLabelTrueTData());

		reqBean.setOrder(invoiceBean);
		return reqBean;
	}
	
	private static List<String> getLabelTrueTData(){
		List<String> label=new ArrayList<String>();
		label.add("1002151303552344");
		return label;
	}
	
	private static List<String> getVidTrueTData(){
		List<String> via=new ArrayList<String>();
		via.add("1002151303158180");
		return via;
	}
	
	
	/**
	 * Builds a type-2 request with a truck number, driver name and phone in place of the carriage
	 * number. It keeps the same order number, stations and timestamp, sets no opt, and carries ten
	 * vids and twenty label ids.
	 */
	private static Prot10051ReqBean getT51ReqBean(){
		Prot10051ReqBean reqBean=new Prot10051ReqBean();
		reqBean.setType(2);
		
		Prot10051InvoiceBean invoiceBean=new Prot10051InvoiceBean();
		invoiceBean.setTruck_no("京A10001");
		invoiceBean.setDriver_name("echoTest");
		invoiceBean.setDriver_phone("13800000000");
		invoiceBean.setOrder_no("1234567");
		invoiceBean.setStarting_station(0);
		invoiceBean.setTerminal_station(17);
		invoiceBean.setTimestamp("2016-08-08 10:10:10");
		
		invoiceBean.setVid(getVidTData());
		invoiceBean.setLabel_id(getLabelTData());
		
		reqBean.setOrder(invoiceBean);
		return reqBean;
	}
	
	private static List<String> getLabelTData(){
		List<String> labelID=new ArrayList<String>();
		for (int i = 0; i < 20; i++) {
			// The loop index is appended as decimal text, so the ids end in 0 through 19. From i =
			// 10 on, each id is one character longer; for example, i = 3 adds "3" and i = 12 adds
			// "12".
			labelID.add("200011234567"+i);
		}
		return labelID;
	}
	
	private static List<String> getVidTData(){
		List<String> vid=new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			vid.add("100011234567"+i);
		}
		return vid;
	}
}

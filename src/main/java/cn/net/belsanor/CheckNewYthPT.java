/*
 * Command-line probe that logs in with a fixed label ID and inspector ID over a SocketCreate
 * session. If login reports success, it sends a Prot10052 trans-info request built by getTransBean
 * and prints the response bean. The static labelid feeds both the login, parsed to a long, and
 * most of the request-bean builders, so changing it retargets all of those at once. Bind, connect,
 * timeout, host lookup and other I/O failures only print a stack trace, and logout is sent in
 * finally on every path. The two login-bean builders hash their passwords with MD5.GetMD5Code
 * before storing them.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.Prot10052TransInfo;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.bean.req.Prot10001LoginBean;
import cn.net.valsavik.prot.bean.req.Prot10003ReqBean;
import cn.net.valsavik.prot.bean.req.Prot10006ReqBean;
import cn.net.valsavik.prot.bean.req.Prot10009ReqBean;
import cn.net.valsavik.prot.bean.req.Prot10013ReqBean;
import cn.net.valsavik.prot.bean.req.Prot10020ReqBean;
import cn.net.valsavik.prot.bean.req.Prot10020ReqBean16;
import cn.net.valsavik.prot.bean.req.Prot10021ReqBean16;
import cn.net.valsavik.prot.bean.req.Prot10052ReqBean;
import cn.net.valsavik.prot.bean.res.Prot10052ResBean;

import com.jymf.common.LableUtil;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class CheckNewYthPT {

	/**
	 * Must stay an all-digit string: main parses it with Long.parseLong for login, while the
	 * builders pass it on as text.
	 */
	static String labelid = "1003014261533577";
	/**
	 * Used both as the session's inspector ID and as the inspector ID in the password-change bean.
	 */
	static String inspectorID = "355066063970208";
	/**
	 * @param agrs
	 */
	public static void main(String[] agrs) {
        String sIp = "203.0.113.108";

		int port = 8002;
		// Created outside the try so the finally block can log it out.
		SocketCreate create = new SocketCreate(sIp, port, inspectorID);
        try {
			create.createLoginCpzs(Long.parseLong(labelid));

			if(create.isResult()){
				Prot10052TransInfo p10052 = new Prot10052TransInfo();
				// The response is read from the same Prot10052TransInfo instance afterwards, so
				// getTransInfo is called only after dealTransInfo.
				p10052.dealTransInfo(create, getTransBean());
				Prot10052ResBean bean = p10052.getTransInfo();
				System.err.println("-结果-"+bean);
			}
		} catch (BindException e) {
			e.printStackTrace();
		} catch (ConnectException e) {	//创建连接出现错误。
			e.printStackTrace();
		} catch (SocketTimeoutException e){//超时
			e.printStackTrace();
		} catch (UnknownHostException e){//host找不到
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			new Prot02Logout().dealLogout(create);
		}
	}
	private static String getLabelId(String id){
        return LableUtil.getCheckNum(id);
    }
	private static Prot10052ReqBean getTransBean(){
		Prot10052ReqBean reqBean =  new Prot10052ReqBean();
		reqBean.setLabel(labelid);
		return reqBean;
	}
	/**
	 * Numeric company and product IDs are converted to their decimal string form before being set.
	 */
	private static Prot10021ReqBean16 get10021Bean16(int companyId,long productId){
		Prot10021ReqBean16 bean16 = new Prot10021ReqBean16();
		bean16.setCompany_id(String.valueOf(companyId));
		bean16.setProduct_id(String.valueOf(productId));
		return bean16;
	}
	private static Prot10020ReqBean16 getP20ReqBean16(int companyId,long productId,String labelID){
		Prot10020ReqBean16 req = new Prot10020ReqBean16();
		req.setCompanyId(String.valueOf(companyId));
		req.setLabelID(labelID);
		req.setProductId(String.valueOf(productId));
		return req;
	}
	private static Prot10009ReqBean getSupBean(){
		Prot10009ReqBean reqBean = new Prot10009ReqBean();
        reqBean.setPackageId(labelid);
        reqBean.setType(1);
        reqBean.setUniqOfProduct(1);
        return reqBean;
	}
	private static Prot10013ReqBean get10013Req(){
		Prot10013ReqBean reqBean = new Prot10013ReqBean();
		reqBean.setLabel_id(labelid);
		reqBean.setApp_type(2);
		reqBean.setTerminal_type(2000);
        return reqBean;
	}
	private static Prot10006ReqBean get10006Req(){
		Prot10006ReqBean reqBean = new Prot10006ReqBean();
		reqBean.setLabel(labelid);
		return reqBean;
	}
	private static Prot10003ReqBean getReqImage(){
		Prot10003ReqBean bean = new Prot10003ReqBean();
		bean.setLabel_id(labelid);//标签
		bean.setImage_type(2);
		return bean;		
	}
	private static Prot10020ReqBean getP20ReaBean(){
		Prot10020ReqBean reqBean = new Prot10020ReqBean();
		reqBean.setCompany_id("358000000");
		reqBean.setLabel_id(labelid);
		return reqBean;
	}
	//登录
	private static Prot10001LoginBean getLoginT(){
		Prot10001LoginBean bean = new Prot10001LoginBean();
		bean.setUserType(1);
		bean.setCompanyID("358000020");
		bean.setMobile("13800000003");
		// The plain password is hashed with MD5.GetMD5Code and only the hash is set on the bean.
		bean.setMobile_pwd(MD5.GetMD5Code("1111"));
		return bean;
	}
	private static Prot10001LoginBean getModifyPwdT(){
		Prot10001LoginBean bean = new Prot10001LoginBean();
		// User type 4 is paired with an inspector ID and inspector password, while getLoginT uses
		// type 1 with mobile credentials.
		bean.setUserType(4);
		bean.setCompanyID("358000020");
		bean.setInspectorID(inspectorID);
		bean.setInspector_pwd(MD5.GetMD5Code("0000"));
		return bean;
	}
}

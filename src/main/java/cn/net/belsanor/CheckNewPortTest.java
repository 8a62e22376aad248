/*
 * Command-line probe that logs in to a protocol server through one SocketCreate session keyed by a
 * label ID. If the login reports success, it runs a count query over that same session with
 * Prot13QueryCount.dealCheckConsInfo1305. The short label is first passed through
 * LableUtil.getCheckNum, and the result must parse as a long because createLoginCpzs takes a
 * numeric label. Each caught network exception is printed to stderr with its stack trace, and the
 * finally block sends a logout on the session on every exit path. Most of the other private
 * helpers build request beans for other message types from fixed values and the shared labelId
 * field.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.Prot13QueryCount;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.bean.req.Prot10001LoginBean;
import cn.net.valsavik.prot.bean.req.Prot10016ProductBean;
import cn.net.valsavik.prot.bean.req.Prot10046LabelBean;
import cn.net.valsavik.prot.bean.req.Prot10077ReqBean;
import cn.net.valsavik.prot.bean.req.Prot10078ReqBean;

import com.jymf.common.LableUtil;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class CheckNewPortTest {
    /**
     * Label ID read by getCheckUsedBean and getProt10077ReqBean; main does not use it and logs in
     * with its own computed label instead.
     */
    static String labelId = "1000051981787595";

    /**
     * @param agrs
     */
    public static void main(String[] agrs) {

        String ip = "203.0.113.109";
        int port = 8898;
        String sInspectorId = "13800000001";

        // Created outside the try so the finally block can reach it; login, query and logout all
        // act on this one instance.
        SocketCreate create = new SocketCreate(ip, port, sInspectorId);

        try {

            String label = "100002099345";

            // getCheckNum turns the 12-digit label into the string actually used for login; a
            // NumberFormatException from parseLong on the next line is not among the caught types,
            // so it propagates after the finally logout runs.
            label = getLabelId(label);
            System.out.println("查询的label：" + label);

            create.createLoginCpzs(Long.parseLong(label));

            // isResult reports the outcome of the login just above; the query is sent only on
            // success, otherwise the session's error code is printed.
            if (create.isResult()) {

                Prot13QueryCount prot13QueryCount = new Prot13QueryCount();
                prot13QueryCount.dealCheckConsInfo1305(create);
			} else {
				System.err.println("-getiErrCode-" + create.getiErrCode());
			}

		} catch (BindException be) {
			System.err.println("BindException:" + be.getLocalizedMessage());
			be.printStackTrace();

		} catch (ConnectException ce) {
			System.err.println("ConnectException:" + ce.getLocalizedMessage());
			ce.printStackTrace();

		} catch (SocketTimeoutException ste) {
			System.err.println("SocketTimeoutException:"
					+ ste.getLocalizedMessage());
			ste.printStackTrace();

		} catch (UnknownHostException uhe) {
			System.err.println("UnknownHostException:"
					+ uhe.getLocalizedMessage());
			uhe.printStackTrace();

		} catch (IOException ioe) {
			System.err.println("IOException:" + ioe.getLocalizedMessage());
			ioe.printStackTrace();

		} finally {
			// Runs after success, after a failed login and after any caught or uncaught exception.
			new Prot02Logout().dealLogout(create);

		}
	}
	
	private static Prot10078ReqBean getCheckUsedBean(){
		Prot10078ReqBean re = new Prot10078ReqBean();
		re.setCompany_id("358000087");
		re.setDevice_id("868746024641440");
		re.setLabel_id(labelId);
		re.setSale_area("");
        return re;
	}
	private static Prot10077ReqBean getProt10077ReqBean(SocketCreate create){
		Prot10077ReqBean bean = new Prot10077ReqBean();
        bean.setLabel_id(labelId);
        // Company and product IDs are read from the session's current numeric values and converted
        // to decimal strings, the type the bean setters take.
        bean.setCompany_id(String.valueOf(create.getiCompanyId()));
        bean.setProduct_id(String.valueOf(create.getiProductId()));
        bean.setSale_area("北京市·朝阳区");
        bean.setCollision_area("北京市·朝阳区");
        bean.setCollision_type(1);
        bean.setInspector_id(create.getsInspectorId());
		return bean;
	}
	
	private static String getLabelId(String id){
        return LableUtil.getCheckNum(id);
    }
	
	private static Prot10001LoginBean getTLoginBean(){
		new Prot10001LoginBean();
		Prot10001LoginBean bb = null;
		return bb;
	}
	
	private static Prot10046LabelBean getTestLabelBean(){
		return new Prot10046LabelBean();
	}
	
	private static Prot10001LoginBean getTestLoginBean(){
		Prot10001LoginBean bean = new Prot10001LoginBean();
		bean.setCompanyID("358000020");
		bean.setMobile("13800000002");
		bean.setMobile_pwd("0000");
		bean.setUserType(1);
		return bean;
	}
	
	private static Prot10001LoginBean getTestCustomLoginBean(){
		Prot10001LoginBean bean = new Prot10001LoginBean();
		bean.setLabelID("1000020993861121");
		bean.setUserType(0);
		return bean;
	}

	private static Prot10016ProductBean getTestProductBean(){
		Prot10016ProductBean bean = new Prot10016ProductBean();
		bean.setCompany_id("358000052");
		bean.setMode(2);
		return bean;
	}
}

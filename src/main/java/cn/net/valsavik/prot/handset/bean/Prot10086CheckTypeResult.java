package cn.net.valsavik.prot.handset.bean;

/**
 * Reply of task 10086. It holds the status that every reply carries: result 0 is success,
 * otherwise errcode and errmsg tell why. On success it holds the company of the device.
 */
public class Prot10086CheckTypeResult {

	private int errcode;	// 错误号
	private String errmsg;	// 错误描述
	private int result;	// 结果 0:成功
	private int company_id;	// 企业ID

	public int getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getCompany_id() {
		return company_id;
	}

	@Override
	public String toString() {
		return "Prot10086CheckTypeResult [errcode=" + errcode + ", errmsg=" + errmsg
				+ ", result=" + result + ", company_id=" + company_id + "]";
	}

}

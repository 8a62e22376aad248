/*
 * Holds the same seven fields as Prot10053LoginNewWineResult: company id, IMEI string, work mode,
 * iResult, error code, error message and result. It declares no constructor, so Java supplies a
 * public no-argument one. All fields start at null or 0 until they are set.
 */
package cn.net.valsavik.prot.handset.bean;

//应答密码修改
public class Prot10055PassWordReault {

	private String company_id;
	private String iemi_id;
	private int work_mode;// 工作模式
	/**
	 * iResult is independent of result, and each is filled and read on its own.
	 */
	private int iResult;
	private int errcode;// 错误码
	private String errmsg;// 错误消息
	private int result;

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getIemi_id() {
		return iemi_id;
	}

	public void setIemi_id(String iemi_id) {
		this.iemi_id = iemi_id;
	}

	public int getWork_mode() {
		return work_mode;
	}

	public void setWork_mode(int work_mode) {
		this.work_mode = work_mode;
	}

	public int getiResult() {
		return iResult;
	}

	public void setiResult(int iResult) {
		this.iResult = iResult;
	}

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

	@Override
	public String toString() {
		return "Prot10055PassWordReault [company_id=" + company_id
				+ ", iemi_id=" + iemi_id + ", work_mode=" + work_mode
				+ ", iResult=" + iResult + ", errcode=" + errcode + ", errmsg="
				+ errmsg + ", result=" + result + "]";
	}

}

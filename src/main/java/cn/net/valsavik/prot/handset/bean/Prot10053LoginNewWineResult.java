/*
 * Holds a result record: company id, an IMEI string, work mode, two result ints (iResult and
 * result), an error code and an error message. The empty constructor lets a reflective mapper
 * create the object and fill fields by name. The full constructor sets all seven fields in
 * declaration order. toString prints every field.
 */
package cn.net.valsavik.prot.handset.bean;

public class Prot10053LoginNewWineResult {
	
	private String company_id; // 厂商id
	private String iemi_id; // imei
	private int work_mode; // 工作模式
	/**
	 * iResult and result are separate fields with separate accessors. A mapper fills each from its
	 * own key, so one being set says nothing about the other.
	 */
	private int iResult; // 返回结果
	private int errcode; // 返回代码
	private String errmsg; // 返回错误信息
	private int result;
	
	public Prot10053LoginNewWineResult() {
		
	}

	public Prot10053LoginNewWineResult(String company_id, String iemi_id,
			int work_mode, int iResult, int errcode, String errmsg, int result) {
		super();
		this.company_id = company_id;
		this.iemi_id = iemi_id;
		this.work_mode = work_mode;
		this.iResult = iResult;
		this.errcode = errcode;
		this.errmsg = errmsg;
		this.result = result;
	}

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
		return "Prot10053LoginNewWineResult [company_id=" + company_id
				+ ", iemi_id=" + iemi_id + ", work_mode=" + work_mode
				+ ", iResult=" + iResult + ", errcode=" + errcode + ", errmsg="
				+ errmsg + ", result=" + result + "]";
	}
	
}

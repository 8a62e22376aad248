/*
 * Holds company_id, iemi_id, an int work_mode, a rule string and iResult, followed by errcode,
 * errmsg and result. Values arrive through the eight-argument constructor or the setters, and the
 * getters return them unchanged. Nothing validates any field.
 */
package cn.net.valsavik.prot.handset.bean;

public class Prot10084LoginNewWineResult {

	private String company_id;
	private String iemi_id;
	/**
	 * work_mode is a raw int with no enforced range, so any value passed in is kept.
	 */
	private int work_mode;
	private String rule;
	private int iResult;

	private int errcode;
	private String errmsg;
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

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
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

	/**
	 * This constructor comes after the accessors but is still the only one, so Java generates no
	 * no-argument constructor. Callers must pass all eight values in this order.
	 */
	public Prot10084LoginNewWineResult(String company_id, String iemi_id,
			int work_mode, String rule, int iResult, int errcode,
			String errmsg, int result) {
		super();
		this.company_id = company_id;
		this.iemi_id = iemi_id;
		this.work_mode = work_mode;
		this.rule = rule;
		this.iResult = iResult;
		this.errcode = errcode;
		this.errmsg = errmsg;
		this.result = result;
	}

	/**
	 * Built by concatenation, so unset strings show as null rather than throwing.
	 */
	@Override
	public String toString() {
		return "Prot10084LoginNewWineResult [company_id=" + company_id
				+ ", iemi_id=" + iemi_id + ", work_mode=" + work_mode
				+ ", rule=" + rule + ", iResult=" + iResult + ", errcode="
				+ errcode + ", errmsg=" + errmsg + ", result=" + result + "]";
	}

}

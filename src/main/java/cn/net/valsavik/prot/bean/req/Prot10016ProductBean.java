/*
 * Mutable holder for a company id and an int mode; company_id is null and mode is 0 until their
 * setters run, and toString prints both.
 */
package cn.net.valsavik.prot.bean.req;

public class Prot10016ProductBean {

	private String company_id;	// 厂商id
	private int mode;

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public String toString() {
		return "Prot10016ProductBean [company_id=" + company_id
				+ ", mode=" + mode + "]";
	}

}

/*
 * Carries the three values of a 10053 request as strings: a company id, a device IMEI kept in the
 * field named iemi_id, and a password.
 */
package cn.net.valsavik.prot.handset.bean;

public class Prot10053SendBeanNewWine {

	private String company_id;	// 厂商id
	private String iemi_id;	// imei
	private String password;	// 密码

	/**
	 * This is the only constructor and it takes company, IMEI, password in that order. All three
	 * are strings, so swapping two of them still compiles without error.
	 */
	public Prot10053SendBeanNewWine(String company_id, String iemi_id, String password) {
		this.company_id = company_id;
		this.iemi_id = iemi_id;
		this.password = password;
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

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Lists all three fields in declaration order, the password included.
	 */
	@Override
	public String toString() {
		return "Prot10053SendBeanNewWine [company_id=" + company_id
				+ ", iemi_id=" + iemi_id + ", password=" + password + "]";
	}

}

/*
 * Holds one company id (厂商id), which the only constructor requires and the setter can later
 * replace; toString prints it inside the class name's brackets.
 */
package cn.net.valsavik.prot.handset.bean;

public class Prot10086SendBeanCheck {

	private String company_id;	// 厂商id

	public Prot10086SendBeanCheck(String company_id) {
		this.company_id = company_id;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	@Override
	public String toString() {
		return "Prot10086SendBeanCheck [company_id=" + company_id + "]";
	}

}

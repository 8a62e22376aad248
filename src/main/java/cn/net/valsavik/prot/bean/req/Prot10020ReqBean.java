/*
 * Mutable holder pairing a company id with a label id, both strings that stay null until set;
 * toString renders them in field order as name=value pairs.
 */
package cn.net.valsavik.prot.bean.req;

public class Prot10020ReqBean {

	private String company_id;	// 厂商id
	private String label_id;	// 标签

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getLabel_id() {
		return label_id;
	}

	public void setLabel_id(String label_id) {
		this.label_id = label_id;
	}

	@Override
	public String toString() {
		return "Prot10020ReqBean [company_id=" + company_id
				+ ", label_id=" + label_id + "]";
	}

}

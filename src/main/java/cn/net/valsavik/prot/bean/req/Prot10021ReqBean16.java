/*
 * Mutable holder for a company id and a product id, both strings that stay null until set;
 * toString prints them as name=value pairs in field order.
 */
package cn.net.valsavik.prot.bean.req;

public class Prot10021ReqBean16 {

	private String company_id;	// 厂商id
	private String product_id;	// 产品id

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	@Override
	public String toString() {
		return "Prot10021ReqBean16 [company_id=" + company_id
				+ ", product_id=" + product_id + "]";
	}

}

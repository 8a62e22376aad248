/*
 * Carries the company id that Prot20045DownFarmers turns into JSON with Gson as the body of its
 * 20045 request, so company_id is the JSON key sent.
 */
package cn.net.valsavik.prot.handset.bean.req;

public class Prot20001ReqBean {

	private String company_id;	// 厂商id

	public Prot20001ReqBean(String company_id) {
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
		return "Prot20001ReqBean [company_id=" + company_id + "]";
	}

}

/*
 * Mutable request holder of four strings that tie a label to a company, a device and the area
 * where it was sold. It shares label_id, company_id and sale_area with Prot10077ReqBean but
 * carries a device ID in place of the product, inspector and collision details; no value is
 * checked, so each may be null.
 */
package cn.net.valsavik.prot.bean.req;

public class Prot10078ReqBean {

	private String label_id;// 识别码
	private String company_id;// company_id
	private String device_id;// 设备ID
	private String sale_area;// 售出区域

	public String getLabel_id() {
		return label_id;
	}

	public void setLabel_id(String label_id) {
		this.label_id = label_id;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public String getSale_area() {
		return sale_area;
	}

	public void setSale_area(String sale_area) {
		this.sale_area = sale_area;
	}

	@Override
	public String toString() {
		return "Prot10078ReqBean [label_id=" + label_id + ", company_id="
				+ company_id + ", device_id=" + device_id + ", sale_area="
				+ sale_area + "]";
	}

}

/*
 * Mutable holder for company, label and product ids as strings, each null until set. Unlike
 * Prot10020ReqBean, its fields use camel-case names (companyId, labelID, productId), and it adds
 * the product id.
 */
package cn.net.valsavik.prot.bean.req;

public class Prot10020ReqBean16 {

	private String companyId;	// 厂商id
	private String labelID;	// 标签
	private String productId;	// 产品id

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getLabelID() {
		return labelID;
	}

	public void setLabelID(String labelID) {
		this.labelID = labelID;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	@Override
	public String toString() {
		return "Prot10020ReqBean16 [companyId=" + companyId + ", labelID=" + labelID
				+ ", productId=" + productId + "]";
	}

}

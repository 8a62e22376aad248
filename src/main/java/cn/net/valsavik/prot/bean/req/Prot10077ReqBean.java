/*
 * Mutable request holder for a label collision report: label, company, product and inspector IDs,
 * the area where the item was sold, the area of the collision, and a numeric collision type. Every
 * ID and area is kept as a string, company_id included, so no parsing happens here and any value
 * may be null.
 */
package cn.net.valsavik.prot.bean.req;

public class Prot10077ReqBean {

	private String label_id;// 识别码
	private String company_id;// company_id
	private String product_id;// 产品ID
	private String sale_area;// 售出区域
	private String collision_area;// 撞码区域
	/**
	 * The only primitive field, so an unset collision type reads 0 rather than null, and nothing
	 * here restricts which values it may hold.
	 */
	private int collision_type;// 撞码类型
	private String inspector_id;// 防伪码查询的inspector_id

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

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getSale_area() {
		return sale_area;
	}

	public void setSale_area(String sale_area) {
		this.sale_area = sale_area;
	}

	public String getCollision_area() {
		return collision_area;
	}

	public void setCollision_area(String collision_area) {
		this.collision_area = collision_area;
	}

	public int getCollision_type() {
		return collision_type;
	}

	public void setCollision_type(int collision_type) {
		this.collision_type = collision_type;
	}

	public String getInspector_id() {
		return inspector_id;
	}

	public void setInspector_id(String inspector_id) {
		this.inspector_id = inspector_id;
	}

	/**
	 * Output lists the fields in declaration order, with null strings shown as null.
	 */
	@Override
	public String toString() {
		return "Prot10077ReqBean [label_id=" + label_id + ", company_id="
				+ company_id + ", product_id=" + product_id + ", sale_area="
				+ sale_area + ", collision_area=" + collision_area
				+ ", collision_type=" + collision_type + ", inspector_id="
				+ inspector_id + "]";
	}

}

/*
 * Holds the twelve text values of a label-creation request for seed products: product type,
 * production time and batch, origin, certificate, plot, sales area, a start and end label bounding
 * the range, a phone number and two plan ids. The constructor sets all of them at once, getters
 * and setters read and replace them one at a time, and toString prints them together. No value is
 * parsed or checked anywhere, so each reaches the reader as the exact text the caller passed.
 */
package cn.net.valsavik.prot.handset.bean;

/**
 * 	     标签产生申请 种子
 *
 */
public class Prot10063SeedSendBean {

	private String product_id;	//	产品类型ID
	/**
	 * The time is kept as plain text and its format is not checked, so any string is stored
	 * unchanged.
	 */
	private String produce_date;//	年月日时分秒
	private String batch_number;//	生产批次号
	private String origin;	//	原产地
	private String certificate_id;	//	检疫证明编号
	private String land_id;			//	种植地块号/编号
	private String sales_area;		//	销售区域
	/**
	 * The two range bounds are independent strings; nothing here checks that both are present or
	 * that the start comes before the end.
	 */
	private String start_label_id;	//	开始箱号
	private String end_label_id;	//	结束箱号
	private String tel;				//	手机号
	private String fibre_plan_id;	//	计划任务号
	private String fibre_product_plan_id;	//	产品计划ID
	/**
	 * All twelve parameters are Strings in the same order as the fields, so a misplaced argument
	 * compiles and fills the wrong field; callers have to follow this exact order, for example
	 * passing tel tenth and the two plan ids last.
	 */
	public Prot10063SeedSendBean(String product_id, String produce_date,
			String batch_number, String origin, String certificate_id,
			String land_id, String sales_area, String start_label_id,
			String end_label_id, String tel, String fibre_plan_id,
			String fibre_product_plan_id) {
		super();
		this.product_id = product_id;
		this.produce_date = produce_date;
		this.batch_number = batch_number;
		this.origin = origin;
		this.certificate_id = certificate_id;
		this.land_id = land_id;
		this.sales_area = sales_area;
		this.start_label_id = start_label_id;
		this.end_label_id = end_label_id;
		this.tel = tel;
		this.fibre_plan_id = fibre_plan_id;
		this.fibre_product_plan_id = fibre_product_plan_id;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getProduce_date() {
		return produce_date;
	}
	public void setProduce_date(String produce_date) {
		this.produce_date = produce_date;
	}
	public String getBatch_number() {
		return batch_number;
	}
	public void setBatch_number(String batch_number) {
		this.batch_number = batch_number;
	}
	public String getOrigin() {
		return origin;
	}
	public void setOrigin(String origin) {
		this.origin = origin;
	}
	public String getCertificate_id() {
		return certificate_id;
	}
	public void setCertificate_id(String certificate_id) {
		this.certificate_id = certificate_id;
	}
	public String getLand_id() {
		return land_id;
	}
	public void setLand_id(String land_id) {
		this.land_id = land_id;
	}
	public String getSales_area() {
		return sales_area;
	}
	public void setSales_area(String sales_area) {
		this.sales_area = sales_area;
	}
	public String getStart_label_id() {
		return start_label_id;
	}
	public void setStart_label_id(String start_label_id) {
		this.start_label_id = start_label_id;
	}
	public String getEnd_label_id() {
		return end_label_id;
	}
	public void setEnd_label_id(String end_label_id) {
		this.end_label_id = end_label_id;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getFibre_plan_id() {
		return fibre_plan_id;
	}
	public void setFibre_plan_id(String fibre_plan_id) {
		this.fibre_plan_id = fibre_plan_id;
	}
	public String getFibre_product_plan_id() {
		return fibre_product_plan_id;
	}
	public void setFibre_product_plan_id(String fibre_product_plan_id) {
		this.fibre_product_plan_id = fibre_product_plan_id;
	}
	@Override
	public String toString() {
		// Prints every field name with its value in declaration order, with null shown as null, so
		// the whole request can be read from one line of output.
		return "Prot10063SeedSendBean [product_id=" + product_id
				+ ", produce_date=" + produce_date + ", batch_number="
				+ batch_number + ", origin=" + origin + ", certificate_id="
				+ certificate_id + ", land_id=" + land_id + ", sales_area="
				+ sales_area + ", start_label_id=" + start_label_id
				+ ", end_label_id=" + end_label_id + ", tel=" + tel
				+ ", fibre_plan_id=" + fibre_plan_id
				+ ", fibre_product_plan_id=" + fibre_product_plan_id + "]";
	}
	
}

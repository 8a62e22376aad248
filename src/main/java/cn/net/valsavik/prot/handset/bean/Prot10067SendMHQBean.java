/*
 * Holds the nine text values of a quality-check report for a label range: company and product
 * type, the start and end labels, the check time, the checking body's address and area code, and
 * the name and phone of the person who scanned. The constructor fills every field, setters replace
 * single values, and toString renders all nine in declaration order.
 */
package cn.net.valsavik.prot.handset.bean;

public class Prot10067SendMHQBean {

	private String company_id;						//公司ID
	private String product_id;						//产品类型ID
	/**
	 * Range bounds are plain strings, with no ordering or presence check here, so a reversed or
	 * empty range is passed on unchanged.
	 */
	private String start_label_id;					//开始箱号
	private String end_label_id;					//结束箱号
	private String check_date;						//质检时间
	private String address;							//质检机构地址 文本
	private String area_id;							//地区代码
	private String check_user;						//抽检人【扫码人】 文本
	private String check_user_tel;					//抽检人电话 文本
	/**
	 * The nine positional String parameters follow field order, so swapping two of them, such as
	 * check_user and check_user_tel, compiles but stores each value in the other's field.
	 */
	public Prot10067SendMHQBean(String company_id, String product_id,
			String start_label_id, String end_label_id, String check_date,
			String address, String area_id, String check_user,
			String check_user_tel) {
		super();
		this.company_id = company_id;
		this.product_id = product_id;
		this.start_label_id = start_label_id;
		this.end_label_id = end_label_id;
		this.check_date = check_date;
		this.address = address;
		this.area_id = area_id;
		this.check_user = check_user;
		this.check_user_tel = check_user_tel;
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
	public String getCheck_date() {
		return check_date;
	}
	public void setCheck_date(String check_date) {
		this.check_date = check_date;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getArea_id() {
		return area_id;
	}
	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}
	public String getCheck_user() {
		return check_user;
	}
	public void setCheck_user(String check_user) {
		this.check_user = check_user;
	}
	public String getCheck_user_tel() {
		return check_user_tel;
	}
	public void setCheck_user_tel(String check_user_tel) {
		this.check_user_tel = check_user_tel;
	}
	@Override
	public String toString() {
		// A null value appears as the word null in the printed text.
		return "Prot10067SendMHQBean [company_id=" + company_id
				+ ", product_id=" + product_id + ", start_label_id="
				+ start_label_id + ", end_label_id=" + end_label_id
				+ ", check_date=" + check_date + ", address=" + address
				+ ", area_id=" + area_id + ", check_user=" + check_user
				+ ", check_user_tel=" + check_user_tel + "]";
	}
	
	
	
}

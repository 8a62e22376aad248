/*
 * Carries the answer to a single-label query: text about the labelled product, its package, sales
 * area and several timestamps, plus three integer status values (iResult, errcode, result) and an
 * error message. Every value comes in through the thirteen-argument constructor, and most have a
 * getter and setter for reading or changing them afterwards. Because every field is a String or an
 * int, Java serialization can write out the whole object.
 */
package cn.net.valsavik.prot.handset.bean;

import java.io.Serializable;

/**
 * 查询单个酒箱标签返回结果
 *
 */
public class Prot10058QueryResult implements Serializable{

	private String label_id;	//标签号
	private String product_name;	//产品名称
	private String second_name;	//产品中文名称
	private String pop_time;	//	日期 (年月日时分秒)
	private String package_id;	//包装箱号
	private String first_consume_time;	//首次消费时间 (年月日时分秒)
	private String create_time;	//创建时间(年月日时分秒)
	private String sales_area;	//销售区域
	private String insert_time;	//录入时间
	/**
	 * Both iResult and result use 0 for success, so a record reads as fully successful only when
	 * both are 0; errcode and errmsg then carry the detail of a failure.
	 */
	private int iResult;	//结果 0:获取数据成功 1:非法
	private int errcode;	//错误号
	private String errmsg;	//错误信息
	private int result;	//	错误号 0:成功
	/**
	 * The sixth parameter is spelled fitrst_consume_time but is stored in first_consume_time. All
	 * arguments are positional and most are Strings, so swapping two of them compiles without
	 * error and puts the values in the wrong fields.
	 */
	public Prot10058QueryResult(String label_id, String product_name,
			String second_name, String pop_time, String package_id,
			String fitrst_consume_time, String create_time,String sales_area, String insert_time,
			int iResult, int errcode,String errmsg, int result) {
		super();
		this.label_id = label_id;
		this.product_name = product_name;
		this.second_name = second_name;
		this.pop_time = pop_time;
		this.package_id = package_id;
		this.first_consume_time = fitrst_consume_time;
		this.create_time = create_time;
		this.sales_area = sales_area;
		this.insert_time = insert_time;
		this.iResult = iResult;
		this.errcode = errcode;
		this.errmsg = errmsg;
		this.result = result;
	}
	public String getLabel_id() {
		return label_id;
	}
	public void setLabel_id(String label_id) {
		this.label_id = label_id;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public String getSecond_name() {
		return second_name;
	}
	public void setSecond_name(String second_name) {
		this.second_name = second_name;
	}
	public String getPop_time() {
		return pop_time;
	}
	public void setPop_time(String pop_time) {
		this.pop_time = pop_time;
	}
	public String getPackage_id() {
		return package_id;
	}
	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}
	/**
	 * This getter and setter keep the fitrst spelling while reading and writing
	 * first_consume_time, so tools that derive JavaBeans property names from accessors see
	 * fitrst_consume_time rather than the field name.
	 */
	public String getFitrst_consume_time() {
		return first_consume_time;
	}
	public void setFitrst_consume_time(String fitrst_consume_time) {
		this.first_consume_time = fitrst_consume_time;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getInsert_time() {
		return insert_time;
	}
	public void setInsert_time(String insert_time) {
		this.insert_time = insert_time;
	}
	/**
	 * Because the field name starts with a single lowercase letter followed by an uppercase one,
	 * the accessors are named getiResult and setiResult rather than getIResult.
	 */
	public int getiResult() {
		return iResult;
	}
	public void setiResult(int iResult) {
		this.iResult = iResult;
	}
	public int getErrcode() {
		return errcode;
	}
	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	/**
	 * Prints the label, product, package, time and status values in a fixed order, with null
	 * Strings shown as null.
	 */
	@Override
	public String toString() {
		return "Prot10058QueryResult [label_id=" + label_id
				+ ", product_name=" + product_name + ", second_name="
				+ second_name + ", pop_time=" + pop_time + ", package_id="
				+ package_id + ", first_consume_time=" + first_consume_time
				+ ", create_time=" + create_time + ", insert_time="
				+ insert_time + ", iResult=" + iResult + ", errcode="
				+ errcode + ", errmsg=" + errmsg + ", result=" + result + "]";
	}
	
	
}

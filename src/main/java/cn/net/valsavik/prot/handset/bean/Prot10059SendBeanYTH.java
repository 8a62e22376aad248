/*
 * Gathers the seven text values of a label-creation request: product and label ids, a production
 * date, a count, a group value, and a start and end label that bound a range. The object can be
 * built empty and filled through setters, or built complete with the seven-argument constructor.
 * It has no toString of its own, so printing it shows only the default class-name-and-hash form.
 */
package cn.net.valsavik.prot.handset.bean;

/**
 * 	     标签产生申请，一盒方包装使用
 *
 */
public class Prot10059SendBeanYTH {

	private String product_id;//种子网站的产品ID
	private String label_id;//产品标签凭证网站定义的唯一ID号区别
	/**
	 * Every field stays null until its setter is called, so an object built this way reads as null
	 * throughout until it is filled.
	 */
	public Prot10059SendBeanYTH() {
		super();
	}
	
	private String produce_date;//生产日期
	private String produce_number;//产品数量
	private String group_number;//产品状态
	private String start_label_id;//开始箱号
	private String end_label_id;//结束箱号

	/**
	 * Arguments are positional and all Strings, so produce_number and group_number travel as text
	 * and are never parsed here; a swapped argument compiles and lands in the wrong field.
	 */
	public Prot10059SendBeanYTH(String product_id, String label_id,
			String produce_date, String produce_number, String group_number,
			String start_label_id, String end_label_id) {
		super();
		this.product_id = product_id;
		this.label_id = label_id;
		this.produce_date = produce_date;
		this.produce_number = produce_number;
		this.group_number = group_number;
		this.start_label_id = start_label_id;
		this.end_label_id = end_label_id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getLabel_id() {
		return label_id;
	}

	public void setLabel_id(String label_id) {
		this.label_id = label_id;
	}

	public String getProduce_date() {
		return produce_date;
	}

	public void setProduce_date(String produce_date) {
		this.produce_date = produce_date;
	}

	public String getProduce_number() {
		return produce_number;
	}

	public void setProduce_number(String produce_number) {
		this.produce_number = produce_number;
	}

	public String getGroup_number() {
		return group_number;
	}

	public void setGroup_number(String group_number) {
		this.group_number = group_number;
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
	
}

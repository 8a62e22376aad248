/*
 * Mutable request holder for one label query: the label ID string plus five int codes for label
 * type, query area, per-area check count, terminal type and app type. Setters store values exactly
 * as given, and nothing checks them against the code lists in the field notes.
 */
package cn.net.valsavik.prot.bean.req;

public class Prot10013ReqBean {

	private String label_id;// '真码',
	private int label_type;// '码的类型 20101：纸码， 20102：软包装防伪码，20103 ：硬包装防伪码，20105: 3种条码',
	/**
	 * 0 is both the int default and the first listed area code, so a request whose area was never
	 * set cannot be told apart from one that chose that area.
	 */
	private int cons_area;// '防伪码查询区域， 0:天津 1：上海 2：北京',
	private int cons_check_code;// '真码 此防伪码此区域的查询次数',
	private int terminal_type;// '保留字段',
	/**
	 * An unset field holds 0, not -1, so a caller wanting the mode marked by -1 must set it
	 * explicitly.
	 */
	private int app_type;// 标识新的4种应用. -1表示是使用真码方式，web ,M版 和 APP 的 码防伪

	public String getLabel_id() {
		return label_id;
	}

	public void setLabel_id(String label_id) {
		this.label_id = label_id;
	}

	public int getLabel_type() {
		return label_type;
	}

	public void setLabel_type(int label_type) {
		this.label_type = label_type;
	}

	public int getCons_area() {
		return cons_area;
	}

	public void setCons_area(int cons_area) {
		this.cons_area = cons_area;
	}

	public int getCons_check_code() {
		return cons_check_code;
	}

	public void setCons_check_code(int cons_check_code) {
		this.cons_check_code = cons_check_code;
	}

	public int getTerminal_type() {
		return terminal_type;
	}

	public void setTerminal_type(int terminal_type) {
		this.terminal_type = terminal_type;
	}

	public int getApp_type() {
		return app_type;
	}

	public void setApp_type(int app_type) {
		this.app_type = app_type;
	}

	@Override
	public String toString() {
		return "Prot10013ReqBean [label_id=" + label_id + ", label_type="
				+ label_type + ", cons_area=" + cons_area + ", cons_check_code="
				+ cons_check_code + ", terminal_type=" + terminal_type
				+ ", app_type=" + app_type + "]";
	}

}

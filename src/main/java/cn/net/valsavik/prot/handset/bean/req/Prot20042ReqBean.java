/*
 * Carries a request made of a label id string and an int consume code, filled either through the
 * two-argument constructor or through the setters after the no-argument one.
 */
package cn.net.valsavik.prot.handset.bean.req;

public class Prot20042ReqBean {
	
	private String label_id;
	
	private int consume_code;

	public Prot20042ReqBean() {
		super();
	}

	/**
	 * Assigns both fields directly, so a null label_id is kept as null and toString then prints it
	 * as null.
	 */
	public Prot20042ReqBean(String label_id, int consume_code) {
		super();
		this.label_id = label_id;
		this.consume_code = consume_code;
	}

	public String getLabel_id() {
		return label_id;
	}

	public void setLabel_id(String label_id) {
		this.label_id = label_id;
	}

	public int getConsume_code() {
		return consume_code;
	}

	public void setConsume_code(int consume_code) {
		this.consume_code = consume_code;
	}

	@Override
	public String toString() {
		return "Prot20042ReqBean [label_id=" + label_id + ", consume_code="
				+ consume_code + "]";
	}
}

/*
 * Pairs an order id (订单id) with a list of label id strings; both stay null until their setters are
 * called.
 */
package cn.net.valsavik.prot.handset.bean.req;

import java.util.List;

public class Prot20030ReqBean {

	private String id;	// 订单id
	private List<String> label_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<String> getLabel_id() {
		return label_id;
	}

	public void setLabel_id(List<String> label_id) {
		this.label_id = label_id;
	}

	@Override
	public String toString() {
		return "Prot20030ReqBean [id=" + id + ", label_id=" + label_id + "]";
	}

}

/*
 * Mutable request holder pairing a compression flag with one Prot10051InvoiceBean order. toString
 * embeds the order's own toString, or the text null when no order has been set.
 */
package cn.net.valsavik.prot.bean.req;

public class Prot10051ReqBean {

	private int type;// '类型 0 没有简单压缩 1简单压缩'
	private Prot10051InvoiceBean order;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Prot10051InvoiceBean getOrder() {
		return order;
	}

	public void setOrder(Prot10051InvoiceBean order) {
		this.order = order;
	}

	@Override
	public String toString() {
		return "Prot10051ReqBean [type=" + type + ", order=" + order + "]";
	}

}

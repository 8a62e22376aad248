/*
 * Sends a single int type for task 10054. There is no no-argument constructor, so type is set when
 * the bean is created.
 */
package cn.net.valsavik.prot.handset.bean;

public class Prot10054SendDealerBean {

	private int type;

	public Prot10054SendDealerBean(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "Prot10054SendDealerBean [type=" + type + "]";
	}

}

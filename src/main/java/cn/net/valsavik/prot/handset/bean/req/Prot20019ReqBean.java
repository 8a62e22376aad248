/*
 * Pairs an iemi_id with a label_id; both come from the only constructor, so no no-argument form
 * exists, and the setters can replace either value later.
 */
package cn.net.valsavik.prot.handset.bean.req;

public class Prot20019ReqBean {

	public Prot20019ReqBean(String iemi_id, String label_id) {
		super();
		this.iemi_id = iemi_id;
		this.label_id = label_id;
	}

	private String iemi_id;
	private String label_id;

	public String getIemi_id() {
		return iemi_id;
	}

	public void setIemi_id(String iemi_id) {
		this.iemi_id = iemi_id;
	}

	public String getLabel_id() {
		return label_id;
	}

	public void setLabel_id(String label_id) {
		this.label_id = label_id;
	}

	@Override
	public String toString() {
		return "Prot20019ReqBean [iemi_id=" + iemi_id + ", label_id="
				+ label_id + "]";
	}

}

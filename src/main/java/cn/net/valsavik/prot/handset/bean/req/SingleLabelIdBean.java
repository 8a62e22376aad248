/*
 * Wraps one label id string that stays null until setLabel_id stores it; toString shows it in
 * brackets.
 */
package cn.net.valsavik.prot.handset.bean.req;

public class SingleLabelIdBean {

	private String label_id;

	public String getLabel_id() {
		return label_id;
	}

	public void setLabel_id(String label_id) {
		this.label_id = label_id;
	}

	@Override
	public String toString() {
		return "SingleLabelIdBean [label_id=" + label_id + "]";
	}

}

/*
 * Wraps a single label_id string that stays null until its setter runs; toString prints it inside
 * the class name's brackets.
 */
package cn.net.valsavik.prot.handset.bean.res;

/**
 * One label of the Prot20017ResBean lists.
 */
public class Prot20017LabelBean {

	private String label_id;

	public String getLabel_id() {
		return label_id;
	}

	public void setLabel_id(String label_id) {
		this.label_id = label_id;
	}

	@Override
	public String toString() {
		return "Prot20017LabelBean [label_id=" + label_id + "]";
	}

}

/*
 * Mutable holder for one label id string, null until set; toString prints it bracketed after the
 * class name.
 */
package cn.net.valsavik.prot.bean.req;

public class Prot10068ReqBean {

	private String label_id;	// 标签

	public String getLabel_id() {
		return label_id;
	}

	public void setLabel_id(String label_id) {
		this.label_id = label_id;
	}

	@Override
	public String toString() {
		return "Prot10068ReqBean [label_id=" + label_id + "]";
	}

}

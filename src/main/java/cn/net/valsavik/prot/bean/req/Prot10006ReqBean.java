/*
 * Mutable holder for one label string, which stays null until setLabel is called.
 */
package cn.net.valsavik.prot.bean.req;

public class Prot10006ReqBean {

	private String label;	// 标签

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return "Prot10006ReqBean [label=" + label + "]";
	}

}

/*
 * Mutable holder for one label string, null until setLabel runs; it has the same shape as
 * Prot10006ReqBean.
 */
package cn.net.valsavik.prot.bean.req;

public class Prot10052ReqBean {

	private String label;	// 标签

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return "Prot10052ReqBean [label=" + label + "]";
	}

}

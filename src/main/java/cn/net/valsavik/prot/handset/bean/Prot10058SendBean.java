/*
 * Wraps the two strings sent to look up one labelled case, iemi_id and label_id; both are set by
 * the constructor and can be replaced through setters.
 */
package cn.net.valsavik.prot.handset.bean;

/**
 * 查询单个酒箱标签请求
 *
 */
public class Prot10058SendBean {

	private String iemi_id;
	private String label_id;
	/**
	 * Neither argument is checked, so null values pass straight through to the getters and
	 * toString.
	 */
	public Prot10058SendBean(String iemi_id, String label_id) {
		super();
		this.iemi_id = iemi_id;
		this.label_id = label_id;
	}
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
		return "Prot10058SendBean [iemi_id=" + iemi_id + ", label_id="
				+ label_id + "]";
	}
	
	
}

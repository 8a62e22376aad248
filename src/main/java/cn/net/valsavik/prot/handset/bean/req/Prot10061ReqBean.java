/*
 * Wraps one work-package code (工作包码). Because a constructor is declared, Java adds no no-argument
 * one, so the code must be passed when the bean is created.
 */
package cn.net.valsavik.prot.handset.bean.req;

public class Prot10061ReqBean {

	private String package_id;	// 工作包码

	public Prot10061ReqBean(String package_id) {
		this.package_id = package_id;
	}

	public String getPackage_id() {
		return package_id;
	}

	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}

	@Override
	public String toString() {
		return "Prot10061ReqBean [package_id=" + package_id + "]";
	}

}

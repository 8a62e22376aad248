/*
 * Groups one package id with the list of Prot10074LabelBean entries that belong to it.
 */
package cn.net.valsavik.prot.handset.bean;

import java.util.List;

public class Prot10074WineSendBean {

	private String package_id;		//包装箱号
	private List<Prot10074LabelBean> list;	//标签列表
	public Prot10074WineSendBean(String package_id,
			List<Prot10074LabelBean> list) {
		super();
		this.package_id = package_id;
		// The caller's list reference is stored as it is, without a copy, so later changes to that
		// list show through getList and toString; a null list prints as null.
		this.list = list;
	}
	public String getPackage_id() {
		return package_id;
	}
	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}
	public List<Prot10074LabelBean> getList() {
		return list;
	}
	public void setList(List<Prot10074LabelBean> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		return "Prot10074WineSendBean [package_id=" + package_id + ", list="
				+ list + "]";
	}
	
	
}

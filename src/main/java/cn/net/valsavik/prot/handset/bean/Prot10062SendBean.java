/*
 * Ties one package box id to the list of single labels packed in it. The list reference is stored
 * and returned as is, so changes the caller makes show through.
 */
package cn.net.valsavik.prot.handset.bean;

import java.util.List;

public class Prot10062SendBean {

	private String package_id;	// 包装箱号
	private List<String> single;	// 标签列表

	public String getPackage_id() {
		return package_id;
	}

	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}

	public List<String> getSingle() {
		return single;
	}

	public void setSingle(List<String> single) {
		this.single = single;
	}

	@Override
	public String toString() {
		return "Prot10062SendBean [package_id=" + package_id
				+ ", single=" + single + "]";
	}

}

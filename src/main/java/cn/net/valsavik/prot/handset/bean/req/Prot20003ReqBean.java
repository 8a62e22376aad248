/*
 * Pairs a package_id with a list of strings called single; both are filled through setters and
 * returned exactly as stored.
 */
package cn.net.valsavik.prot.handset.bean.req;

import java.util.List;

public class Prot20003ReqBean {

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
		return "Prot20003ReqBean [package_id=" + package_id + ", single="
				+ single + "]";
	}

	private String package_id;
	/**
	 * setSingle keeps the caller's list reference rather than a copy, so the two share later
	 * changes.
	 */
	private List<String> single;

}

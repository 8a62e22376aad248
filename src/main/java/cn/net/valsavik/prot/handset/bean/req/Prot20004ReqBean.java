/*
 * Holds one packing-box number (包装箱号), null until setPackage_id is called, as only the default
 * constructor exists.
 */
package cn.net.valsavik.prot.handset.bean.req;

public class Prot20004ReqBean {

	private String package_id;	// 包装箱号

	public String getPackage_id() {
		return package_id;
	}

	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}

	@Override
	public String toString() {
		return "Prot20004ReqBean [package_id=" + package_id + "]";
	}

}

/*
 * Holds the one device id sent with a 10069 request; the reply, Prot10069MHQReasult, lists the
 * products.
 */
package cn.net.valsavik.prot.handset.bean;

public class Prot10069SeedMHQBean {

	private String device_id;	// 盲盒机编号

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	@Override
	public String toString() {
		return "Prot10069SeedMHQBean [device_id=" + device_id + "]";
	}

}

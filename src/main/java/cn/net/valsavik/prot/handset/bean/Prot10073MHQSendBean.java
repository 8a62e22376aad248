/*
 * Pairs a device id with a MAC address as a two-value request, both fixed by the constructor and
 * replaceable by setters.
 */
package cn.net.valsavik.prot.handset.bean;

public class Prot10073MHQSendBean {

	private String device_id;	//盲盒机编号
	private String mac_addr;	//MAC地址
	/**
	 * Both arguments are Strings, so the compiler does not catch them being passed in the wrong
	 * order.
	 */
	public Prot10073MHQSendBean(String device_id, String mac_addr) {
		super();
		this.device_id = device_id;
		this.mac_addr = mac_addr;
	}
	public String getDevice_id() {
		return device_id;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	public String getMac_addr() {
		return mac_addr;
	}
	public void setMac_addr(String mac_addr) {
		this.mac_addr = mac_addr;
	}
	@Override
	public String toString() {
		return "Prot10073MHQSendBean [device_id=" + device_id + ", mac_addr="
				+ mac_addr + "]";
	}
	
	
}

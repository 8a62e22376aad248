/*
 * Sends a device id with the device's MAC address for task 10081. The reply,
 * Prot10081MHQResultBean, carries only the status fields, with result 0 meaning success.
 */
package cn.net.valsavik.prot.handset.bean;

public class Prot10081MHQSendBean {

	private String device_id;	// 盲盒机编号
	private String mac_addr;	// MAC地址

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
		return "Prot10081MHQSendBean [device_id=" + device_id
				+ ", mac_addr=" + mac_addr + "]";
	}

}

/*
 * Gathers the details of one delivery upload, meaning who sends it, which truck carries it and to
 * whom and where it goes, together with the list of label ids it covers.
 */
package cn.net.valsavik.prot.handset.bean.req;

import java.util.List;

public class Prot20016ReqBean {

	private String truck_number;	// 车牌号
	private String account;	// 账号
	/**
	 * region_id is the only numeric field, so it reads 0 when never set, while the String fields
	 * and the list read null.
	 */
	private int region_id;	// 区域
	private String address;	// 收货地址
	private String team;	// 班别
	private String consignee;	// 收货人名字
	/**
	 * The upload time is kept as text, so its format is whatever the caller writes; nothing here
	 * parses or checks it.
	 */
	private String upload_time;	// 上传时间
	private List<String> label_id;	// 标签列表

	public String getTruck_number() {
		return truck_number;
	}

	public void setTruck_number(String truck_number) {
		this.truck_number = truck_number;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public int getRegion_id() {
		return region_id;
	}

	public void setRegion_id(int region_id) {
		this.region_id = region_id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getUpload_time() {
		return upload_time;
	}

	public void setUpload_time(String upload_time) {
		this.upload_time = upload_time;
	}

	public List<String> getLabel_id() {
		return label_id;
	}

	/**
	 * The setter stores the caller's list itself, so later changes the caller makes to that list
	 * show up in this bean and in its toString.
	 */
	public void setLabel_id(List<String> label_id) {
		this.label_id = label_id;
	}

	@Override
	public String toString() {
		return "Prot20016ReqBean [truck_number=" + truck_number
				+ ", account=" + account + ", region_id=" + region_id
				+ ", address=" + address + ", team=" + team
				+ ", consignee=" + consignee + ", upload_time=" + upload_time
				+ ", label_id=" + label_id + "]";
	}

}

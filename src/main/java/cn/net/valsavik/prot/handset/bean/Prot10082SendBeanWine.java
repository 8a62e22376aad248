/*
 * Carries a request that either ships labels out or takes them back, chosen by opt: a device id,
 * the list of label numbers, the receiving downstream company, a creation time, the planned count
 * and a remark. The constructor sets all seven values, the setters replace single ones, and
 * toString prints them, showing the label list through its own toString.
 */
package cn.net.valsavik.prot.handset.bean;

import java.util.List;

/**
 * 酒厂出库和退库请求
 *
 */
public class Prot10082SendBeanWine {

	private String iemi_id;	//	设备号
	/**
	 * The list is stored by reference without a copy, so later changes to the list passed in show
	 * through getSingle and toString.
	 */
	private List<String> single;	//	出库标签号
	private String second_id;	//	下游企业号
	private String create_time;	//	创建时间
	/**
	 * opt is an unchecked int; any value other than 1 or 2 is stored and sent as given.
	 */
	private int opt;	//	操作 1代表出库，2代表退库
	/**
	 * plan_num is held apart from single, and nothing here checks that the list size matches the
	 * planned count.
	 */
	private int plan_num;	//计划出库数量
	private String remark;	//	备注
	public Prot10082SendBeanWine(String iemi_id, List<String> single,
			String second_id, String create_time, int opt, int plan_num,
			String remark) {
		super();
		this.iemi_id = iemi_id;
		this.single = single;
		this.second_id = second_id;
		this.create_time = create_time;
		this.opt = opt;
		this.plan_num = plan_num;
		this.remark = remark;
	}
	public String getIemi_id() {
		return iemi_id;
	}
	public void setIemi_id(String iemi_id) {
		this.iemi_id = iemi_id;
	}
	public List<String> getSingle() {
		return single;
	}
	public void setSingle(List<String> single) {
		this.single = single;
	}
	public String getSecond_id() {
		return second_id;
	}
	public void setSecond_id(String second_id) {
		this.second_id = second_id;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public int getOpt() {
		return opt;
	}
	public void setOpt(int opt) {
		this.opt = opt;
	}
	public int getPlan_num() {
		return plan_num;
	}
	public void setPlan_num(int plan_num) {
		this.plan_num = plan_num;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	@Override
	public String toString() {
		return "Prot10082SendBeanWine [iemi_id=" + iemi_id + ", single="
				+ single + ", second_id=" + second_id + ", create_time="
				+ create_time + ", opt=" + opt + ", plan_num=" + plan_num
				+ ", remark=" + remark + "]";
	}
	
}

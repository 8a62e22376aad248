/*
 * Built in one step by the seven-argument constructor from a label list, an opt_time string, the
 * ints opt, flag, plan_num and area_id, and a remark. Setters can replace any field afterwards,
 * and the getters return the values unchanged.
 */
package cn.net.valsavik.prot.handset.bean.req;

import java.util.List;

public class Prot20018ReqBean {

	private List<String> labels;
	/**
	 * opt_time is kept as plain text, with no date parsing or format check.
	 */
	private String opt_time;
	private int opt;
	private int flag;
	private int plan_num;
	private int area_id;
	private String remark;

	/**
	 * As the only constructor, it removes the implicit no-argument one, so every instance starts
	 * from explicit values. The four adjacent int parameters opt, flag, plan_num and area_id can
	 * be transposed without a compile error.
	 */
	public Prot20018ReqBean(List<String> labels, String opt_time, int opt,
			int flag, int plan_num, int area_id, String remark) {
		super();
		// The list reference is stored as passed, so the caller and this object share one list,
		// and a null list stays null.
		this.labels = labels;
		this.opt_time = opt_time;
		this.opt = opt;
		this.flag = flag;
		this.plan_num = plan_num;
		this.area_id = area_id;
		this.remark = remark;
	}

	public List<String> getLabels() {
		return labels;
	}

	public void setLabels(List<String> labels) {
		this.labels = labels;
	}

	public String getOpt_time() {
		return opt_time;
	}

	public void setOpt_time(String opt_time) {
		this.opt_time = opt_time;
	}

	public int getOpt() {
		return opt;
	}

	public void setOpt(int opt) {
		this.opt = opt;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getPlan_num() {
		return plan_num;
	}

	public void setPlan_num(int plan_num) {
		this.plan_num = plan_num;
	}

	public int getArea_id() {
		return area_id;
	}

	public void setArea_id(int area_id) {
		this.area_id = area_id;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public String toString() {
		return "Prot20018ReqBean [labels=" + labels + ", opt_time=" + opt_time
				+ ", opt=" + opt + ", flag=" + flag + ", plan_num=" + plan_num
				+ ", area_id=" + area_id + ", remark=" + remark + "]";
	}


}

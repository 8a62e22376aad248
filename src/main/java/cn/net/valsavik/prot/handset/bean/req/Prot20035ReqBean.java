/*
 * Holds a label list, an int opt with its opt_description text, the ints sales_area and plan_num,
 * and a long dealer_id. No constructor is declared, so every field starts at null or 0 and is
 * filled through setters without validation.
 */
package cn.net.valsavik.prot.handset.bean.req;

import java.util.List;

public class Prot20035ReqBean {

	private List<String> labels;
	private int opt;
	private String opt_description;
	private int sales_area;
	private int plan_num;
	/**
	 * dealer_id is a long while the other numeric fields are ints, so it can hold values above the
	 * int limit of 2147483647. An int passed to setDealer_id widens without loss.
	 */
	private long dealer_id;

	public List<String> getLabels() {
		return labels;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, and null is accepted.
	 */
	public void setLabels(List<String> labels) {
		this.labels = labels;
	}

	public int getOpt() {
		return opt;
	}

	public void setOpt(int opt) {
		this.opt = opt;
	}

	public String getOpt_description() {
		return opt_description;
	}

	public void setOpt_description(String opt_description) {
		this.opt_description = opt_description;
	}

	public int getSales_area() {
		return sales_area;
	}

	public void setSales_area(int sales_area) {
		this.sales_area = sales_area;
	}

	public long getDealer_id() {
		return dealer_id;
	}

	public void setDealer_id(long dealer_id) {
		this.dealer_id = dealer_id;
	}

	public int getPlan_num() {
		return plan_num;
	}

	public void setPlan_num(int plan_num) {
		this.plan_num = plan_num;
	}

	@Override
	public String toString() {
		return "Prot20035ReqBean [labels=" + labels + ", opt=" + opt
				+ ", opt_description=" + opt_description + ", sales_area="
				+ sales_area + ", plan_num=" + plan_num + ", dealer_id="
				+ dealer_id + "]";
	}

}

/*
 * Matches the shape of Prot20002ReqBean except that team takes the place of producer. It holds
 * product_id, produce_date, produce_batch, team, an int type, a string list single, a
 * Prot20002ReqBatchBean batcher and a package_id. Fields are set one by one through setters, with
 * no checks between them.
 */
package cn.net.valsavik.prot.handset.bean.req;

import java.io.Serializable;
import java.util.List;

public class Prot20033ReqBean implements Serializable{

	private String product_id;
	private String produce_date;
	private String produce_batch;
	private String team;
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getProduce_date() {
		return produce_date;
	}
	public void setProduce_date(String produce_date) {
		this.produce_date = produce_date;
	}
	public String getProduce_batch() {
		return produce_batch;
	}
	public void setProduce_batch(String produce_batch) {
		this.produce_batch = produce_batch;
	}
	public String getTeam() {
		return team;
	}
	public void setTeam(String team) {
		this.team = team;
	}
	
	/**
	 * type starts at 0 until setType is called.
	 */
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * The list is stored by reference, so changes the caller later makes to it are visible here.
	 */
	private List<String> single;

	public List<String> getSingle() {
		return single;
	}

	public void setSingle(List<String> single) {
		this.single = single;
	}
	
	/**
	 * batcher may remain null, and toString then prints null in its place; otherwise toString uses
	 * the batcher's own text.
	 */
	private Prot20002ReqBatchBean batcher;
	

	public Prot20002ReqBatchBean getBatcher() {
		return batcher;
	}

	public void setBatcher(Prot20002ReqBatchBean batcher) {
		this.batcher = batcher;
	}
	
	private String package_id;

	public String getPackage_id() {
		return package_id;
	}

	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}

	@Override
	public String toString() {
		return "Prot20033ReqBean [product_id=" + product_id + ", produce_date="
				+ produce_date + ", produce_batch=" + produce_batch + ", team="
				+ team + ", type=" + type + ", single=" + single + ", batcher="
				+ batcher + ", package_id=" + package_id + "]";
	}
	
}

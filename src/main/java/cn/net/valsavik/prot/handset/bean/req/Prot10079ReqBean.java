/*
 * Holds product_id, produce_date, produce_batch, producer, group_number and factory_code, together
 * with an int type and a list of strings called single. Every field starts unset and is filled
 * only through setters. The getters hand back exactly what was set, and toString lists all eight
 * fields.
 */
package cn.net.valsavik.prot.handset.bean.req;

import java.io.Serializable;
import java.util.List;

public class Prot10079ReqBean implements Serializable {

	private String product_id;
	private String produce_date;
	private String produce_batch;
	private String producer;
	private String group_number;
	private String factory_code;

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

	public String getProducer() {
		return producer;
	}

	public void setProducer(String producer) {
		this.producer = producer;
	}

	/**
	 * type stays 0 until setType is called, so an object built without it carries type 0.
	 */
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * The setter stores the caller's list reference, not a copy, so later changes the caller makes
	 * to that list show up here; a null list stays null.
	 */
	private List<String> single;

	public List<String> getSingle() {
		return single;
	}

	public void setSingle(List<String> single) {
		this.single = single;
	}

	public void setGroup_number(String group_number) {
		this.group_number = group_number;
	}

	public String getGroup_number() {
		return group_number;
	}

	public void setFactory_code(String factory_code) {
		this.factory_code = factory_code;
	}

	public String getFactory_code() {
		return factory_code;
	}

	/**
	 * Concatenation prints the unset strings and the list as null instead of failing.
	 */
	@Override
	public String toString() {
		return "Prot10079ReqBean [product_id=" + product_id
				+ ", produce_date=" + produce_date + ", produce_batch="
				+ produce_batch + ", producer=" + producer + ", group_number="
				+ group_number + ", factory_code=" + factory_code + ", type="
				+ type + ", single=" + single + "]";
	}

}

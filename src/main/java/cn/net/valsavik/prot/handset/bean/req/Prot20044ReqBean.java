/*
 * Groups the product, production and label data of one request, including a list of single label
 * codes and a nested Prot20002ReqBatchBean for the label batch. Values arrive either all at once
 * through the full constructor or one at a time through the setters after the empty one. The list
 * and the batch object are kept by reference, so later changes made by the caller show through the
 * getters. toString prints every field and delegates the list and the batch object to their own
 * toString.
 */
package cn.net.valsavik.prot.handset.bean.req;

import java.util.List;

public class Prot20044ReqBean {

	/**
	 * 产品类型
	 */
	private String product_id;
	
	/**
	 * 生产日期
	 */
	private String produce_date;

	/**
	 * 生产批号
	 */
	private String produce_batch;
	
	/**
	 * 生产厂商
	 */
	private String producer;
	
	/**
	 * 养殖场ID
	 */
	private String breed_id;
	
	/**
	 * 标签类型
	 */
	private int type;
	
	/**
	 * 单标签编码列表
	 */
	private List<String> single;

	/**
	 * 标签批号
	 */
	private Prot20002ReqBatchBean batcher;
	
	/**
	 * Leaves every String, the list and batcher null and type zero until the setters fill them.
	 */
	public Prot20044ReqBean() {
		super();
	}

	/**
	 * The argument order matches the field order: five Strings, then the int type, then the list
	 * and the batch object, so swapping two of the String arguments still compiles and silently
	 * puts values in the wrong fields.
	 */
	public Prot20044ReqBean(String product_id, String produce_date,
			String produce_batch, String producer, String breed_id, int type,
			List<String> single, Prot20002ReqBatchBean batcher) {
		super();
		this.product_id = product_id;
		this.produce_date = produce_date;
		this.produce_batch = produce_batch;
		this.producer = producer;
		this.breed_id = breed_id;
		this.type = type;
		this.single = single;
		this.batcher = batcher;
	}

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

	public String getBreed_id() {
		return breed_id;
	}

	public void setBreed_id(String breed_id) {
		this.breed_id = breed_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<String> getSingle() {
		return single;
	}

	/**
	 * Keeps the passed list itself rather than a copy, and accepts null.
	 */
	public void setSingle(List<String> single) {
		this.single = single;
	}

	public Prot20002ReqBatchBean getBatcher() {
		return batcher;
	}

	public void setBatcher(Prot20002ReqBatchBean batcher) {
		this.batcher = batcher;
	}

	/**
	 * Prints null for any reference field that was never set.
	 */
	@Override
	public String toString() {
		return "Prot20044ReqBean [product_id=" + product_id + ", produce_date="
				+ produce_date + ", produce_batch=" + produce_batch
				+ ", producer=" + producer + ", breed_id=" + breed_id
				+ ", type=" + type + ", single=" + single + ", batcher="
				+ batcher + "]";
	}
}

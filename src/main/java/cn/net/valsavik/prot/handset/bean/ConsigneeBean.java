/*
 * Holds an id and a name as strings, both null until their setters run, and toString prints them
 * as name=value pairs.
 */
package cn.net.valsavik.prot.handset.bean;

/**
 * One entry of the 20013/20014 consignee list.
 */
public class ConsigneeBean {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "ConsigneeBean [id=" + id + ", name=" + name + "]";
	}

}

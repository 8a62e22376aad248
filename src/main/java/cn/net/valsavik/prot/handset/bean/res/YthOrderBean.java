/*
 * Holds one order's string id and name, both null until their setters run; Prot20031ResBean keeps
 * these entries in its list.
 */
package cn.net.valsavik.prot.handset.bean.res;

/**
 * One entry of the 20031 order list.
 */
public class YthOrderBean {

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
		return "YthOrderBean [id=" + id + ", name=" + name + "]";
	}

}

/*
 * Holds one dealer's id and name as strings, both null until their setters run; Prot20024ResBean
 * keeps these entries in its list.
 */
package cn.net.valsavik.prot.handset.bean.res;

/**
 * One entry of the 20024 dealer list.
 */
public class DealerBean {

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
		return "DealerBean [id=" + id + ", name=" + name + "]";
	}

}

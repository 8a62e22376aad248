/*
 * Holds one dealer's string id and name, both null until their setters run; Prot20037ResBean keeps
 * these entries in its list.
 */
package cn.net.valsavik.prot.handset.bean.res;

/**
 * One entry of the 20037 dealer list.
 */
public class LiqueurDealerBean {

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
		return "LiqueurDealerBean [id=" + id + ", name=" + name + "]";
	}

}

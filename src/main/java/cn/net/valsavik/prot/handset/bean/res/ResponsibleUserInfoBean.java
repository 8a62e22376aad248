/*
 * Holds one user's string id and name, both null until their setters run; Prot20020ResBean keeps
 * these entries in its user list.
 */
package cn.net.valsavik.prot.handset.bean.res;

/**
 * One entry of the 20020 user list.
 */
public class ResponsibleUserInfoBean {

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
		return "ResponsibleUserInfoBean [id=" + id + ", name=" + name + "]";
	}

}

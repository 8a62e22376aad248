/*
 * Holds an id and a name, both strings and both null until their setters run; the id is kept as
 * text, not as a number.
 */
package cn.net.valsavik.prot.bean.res;

/**
 * One entry of the 10016 product list.
 */
public class Prot10016ProductResultInfo {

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
		return "Prot10016ProductResultInfo [id=" + id + ", name=" + name + "]";
	}

}

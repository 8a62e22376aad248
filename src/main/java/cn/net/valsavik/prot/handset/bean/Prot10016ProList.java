/*
 * Pairs a product id with its name, both strings that stay null until set; Prot10016ResBean
 * gathers these in its products list.
 */
package cn.net.valsavik.prot.handset.bean;

/**
 * One entry of the handset 10016 product list.
 */
public class Prot10016ProList {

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
		return "Prot10016ProList [id=" + id + ", name=" + name + "]";
	}

}

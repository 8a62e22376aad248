/*
 * Holds a dealer id and name as strings; Prot10054DealerResult collects these across its packets
 * in its list.
 */
package cn.net.valsavik.prot.handset.bean;

/**
 * One entry of the 10054 dealer list.
 */
public class Prot10054DealerResultBean {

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
		return "Prot10054DealerResultBean [id=" + id + ", name=" + name + "]";
	}

}

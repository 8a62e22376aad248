package cn.net.valsavik.prot.bean.res;

/**
 * One entry of the gx, bz and yl lists of Prot10021ResBean.
 */
public class Prot10021ResBase {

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
		return "Prot10021ResBase [id=" + id + ", name=" + name + "]";
	}

}

/*
 * Records one label together with an integer id, an opt code and a creation time kept as text.
 */
package cn.net.valsavik.prot.handset.bean.req;

public class SingleLabelWithOptBean {

	/**
	 * Unlike the String ids of the other beans here, id is an int, so it reads 0 until set, as
	 * does opt.
	 */
	private int id;
	private String label_id;
	private int opt;
	private String create_time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLabel_id() {
		return label_id;
	}

	public void setLabel_id(String label_id) {
		this.label_id = label_id;
	}

	public int getOpt() {
		return opt;
	}

	public void setOpt(int opt) {
		this.opt = opt;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	@Override
	public String toString() {
		return "SingleLabelWithOptBean [id=" + id + ", label_id=" + label_id
				+ ", opt=" + opt + ", create_time=" + create_time + "]";
	}

}

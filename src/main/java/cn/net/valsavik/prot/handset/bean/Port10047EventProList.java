/*
 * Id, name and int type for one entry; type reads 0 until set. Port10047EventResBean gathers these
 * in its events list, packet by packet.
 */
package cn.net.valsavik.prot.handset.bean;

/**
 * One entry of a 10047 list.
 */
public class Port10047EventProList {

	private String id;
	private String name;
	private int type;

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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "Port10047EventProList [id=" + id + ", name=" + name
				+ ", type=" + type + "]";
	}

}

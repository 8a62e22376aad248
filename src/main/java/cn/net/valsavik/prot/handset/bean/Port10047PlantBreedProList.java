/*
 * Id-name pair whose fields are both strings and null until set; Port10047PlantBreedResBean
 * gathers these in its plans list, packet by packet.
 */
package cn.net.valsavik.prot.handset.bean;

/**
 * One entry of a 10047 list.
 */
public class Port10047PlantBreedProList {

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
		return "Port10047PlantBreedProList [id=" + id + ", name=" + name + "]";
	}

}

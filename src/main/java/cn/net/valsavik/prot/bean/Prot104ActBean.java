/*
 * Read-only holder of seven text fields for one item: name, level, image URL, description, link,
 * duration and state. It has no setters or constructor, so outside code can fill the fields only
 * by reflection, and until then every getter returns null.
 */
package cn.net.valsavik.prot.bean;

public class Prot104ActBean {

	private String name;
	private String level;
	private String imgurl;
	private String description;
	private String acturl;
	private String duration;
	private String state;
	
	public String getName() {
		return name;
	}

	public String getLevel() {
		return level;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getDescription() {
		return description;
	}

	public String getActurl() {
		return acturl;
	}

	public String getDuration() {
		return duration;
	}

	public String getState() {
		return state;
	}

	@Override
	public String toString() {
		return "Prot104ActBean [name=" + name + ", level=" + level
				+ ", imgurl=" + imgurl + ", description=" + description
				+ ", acturl=" + acturl + ", duration=" + duration + ", state="
				+ state + "]";
	}
}

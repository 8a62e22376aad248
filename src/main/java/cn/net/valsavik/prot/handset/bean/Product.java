/*
 * Carries one product record as four strings with plain getters and setters. Nothing is checked,
 * so any field not set stays null.
 */
package cn.net.valsavik.prot.handset.bean;

/**
 * One product of the 17/2002 product download (the keys id, name, cType and model).
 */
public class Product {

	private String id;
	private String name;
	private String cType;
	private String model;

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

	/**
	 * The accessors keep the field's lowercase c, so they are named getcType and setcType rather
	 * than getCType and setCType.
	 */
	public String getcType() {
		return cType;
	}

	public void setcType(String cType) {
		this.cType = cType;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	@Override
	public String toString() {
		return "Product [id=" + id + ", name=" + name + ", cType=" + cType
				+ ", model=" + model + "]";
	}

}

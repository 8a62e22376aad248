/*
 * Wraps a 10048 request as an int type plus a Prot10048SendPlantMachData payload that holds the
 * request's details.
 */
package cn.net.valsavik.prot.handset.bean;

public class Prot10048SendPlantMachBean {

	private int type;
	private Prot10048SendPlantMachData data;

	/**
	 * Leaves type at 0 and data null until the setters fill them.
	 */
	public Prot10048SendPlantMachBean() {
	}

	/**
	 * Keeps the data reference as passed, so any later change to that object shows through this
	 * bean.
	 */
	public Prot10048SendPlantMachBean(int type, Prot10048SendPlantMachData data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Prot10048SendPlantMachData getData() {
		return data;
	}

	public void setData(Prot10048SendPlantMachData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "Prot10048SendPlantMachBean [type=" + type + ", data=" + data + "]";
	}

}

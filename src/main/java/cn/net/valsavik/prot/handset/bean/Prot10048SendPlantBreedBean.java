/*
 * Holds only an int type code for a 10048 request; it stays 0 until setType is called.
 */
package cn.net.valsavik.prot.handset.bean;

public class Prot10048SendPlantBreedBean {

	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "Prot10048SendPlantBreedBean [type=" + type + "]";
	}

}

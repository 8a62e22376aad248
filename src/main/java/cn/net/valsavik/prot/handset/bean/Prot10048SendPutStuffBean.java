/*
 * Wraps a 10048 request as an int type plus a Prot10048SendPutStuffData payload that holds the
 * request's details.
 */
package cn.net.valsavik.prot.handset.bean;

public class Prot10048SendPutStuffBean {

	private int type;
	private Prot10048SendPutStuffData data;

	/**
	 * Leaves type at 0 and data null until the setters fill them.
	 */
	public Prot10048SendPutStuffBean() {
	}

	/**
	 * Keeps the data reference as passed, so any later change to that object shows through this
	 * bean.
	 */
	public Prot10048SendPutStuffBean(int type, Prot10048SendPutStuffData data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Prot10048SendPutStuffData getData() {
		return data;
	}

	public void setData(Prot10048SendPutStuffData data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "Prot10048SendPutStuffBean [type=" + type + ", data=" + data + "]";
	}

}

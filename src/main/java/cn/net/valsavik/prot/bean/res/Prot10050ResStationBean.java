/*
 * Holds an id and a name as strings, null until set; the id is text here, while
 * Prot10051InvoiceBean carries its stations as ints.
 */
package cn.net.valsavik.prot.bean.res;

/**
 * One entry of the station list of task 10050/20011.
 */
public class Prot10050ResStationBean {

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
		return "Prot10050ResStationBean [id=" + id + ", name=" + name + "]";
	}

}

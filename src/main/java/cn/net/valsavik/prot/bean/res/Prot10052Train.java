/*
 * Mutable holder for the single carriage number of a train shipment, used as the train field of
 * Prot10052ResBean, whose toString embeds this one.
 */
package cn.net.valsavik.prot.bean.res;

public class Prot10052Train {

	private String carriage_no; // '车号',

	public String getCarriage_no() {
		return carriage_no;
	}

	public void setCarriage_no(String carriage_no) {
		this.carriage_no = carriage_no;
	}

	@Override
	public String toString() {
		return "Prot10052Train [carriage_no=" + carriage_no
				+ "]";
	}

}

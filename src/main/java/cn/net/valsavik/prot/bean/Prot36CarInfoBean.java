/*
 * Read-only record of an engine number, a VIN, a numeric company ID and a label ID, filled only by
 * reflection since there are no setters. An unset company_id reads 0 and the other fields read
 * null.
 */
package cn.net.valsavik.prot.bean;

public class Prot36CarInfoBean {

	private String engine_no;
	private String vin;
	private long company_id;
	private String label_id;
	
	public String getEngine_no() {
		return engine_no;
	}

	public String getVin() {
		return vin;
	}

	public long getCompany_id() {
		return company_id;
	}

	public String getLabel_id() {
		return label_id;
	}

	@Override
	public String toString() {
		return "Prot36CarInfoBean [engine_no=" + engine_no + ", vin=" + vin
				+ ", company_id=" + company_id + ", label_id=" + label_id + "]";
	}
	
}

/*
 * Holds the query of task 10047: an int record type code and a start and an end date, both kept as
 * plain strings and never parsed here. The reply comes back in packets as
 * Port10047PutstuffResBean.
 */
package cn.net.valsavik.prot.handset.bean;

public class Port10047SendBean {

	private int type;	// 1:养殖 2:机械 3:投入品 4:事件 5:苗种 6:苗种机械
	private String date_start;
	private String date_end;

	/**
	 * Leaves type at 0, which is none of the listed codes, and both dates null until the setters
	 * fill them.
	 */
	public Port10047SendBean() {
	}

	/**
	 * Stores the three values as given, with no check that type is a listed code or that the start
	 * date comes before the end date.
	 */
	public Port10047SendBean(int type, String date_start, String date_end) {
		this.type = type;
		this.date_start = date_start;
		this.date_end = date_end;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDate_start() {
		return date_start;
	}

	public void setDate_start(String date_start) {
		this.date_start = date_start;
	}

	public String getDate_end() {
		return date_end;
	}

	public void setDate_end(String date_end) {
		this.date_end = date_end;
	}

	@Override
	public String toString() {
		return "Port10047SendBean [type=" + type + ", date_start=" + date_start
				+ ", date_end=" + date_end + "]";
	}

}

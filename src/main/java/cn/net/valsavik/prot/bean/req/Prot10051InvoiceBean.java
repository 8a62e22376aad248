/*
 * Mutable holder for one shipment order: identifiers, station and customer numbers, a status code,
 * two string lists and vehicle details. Each setter stores its value as given, so the caller
 * decides which fields an order fills, and toString prints all twelve fields in declaration order.
 */
package cn.net.valsavik.prot.bean.req;

import java.util.List;

/**
 * The order of a 10051/20010 invoice. Type 1 (train) orders fill carriage_no, type 2 (truck)
 * orders fill truck_no, driver_name and driver_phone.
 */
public class Prot10051InvoiceBean {

	private String carriage_no;	// 车皮号
	private String order_no;	// 订单号
	/**
	 * Stations are held as ints, so an unset station reads 0 rather than null.
	 */
	private int starting_station;	// 始发站
	private int terminal_station;	// 终点站
	/**
	 * customer_id is also an int and reads 0 until set.
	 */
	private int customer_id;	// 客户id
	/**
	 * The timestamp is kept as a String; nothing in this class parses it, so its format is
	 * whatever the caller supplies.
	 */
	private String timestamp;	// 上传时间戳
	/**
	 * An int field defaults to 0, which is none of the three listed negative codes, so an order
	 * whose opt was never set carries 0.
	 */
	private int opt;	// 业务状态(-1:配送 -2:火运 -3:外运)
	/**
	 * vid and label_id are null, not empty lists, until their setters run.
	 */
	private List<String> vid;
	private List<String> label_id;	// 标签列表
	private String truck_no;	// 车牌号
	private String driver_name;	// 司机名字
	private String driver_phone;	// 司机电话

	public String getCarriage_no() {
		return carriage_no;
	}

	public void setCarriage_no(String carriage_no) {
		this.carriage_no = carriage_no;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public int getStarting_station() {
		return starting_station;
	}

	public void setStarting_station(int starting_station) {
		this.starting_station = starting_station;
	}

	public int getTerminal_station() {
		return terminal_station;
	}

	public void setTerminal_station(int terminal_station) {
		this.terminal_station = terminal_station;
	}

	public int getCustomer_id() {
		return customer_id;
	}

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public int getOpt() {
		return opt;
	}

	public void setOpt(int opt) {
		this.opt = opt;
	}

	public List<String> getVid() {
		return vid;
	}

	/**
	 * The setter keeps the caller's list reference without copying it, so later changes to that
	 * list show up here; setLabel_id does the same.
	 */
	public void setVid(List<String> vid) {
		this.vid = vid;
	}

	public List<String> getLabel_id() {
		return label_id;
	}

	public void setLabel_id(List<String> label_id) {
		this.label_id = label_id;
	}

	public String getTruck_no() {
		return truck_no;
	}

	public void setTruck_no(String truck_no) {
		this.truck_no = truck_no;
	}

	public String getDriver_name() {
		return driver_name;
	}

	public void setDriver_name(String driver_name) {
		this.driver_name = driver_name;
	}

	public String getDriver_phone() {
		return driver_phone;
	}

	public void setDriver_phone(String driver_phone) {
		this.driver_phone = driver_phone;
	}

	@Override
	public String toString() {
		return "Prot10051InvoiceBean [carriage_no=" + carriage_no
				+ ", order_no=" + order_no
				+ ", starting_station=" + starting_station
				+ ", terminal_station=" + terminal_station
				+ ", customer_id=" + customer_id + ", timestamp=" + timestamp
				+ ", opt=" + opt + ", vid=" + vid + ", label_id=" + label_id
				+ ", truck_no=" + truck_no + ", driver_name=" + driver_name
				+ ", driver_phone=" + driver_phone + "]";
	}

}

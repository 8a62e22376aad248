/*
 * Mutable response holder for one logistics order: batch name and number, start and end stations
 * with descriptions, order number, transport mode and date, route, region and region ID, nested
 * truck and train details, and the error code, message and result. Each field has a plain getter
 * and setter with no checks. The truck and train objects are stored by reference, so changes made
 * to them after setting show through this bean.
 */
package cn.net.valsavik.prot.bean.res;

public class Prot10052ResBean {

	private String batch_name;// '流向单名称',
	private String batch_number;// '批次号码',
	private String end_station_dec;// '到达站描述',
	private String end_station_name;// '到达站名称',
	private String order_no;// '物流订单号',
	private String strart_station_dec;// '出发站描述',
	private String strart_station_name;// '出发站名称',
	/**
	 * Only 1 and 2 are listed, and an unset mode reads 0, which matches neither.
	 */
	private int trans_mode;// '物流类型 1火车 2汽车',
	private String trans_time;// '物流单日期',
	private String line;//路线名
	private String region;//区域
	private String region_id;//区域id
	/**
	 * Nothing ties trans_mode to which of truck and train is filled: both, one or neither may be
	 * set, so read the one matching trans_mode and check it for null.
	 */
	private Prot10052Truck truck;// '物流为汽车的信息',
	private Prot10052Train train;// '物流为火车的信息',
	private int errcode;
	private String errmsg;
	/**
	 * result is set to 0 explicitly while errcode relies on the int default; both start at 0
	 * either way.
	 */
	private int result = 0;

	public String getBatch_name() {
		return batch_name;
	}

	public void setBatch_name(String batch_name) {
		this.batch_name = batch_name;
	}

	public String getBatch_number() {
		return batch_number;
	}

	public void setBatch_number(String batch_number) {
		this.batch_number = batch_number;
	}

	public String getEnd_station_dec() {
		return end_station_dec;
	}

	public void setEnd_station_dec(String end_station_dec) {
		this.end_station_dec = end_station_dec;
	}

	public String getEnd_station_name() {
		return end_station_name;
	}

	public void setEnd_station_name(String end_station_name) {
		this.end_station_name = end_station_name;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getStrart_station_dec() {
		return strart_station_dec;
	}

	public void setStrart_station_dec(String strart_station_dec) {
		this.strart_station_dec = strart_station_dec;
	}

	public String getStrart_station_name() {
		return strart_station_name;
	}

	public void setStrart_station_name(String strart_station_name) {
		this.strart_station_name = strart_station_name;
	}

	public int getTrans_mode() {
		return trans_mode;
	}

	public void setTrans_mode(int trans_mode) {
		this.trans_mode = trans_mode;
	}

	public String getTrans_time() {
		return trans_time;
	}

	public void setTrans_time(String trans_time) {
		this.trans_time = trans_time;
	}

	public Prot10052Truck getTruck() {
		return truck;
	}

	public void setTruck(Prot10052Truck truck) {
		this.truck = truck;
	}

	public Prot10052Train getTrain() {
		return train;
	}

	public void setTrain(Prot10052Train train) {
		this.train = train;
	}

	public int getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
	
	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getRegion_id() {
		return region_id;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	/**
	 * Nested objects print through their own toString. With a train whose carriage_no is "A1", the
	 * output contains train=Prot10052Train [carriage_no=A1], and an unset truck prints as
	 * truck=null.
	 */
	@Override
	public String toString() {
		return "Prot10052ResBean [batch_name=" + batch_name
				+ ", batch_number=" + batch_number + ", end_station_dec="
				+ end_station_dec + ", end_station_name=" + end_station_name
				+ ", order_no=" + order_no + ", strart_station_dec="
				+ strart_station_dec + ", strart_station_name="
				+ strart_station_name + ", trans_mode=" + trans_mode
				+ ", trans_time=" + trans_time + ", line=" + line + ", region="
				+ region + ", region_id=" + region_id + ", truck=" + truck
				+ ", train=" + train + ", errcode=" + errcode + ", errmsg="
				+ errmsg + ", result=" + result + "]";
	}

}

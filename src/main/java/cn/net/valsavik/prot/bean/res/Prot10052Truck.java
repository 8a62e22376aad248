package cn.net.valsavik.prot.bean.res;

public class Prot10052Truck {

	private String truck_no;	// 车牌号
	private String driver_name;	// 司机名字
	private String driver_phone;	// 司机电话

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
		return "Prot10052Truck [truck_no=" + truck_no
				+ ", driver_name=" + driver_name
				+ ", driver_phone=" + driver_phone + "]";
	}

}

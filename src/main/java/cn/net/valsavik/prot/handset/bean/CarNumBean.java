package cn.net.valsavik.prot.handset.bean;

/**
 * One entry of the 10087 car number list.
 */
public class CarNumBean {

	private String carNo;	// 车牌号

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	@Override
	public String toString() {
		return "CarNumBean [carNo=" + carNo + "]";
	}

}

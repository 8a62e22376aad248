/*
 * Serializable value object for one sale record. The constructor sets car number, package id and
 * phone. Engine number, VIN and image path stay null until their setters are called.
 */
package cn.net.priverio.domain;

import java.io.Serializable;

/**
 * 销售信息（packInfo 表一行）
 */
public class PackBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 车牌号 */
	private String carNum;
	/** 追溯码 */
	private String package_id;
	/** 电话 */
	private String tel;
	/** 发动机号 */
	private String engineNum;
	/** 车架号 */
	private String VIN;
	/** 合同图片路径，逗号分隔 */
	private String imagePath;

	public PackBean(String carNum, String packageId, String tel) {
		this.carNum = carNum;
		this.package_id = packageId;
		this.tel = tel;
	}

	public String getCarNum() {
		return carNum;
	}

	public String getPackage_id() {
		return package_id;
	}

	/**
	 * Parses package_id as a decimal long, so "1001" gives 1001. A null or non-numeric id throws
	 * NumberFormatException.
	 */
	public long getPackageIdLong() {
		return Long.valueOf(package_id);
	}

	public String getTel() {
		return tel;
	}

	public String getEngineNum() {
		return engineNum;
	}

	public void setEngineNum(String engineNum) {
		this.engineNum = engineNum;
	}

	public String getVIN() {
		return VIN;
	}

	public void setVIN(String VIN) {
		this.VIN = VIN;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * Null fields appear as the text "null".
	 */
	@Override
	public String toString() {
		return "PackBean [carNum=" + carNum + ", package_id=" + package_id + ", tel=" + tel + ", engineNum="
				+ engineNum + ", VIN=" + VIN + ", imagePath=" + imagePath + "]";
	}
}

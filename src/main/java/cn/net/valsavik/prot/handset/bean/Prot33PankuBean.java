/*
 * Holds three numeric strings and a product name, and derives a display name and a combined count
 * from them; nothing inside the class assigns the fields.
 */
package cn.net.valsavik.prot.handset.bean;

public class Prot33PankuBean {

	private String rukuNum;
	private String chukuNum;
	private String fankuNum;
	private String productName;

	public String getRukuNum() {
		return rukuNum;
	}

	public String getChukuNum() {
		return chukuNum;
	}

	public String getFankuNum() {
		return fankuNum;
	}

	public String getProductName() {
		return productName;
	}

	/**
	 * Null and empty names both map to one fixed placeholder text; any other name, including one
	 * made only of spaces, is returned unchanged.
	 */
	public String getProductNameDefault() {
		if (this.productName == null || "".equals(this.productName)) {
			return "无";
		} else {
			return this.productName;
		}
	}

	/**
	 * Computes rukuNum minus chukuNum plus fankuNum, so "10", "3" and "2" give "9".
	 * Integer.valueOf throws NumberFormatException if any count is null or not a whole number, and
	 * int overflow wraps silently.
	 */
	public String getKucunNum() {
		int iKucun = Integer.valueOf(this.rukuNum)
				- Integer.valueOf(this.chukuNum) + Integer.valueOf(this.fankuNum);
		return String.valueOf(iKucun);
	}

}

/*
 * Mutable request holder for one package: its ID, a numeric packaging type and the count of single
 * products inside. Both int fields default to 0, which is outside the 1 to 4 range listed for
 * type, so an unset type matches none of the listed kinds.
 */
package cn.net.valsavik.prot.bean.req;

public class Prot10009ReqBean {

	private String packageId;// '产品ID',
	private int type;// '包装类型，1：软包装，2：硬包装，3：直销，4：终端',
	private int uniqOfProduct;// '此包装内含有的单个产品的数量',

	public String getPackageId() {
		return packageId;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUniqOfProduct() {
		return uniqOfProduct;
	}

	public void setUniqOfProduct(int uniqOfProduct) {
		this.uniqOfProduct = uniqOfProduct;
	}

	@Override
	public String toString() {
		return "Prot10009ReqBean [packageId=" + packageId + ", type=" + type
				+ ", uniqOfProduct=" + uniqOfProduct + "]";
	}

}

package cn.net.valsavik.prot.bean.res;

import java.util.List;

/**
 * Reply of task 10016, sent in several packets. The reader appends each packet's products and
 * stops on currPackCount 0 (the last packet), on result 1, or on an empty body.
 */
public class Prot10016ResultBean {

	private List<Prot10016ProductResultInfo> products;
	private int currPackCount;	// 当前包号 0:最后一包
	private int errcode;	// 错误号
	private String errmsg;	// 错误描述
	private int result;	// 结果 0:成功

	public List<Prot10016ProductResultInfo> getProducts() {
		return products;
	}

	public void setProducts(List<Prot10016ProductResultInfo> products) {
		this.products = products;
	}

	public int getCurrPackCount() {
		return currPackCount;
	}

	public void setCurrPackCount(int currPackCount) {
		this.currPackCount = currPackCount;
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

	@Override
	public String toString() {
		return "Prot10016ResultBean [products=" + products
				+ ", currPackCount=" + currPackCount + ", errcode=" + errcode
				+ ", errmsg=" + errmsg + ", result=" + result + "]";
	}

}

package cn.net.valsavik.prot.handset.bean;

import java.util.List;

/**
 * Reply of task 10016 to the handset, sent in several packets. The reader appends each packet's
 * products and stops on currPackNo 0 (the last packet), on result 1, or on an empty body.
 */
public class Prot10016ResBean {

	private List<Prot10016ProList> products;
	private int currPackNo;	// 当前包号 0:最后一包
	private int errcode;	// 错误号
	private String errmsg;	// 错误描述
	private int result;	// 结果 0:成功

	public List<Prot10016ProList> getProducts() {
		return products;
	}

	public void setProducts(List<Prot10016ProList> products) {
		this.products = products;
	}

	public int getCurrPackNo() {
		return currPackNo;
	}

	public void setCurrPackNo(int currPackNo) {
		this.currPackNo = currPackNo;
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
		return "Prot10016ResBean [products=" + products
				+ ", currPackNo=" + currPackNo + ", errcode=" + errcode
				+ ", errmsg=" + errmsg + ", result=" + result + "]";
	}

}

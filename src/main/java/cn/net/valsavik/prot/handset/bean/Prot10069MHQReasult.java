package cn.net.valsavik.prot.handset.bean;

import java.util.List;

/**
 * Reply of task 10069. It holds the status that every reply carries: result 0 is success,
 * otherwise errcode and errmsg tell why. On success it holds the company's products.
 */
public class Prot10069MHQReasult {

	private int errcode;	// 错误号
	private String errmsg;	// 错误描述
	private int result;	// 结果 0:成功
	private List<Product> products;	// 产品列表(id, name)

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

	public List<Product> getProducts() {
		return products;
	}

	@Override
	public String toString() {
		return "Prot10069MHQReasult [errcode=" + errcode + ", errmsg=" + errmsg
				+ ", result=" + result + ", products=" + products + "]";
	}

}

package cn.net.valsavik.prot.handset.bean.res;

import java.util.List;
import java.util.Map;

import cn.net.valsavik.prot.handset.bean.Product;

/**
 * Reply of task 20001, 20006, 20036, 20045 and 10080. It holds the status that every reply
 * carries: result 0 is success, otherwise errcode and errmsg tell why. On success it holds the
 * company's products, or for 20045 its farmers.
 */
public class Prot20001ResBean {

	private int errcode;	// 错误号
	private String errmsg;	// 错误描述
	private int result;	// 结果 0:成功
	private List<Product> products;	// 产品列表(id, name)
	private List<Map<String, String>> farmers;	// 农户列表(id, name), 20045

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

	public List<Map<String, String>> getFarmers() {
		return farmers;
	}

	@Override
	public String toString() {
		return "Prot20001ResBean [errcode=" + errcode + ", errmsg=" + errmsg
				+ ", result=" + result + ", products=" + products + ", farmers=" + farmers + "]";
	}

}

package cn.net.valsavik.prot.handset.bean.res;

import java.util.List;

/**
 * Reply of task 20032. It holds the status that every reply carries: result 0 is success,
 * otherwise errcode and errmsg tell why. On success it holds the order's name and its shipped labels.
 */
public class Prot20032ResBean {

	private int errcode;	// 错误号
	private String errmsg;	// 错误描述
	private int result;	// 结果 0:成功
	private String name;	// 订单名称
	private List<String> label_id;	// 已发货标签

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

	public String getName() {
		return name;
	}

	public List<String> getLabel_id() {
		return label_id;
	}

	@Override
	public String toString() {
		return "Prot20032ResBean [errcode=" + errcode + ", errmsg=" + errmsg
				+ ", result=" + result + ", name=" + name + ", label_id=" + label_id + "]";
	}

}

package cn.net.valsavik.prot.bean.res;

/**
 * Reply of task 10006. It holds the status that every reply carries: result 0 is success,
 * otherwise errcode and errmsg tell why. On success it holds the label's sales area.
 */
public class Prot10006ResBean {

	private int errcode;	// 错误号
	private String errmsg;	// 错误描述
	private int result;	// 结果 0:成功
	private int area;	// 销售区域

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

	public int getArea() {
		return area;
	}

	@Override
	public String toString() {
		return "Prot10006ResBean [errcode=" + errcode + ", errmsg=" + errmsg
				+ ", result=" + result + ", area=" + area + "]";
	}

}

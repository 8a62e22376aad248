package cn.net.valsavik.prot.handset.bean;

/**
 * Reply of task 10059. It holds the status that every reply carries: result 0 is success,
 * otherwise errcode and errmsg tell why.
 */
public class Prot10059JiHuoReasult {

	private int errcode;	// 错误号
	private String errmsg;	// 错误描述
	private int result;	// 结果 0:成功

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
		return "Prot10059JiHuoReasult [errcode=" + errcode + ", errmsg=" + errmsg
				+ ", result=" + result + "]";
	}

}

/*
 * Holds the same five reply values as Prot10070MHQResult, namely device id, iResult, result,
 * errcode and errmsg, but as a separate type, so the two cannot be used in place of each other in
 * method signatures.
 */
package cn.net.valsavik.prot.handset.bean;

public class Prot10071MHQResultBean {
	private String device_id;		//设备号
	private int iResult;		//	结果 0:成功 1:数据错误
	/**
	 * The initial 0 is always overwritten, since the one constructor assigns result from its
	 * argument.
	 */
	private int result = 0;		//	错误号 0:成功 1:操作失败
	private int errcode;		//	错误号 结果不等于 0 时，返回
	private String errmsg;		//	错误描述 结果不等于 0 时，返回
	/**
	 * Takes the values in field order with no checks; passing 0 for both status numbers makes a
	 * success reply, while errcode and errmsg are kept as given.
	 */
	public Prot10071MHQResultBean(String device_id, int iResult, int result,
			int errcode, String errmsg) {
		super();
		this.device_id = device_id;
		this.iResult = iResult;
		this.result = result;
		this.errcode = errcode;
		this.errmsg = errmsg;
	}
	public String getDevice_id() {
		return device_id;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	public int getiResult() {
		return iResult;
	}
	public void setiResult(int iResult) {
		this.iResult = iResult;
	}
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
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
	@Override
	public String toString() {
		return "Prot10071MHQResultBean [device_id=" + device_id + ", iResult="
				+ iResult + ", result=" + result + ", errcode=" + errcode
				+ ", errmsg=" + errmsg + "]";
	}
	
}

/*
 * Holds the reply to an outbound-stock request: the status numbers iResult and result, num as the
 * count of labels shipped in this operation, and errcode with errmsg for failures.
 */
package cn.net.valsavik.prot.handset.bean;

public class Prot10082ChuKuNewWineResult {
	private int iResult;	//请求结果 0：返回数据，1：数据有误
	private int num;	//当前出库的标签总个数
	private int errcode;	//错误号
	private String errmsg;	//错误描述
	private int result;	//结果 0:数据返回 1:错误号
	/**
	 * The parameter order is iResult, num, errcode, errmsg, result; the first three are all ints,
	 * so mixing them up compiles without any error.
	 */
	public Prot10082ChuKuNewWineResult(int iResult, int num, int errcode,
			String errmsg, int result) {
		super();
		this.iResult = iResult;
		this.num = num;
		this.errcode = errcode;
		this.errmsg = errmsg;
		this.result = result;
	}
	public int getiResult() {
		return iResult;
	}
	public void setiResult(int iResult) {
		this.iResult = iResult;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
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
		return "Prot10082ChuKuNewWineResult [iResult=" + iResult + ", num="
				+ num + ", errcode=" + errcode + ", errmsg=" + errmsg
				+ ", result=" + result + "]";
	}
	
	
}

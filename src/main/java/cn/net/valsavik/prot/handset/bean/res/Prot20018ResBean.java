/*
 * Carries a reply made of an iResult value, a num count, an error code, an error message and a
 * result. The only constructor takes all five values, so no no-argument constructor exists; the
 * result = 0 initializer runs first and is then overwritten by the argument.
 */
package cn.net.valsavik.prot.handset.bean.res;

public class Prot20018ResBean {
	
	private int iResult;
	
	private int num;
	
	private int errcode;
	
	private String errmsg;
	
	private int result = 0;

	public Prot20018ResBean(int iResult, int num, int errcode, String errmsg,
			int result) {
		super();
		this.iResult = iResult;
		this.num = num;
		this.errcode = errcode;
		this.errmsg = errmsg;
		this.result = result;
	}

	/**
	 * Named getiResult with a lowercase i, so the bean property reads as iResult.
	 */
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
		return "Prot20018ResBean [iResult=" + iResult + ", num=" + num
				+ ", errcode=" + errcode + ", errmsg=" + errmsg + ", result="
				+ result + "]";
	}

}

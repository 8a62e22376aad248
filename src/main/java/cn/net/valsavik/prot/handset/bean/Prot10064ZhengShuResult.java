package cn.net.valsavik.prot.handset.bean;

import java.util.List;
import java.util.Map;

/**
 * Reply of task 10064. It holds the status that every reply carries: result 0 is success,
 * otherwise errcode and errmsg tell why. On success it holds the certificates.
 */
public class Prot10064ZhengShuResult {

	private int errcode;	// 错误号
	private String errmsg;	// 错误描述
	private int result;	// 结果 0:成功
	private List<Map<String, String>> list;	// 证书列表(id, name)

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

	public List<Map<String, String>> getList() {
		return list;
	}

	@Override
	public String toString() {
		return "Prot10064ZhengShuResult [errcode=" + errcode + ", errmsg=" + errmsg
				+ ", result=" + result + ", list=" + list + "]";
	}

}

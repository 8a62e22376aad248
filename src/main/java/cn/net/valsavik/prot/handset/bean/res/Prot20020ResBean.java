package cn.net.valsavik.prot.handset.bean.res;

import java.util.List;

/**
 * Reply of task 20020, sent in several packets. The reader appends each packet's user and stops on
 * index 0 (the last packet), on result 1, or on an empty body.
 */
public class Prot20020ResBean {

	private List<ResponsibleUserInfoBean> user;
	private int index;	// 分包序号 0:最后一包
	private int errcode;	// 错误号
	private String errmsg;	// 错误描述
	private int result;	// 结果 0:成功

	public List<ResponsibleUserInfoBean> getUser() {
		return user;
	}

	public void setUser(List<ResponsibleUserInfoBean> user) {
		this.user = user;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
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
		return "Prot20020ResBean [user=" + user + ", index=" + index
				+ ", errcode=" + errcode + ", errmsg=" + errmsg
				+ ", result=" + result + "]";
	}

}

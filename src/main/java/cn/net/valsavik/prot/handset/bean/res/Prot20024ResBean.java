package cn.net.valsavik.prot.handset.bean.res;

import java.util.List;

/**
 * Reply of task 20024, sent in several packets. The reader appends each packet's list and stops on
 * index 0 (the last packet), on result 1, or on an empty body.
 */
public class Prot20024ResBean {

	private List<DealerBean> list;
	private int index;	// 分包序号 0:最后一包
	private int errcode;	// 错误号
	private String errmsg;	// 错误描述
	private int result;	// 结果 0:成功

	public List<DealerBean> getList() {
		return list;
	}

	public void setList(List<DealerBean> list) {
		this.list = list;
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
		return "Prot20024ResBean [list=" + list + ", index=" + index
				+ ", errcode=" + errcode + ", errmsg=" + errmsg
				+ ", result=" + result + "]";
	}

}

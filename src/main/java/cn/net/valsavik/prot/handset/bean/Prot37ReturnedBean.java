package cn.net.valsavik.prot.handset.bean;

import java.util.List;

/**
 * Reply of task 37 (空载或回程车辆回厂). ret 0 means every label was taken back; otherwise data lists
 * the labels that were not.
 */
public class Prot37ReturnedBean {

	private int ret;	// 0:全部成功
	private List<Data> data;	// 退货失败的标签

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "Prot37ReturnedBean [ret=" + ret + ", data=" + data + "]";
	}

	/**
	 * One label that was not taken back.
	 */
	public static class Data {

		private String label;	// 标签

		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		@Override
		public String toString() {
			return "Data [label=" + label + "]";
		}

	}

}

/*
 * Holds the first and last label of a label range as plain strings; nothing here checks that both
 * are set or that start comes before end.
 */
package cn.net.valsavik.prot.handset.bean.req;

import java.io.Serializable;

/**
 * A label range (start to end), sent as the batcher of 20002, 20027, 20028, 20033 and 20044.
 */
public class Prot20002ReqBatchBean implements Serializable {

	private String start_label_id;	// 开始标签
	private String end_label_id;	// 结束标签

	/**
	 * Both ends must be given at construction, since no no-argument constructor is declared; the
	 * setters can still change either end afterwards.
	 */
	public Prot20002ReqBatchBean(String start_label_id, String end_label_id) {
		this.start_label_id = start_label_id;
		this.end_label_id = end_label_id;
	}

	public String getStart_label_id() {
		return start_label_id;
	}

	public void setStart_label_id(String start_label_id) {
		this.start_label_id = start_label_id;
	}

	public String getEnd_label_id() {
		return end_label_id;
	}

	public void setEnd_label_id(String end_label_id) {
		this.end_label_id = end_label_id;
	}

	@Override
	public String toString() {
		return "Prot20002ReqBatchBean [start_label_id=" + start_label_id
				+ ", end_label_id=" + end_label_id + "]";
	}

}

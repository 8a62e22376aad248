/*
 * Gives a range of box labels, from start_label_id to end_label_id, as two strings. Nothing here
 * checks that both are set or that the start comes before the end.
 */
package cn.net.valsavik.prot.handset.bean;

public class Prot10060FarmActivateBean {

	private String start_label_id;	// 开始箱号
	private String end_label_id;	// 结束箱号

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
		return "Prot10060FarmActivateBean [start_label_id=" + start_label_id
				+ ", end_label_id=" + end_label_id + "]";
	}

}

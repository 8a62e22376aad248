/*
 * Pairs a list of label strings with an integer opt that reads 0 until set; setLabels keeps the
 * caller's list rather than a copy.
 */
package cn.net.valsavik.prot.handset.bean.req;

import java.util.List;

public class Prot20017ReqBean {

	private List<String> labels;
	private int opt;

	public List<String> getLabels() {
		return labels;
	}

	public void setLabels(List<String> labels) {
		this.labels = labels;
	}

	public int getOpt() {
		return opt;
	}

	public void setOpt(int opt) {
		this.opt = opt;
	}

	@Override
	public String toString() {
		return "Prot20017ReqBean [labels=" + labels + ", opt=" + opt + "]";
	}

}

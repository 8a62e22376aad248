/*
 * Combines an integer opt and flag, a creation time kept as text and a label range held in a
 * Prot20002ReqBatchBean.
 */
package cn.net.valsavik.prot.handset.bean.req;

public class Prot20028ReqBean {

	private int opt;
	private String create_time;
	private int flag;
	/**
	 * batcher stays null until setBatcher is called, so toString then prints batcher=null;
	 * otherwise it prints the range through that bean's own toString.
	 */
	private Prot20002ReqBatchBean batcher;

	public int getOpt() {
		return opt;
	}

	public void setOpt(int opt) {
		this.opt = opt;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public Prot20002ReqBatchBean getBatcher() {
		return batcher;
	}

	public void setBatcher(Prot20002ReqBatchBean batcher) {
		this.batcher = batcher;
	}

	@Override
	public String toString() {
		return "Prot20028ReqBean [opt=" + opt + ", create_time=" + create_time
				+ ", flag=" + flag + ", batcher=" + batcher + "]";
	}

}

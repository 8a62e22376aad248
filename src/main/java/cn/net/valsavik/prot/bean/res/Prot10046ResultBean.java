/*
 * Mutable response holder for one row of statistics: a name and eight counters, followed by error
 * code, message and result. The counters are kept as strings, so a caller that adds or compares
 * them must parse each one and handle null or non-numeric text.
 */
package cn.net.valsavik.prot.bean.res;

public class Prot10046ResultBean {

	private String name;// '统计名 清查天数',
	/**
	 * Every counter is a String, so "12" + "3" gives "123"; convert with Integer.parseInt before
	 * doing arithmetic, and note that it throws NumberFormatException on null or non-numeric text.
	 */
	private String jihuo_cnt;// '激活数量',
	private String label_cnt;// '防伪码数量',
	private String saoma_cnt;// '扫码次数',
	private String yanzheng_cnt;// '验证次数',
	private String chuku_cnt;// '出库次数',
	private String ruku_cnt;// '入库次数',
	private String fanku_cnt;// '反窜次数',
	private String chaxun_cnt;// '查询次数',
	/**
	 * errcode and result have no initializer here, but as int fields they still start at 0.
	 */
	private int errcode;
	private String errmsg;
	private int result;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJihuo_cnt() {
		return jihuo_cnt;
	}

	public void setJihuo_cnt(String jihuo_cnt) {
		this.jihuo_cnt = jihuo_cnt;
	}

	public String getLabel_cnt() {
		return label_cnt;
	}

	public void setLabel_cnt(String label_cnt) {
		this.label_cnt = label_cnt;
	}

	public String getSaoma_cnt() {
		return saoma_cnt;
	}

	public void setSaoma_cnt(String saoma_cnt) {
		this.saoma_cnt = saoma_cnt;
	}

	public String getYanzheng_cnt() {
		return yanzheng_cnt;
	}

	public void setYanzheng_cnt(String yanzheng_cnt) {
		this.yanzheng_cnt = yanzheng_cnt;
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

	public String getChuku_cnt() {
		return chuku_cnt;
	}

	public void setChuku_cnt(String chuku_cnt) {
		this.chuku_cnt = chuku_cnt;
	}

	public String getRuku_cnt() {
		return ruku_cnt;
	}

	public void setRuku_cnt(String ruku_cnt) {
		this.ruku_cnt = ruku_cnt;
	}

	public String getFanku_cnt() {
		return fanku_cnt;
	}

	public void setFanku_cnt(String fanku_cnt) {
		this.fanku_cnt = fanku_cnt;
	}

	public String getChaxun_cnt() {
		return chaxun_cnt;
	}

	public void setChaxun_cnt(String chaxun_cnt) {
		this.chaxun_cnt = chaxun_cnt;
	}

	/**
	 * Fields print in declaration order, even though their getters and setters appear in a
	 * different order above.
	 */
	@Override
	public String toString() {
		return "Prot10046ResultBean [name=" + name + ", jihuo_cnt="
				+ jihuo_cnt + ", label_cnt=" + label_cnt + ", saoma_cnt="
				+ saoma_cnt + ", yanzheng_cnt=" + yanzheng_cnt
				+ ", chuku_cnt=" + chuku_cnt + ", ruku_cnt=" + ruku_cnt
				+ ", fanku_cnt=" + fanku_cnt + ", chaxun_cnt=" + chaxun_cnt
				+ ", errcode=" + errcode + ", errmsg=" + errmsg + ", result="
				+ result + "]";
	}

}

/*
 * Mutable response holder for a label query. It pairs the query history (count, first area, first
 * time, a play ID and URL) with an error code, an error message and a result code. errcode and
 * result start at 0, so a response that never sets them reads as code 0 for both.
 */
package cn.net.valsavik.prot.bean.res;

public class Prot10013ResBean {

	private int cons_count;// '查询的次数',
	private int first_cons_area;// '最近一次查询是在什么地方',
	/**
	 * The time is held twice, as an int here and as a string in first_query_time. Their setters
	 * are independent, so nothing keeps the two in agreement.
	 */
	private int first_cons_time;// '查询的时间',
	private String first_query_time;// '查询的时间',
	private int play_id;// '真码ID',
	private String play_url;
	/**
	 * The explicit 0 equals the int default, so errcode and result read 0 whether or not anything
	 * sets them.
	 */
	private int errcode = 0;
	private String errmsg;
	private int result = 0;

	public int getCons_count() {
		return cons_count;
	}

	public void setCons_count(int cons_count) {
		this.cons_count = cons_count;
	}

	public int getFirst_cons_area() {
		return first_cons_area;
	}

	public void setFirst_cons_area(int first_cons_area) {
		this.first_cons_area = first_cons_area;
	}

	public int getFirst_cons_time() {
		return first_cons_time;
	}

	public void setFirst_cons_time(int first_cons_time) {
		this.first_cons_time = first_cons_time;
	}

	public String getFirst_query_time() {
		return first_query_time;
	}

	public void setFirst_query_time(String first_query_time) {
		this.first_query_time = first_query_time;
	}

	public int getPlay_id() {
		return play_id;
	}

	public void setPlay_id(int play_id) {
		this.play_id = play_id;
	}

	public String getPlay_url() {
		return play_url;
	}

	public void setPlay_url(String play_url) {
		this.play_url = play_url;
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
		return "Prot10013ResBean [cons_count=" + cons_count
				+ ", first_cons_area=" + first_cons_area + ", first_cons_time="
				+ first_cons_time + ", first_query_time=" + first_query_time
				+ ", play_id=" + play_id + ", play_url=" + play_url
				+ ", errcode=" + errcode + ", errmsg=" + errmsg + ", result="
				+ result + "]";
	}

}

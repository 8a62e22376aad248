/*
 * Holds integer from and to bounds, an area code and a flag, plus a list named single of label
 * strings.
 */
package cn.net.valsavik.prot.handset.bean.req;

import java.util.List;

public class Prot20029ReqBean {

	/**
	 * All four int fields read 0 when unset, so an untouched bean carries from=0 and to=0; nothing
	 * here enforces that from is not above to.
	 */
	private int from;
	private int to;
	private int area_code;
	private int flag;
	private List<String> single;

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public int getTo() {
		return to;
	}

	public void setTo(int to) {
		this.to = to;
	}

	public int getArea_code() {
		return area_code;
	}

	public void setArea_code(int area_code) {
		this.area_code = area_code;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public List<String> getSingle() {
		return single;
	}

	public void setSingle(List<String> single) {
		this.single = single;
	}

	@Override
	public String toString() {
		return "Prot20029ReqBean [from=" + from + ", to=" + to
				+ ", area_code=" + area_code + ", flag=" + flag
				+ ", single=" + single + "]";
	}

}

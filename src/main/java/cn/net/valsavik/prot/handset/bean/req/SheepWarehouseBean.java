/*
 * Holds one range of bar codes for an activity and a product: start and end codes as strings and
 * an int count of the codes actually in that range. No constructor is declared, so the default one
 * leaves the strings null and both ints zero until the setters run.
 */
package cn.net.valsavik.prot.handset.bean.req;

public class SheepWarehouseBean {
	
	
	/**
	 * 活动ID
	 */
	private int active_id;
	
	/**
	 * 产品ID
	 */
	private String product_id;
	
	/**
	 * 实际条码区间条码个数
	 */
	private int actual_num;
	
	/**
	 * 条码起始编号
	 */
	private String start;
	
	/**
	 * 条码结束编号
	 */
	private String end;

	public int getActive_id() {
		return active_id;
	}

	public void setActive_id(int active_id) {
		this.active_id = active_id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public int getActual_num() {
		return actual_num;
	}

	/**
	 * The count is stored as given; nothing here derives it from start and end or checks it
	 * against them.
	 */
	public void setActual_num(int actual_num) {
		this.actual_num = actual_num;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	@Override
	public String toString() {
		return "SheepWarehouseBean [active_id=" + active_id + ", product_id="
				+ product_id + ", actual_num=" + actual_num + ", start="
				+ start + ", end=" + end + "]";
	}
}

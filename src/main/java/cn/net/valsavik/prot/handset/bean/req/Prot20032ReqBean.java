/*
 * Holds only an order id (订单id), which stays null until setId is called.
 */
package cn.net.valsavik.prot.handset.bean.req;

public class Prot20032ReqBean {

	private String id;	// 订单id

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "Prot20032ReqBean [id=" + id + "]";
	}

}

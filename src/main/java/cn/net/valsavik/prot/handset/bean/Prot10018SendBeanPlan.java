/*
 * Holds the plan part of a Prot10018SendBean, which is its nong_chan_pin value. It has an int type
 * and two String ids, set through the constructor and changeable through the setters.
 */
package cn.net.valsavik.prot.handset.bean;

// 农产品计划数据
public class Prot10018SendBeanPlan {

	private int type;
	private String plan_id;
	private String product_plan_id;
	
	public Prot10018SendBeanPlan(int type, String plan_id,
			String product_plan_id) {
		super();
		this.type = type;
		this.plan_id = plan_id;
		this.product_plan_id = product_plan_id;
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getPlan_id() {
		return plan_id;
	}
	public void setPlan_id(String plan_id) {
		this.plan_id = plan_id;
	}
	public String getProduct_plan_id() {
		return product_plan_id;
	}
	public void setProduct_plan_id(String product_plan_id) {
		this.product_plan_id = product_plan_id;
	}
	
}

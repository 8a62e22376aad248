package cn.net.valsavik.prot.handset.bean;

/**
 * The data of a 10048 machinery record; the same fields as Prot10048SendPlantMachData.
 */
public class Prot10048SendMachData {

	private String event_id;
	private String fibre_product_plan_id;
	private String operator;
	private String start_time;
	private String end_time;
	private String descripition;

	public String getEvent_id() {
		return event_id;
	}

	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	public String getFibre_product_plan_id() {
		return fibre_product_plan_id;
	}

	public void setFibre_product_plan_id(String fibre_product_plan_id) {
		this.fibre_product_plan_id = fibre_product_plan_id;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getDescripition() {
		return descripition;
	}

	public void setDescripition(String descripition) {
		this.descripition = descripition;
	}

	@Override
	public String toString() {
		return "Prot10048SendMachData [event_id=" + event_id
				+ ", fibre_product_plan_id=" + fibre_product_plan_id
				+ ", operator=" + operator + ", start_time=" + start_time
				+ ", end_time=" + end_time + ", descripition=" + descripition + "]";
	}

}

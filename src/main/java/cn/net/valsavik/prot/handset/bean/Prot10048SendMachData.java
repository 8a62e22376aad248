package cn.net.valsavik.prot.handset.bean;

/**
 * The data of a 10048 machinery record: the event it belongs to.
 */
public class Prot10048SendMachData {

	private String event_id;

	public String getEvent_id() {
		return event_id;
	}

	public void setEvent_id(String event_id) {
		this.event_id = event_id;
	}

	@Override
	public String toString() {
		return "Prot10048SendMachData [event_id=" + event_id + "]";
	}

}

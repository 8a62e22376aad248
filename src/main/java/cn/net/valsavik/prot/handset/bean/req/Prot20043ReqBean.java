/*
 * Holds a request that pairs an imei string with a list of SingleLabelWithOptBean entries; with no
 * declared constructor both fields start null until their setters run.
 */
package cn.net.valsavik.prot.handset.bean.req;

import java.util.List;

public class Prot20043ReqBean {

	private String imei;
	
	private List<SingleLabelWithOptBean> single;

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public List<SingleLabelWithOptBean> getSingle() {
		return single;
	}

	/**
	 * Stores the given list reference itself, so the caller and this bean share it.
	 */
	public void setSingle(List<SingleLabelWithOptBean> single) {
		this.single = single;
	}

	@Override
	public String toString() {
		return "Prot20043ReqBean [imei=" + imei + ", single=" + single + "]";
	}
}

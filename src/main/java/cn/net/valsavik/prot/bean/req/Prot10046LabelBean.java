package cn.net.valsavik.prot.bean.req;

/**
 * Request of task 10046. It carries no field: the counts asked for are those of the logged-in
 * company, so the body is "{}".
 */
public class Prot10046LabelBean {

	@Override
	public String toString() {
		return "Prot10046LabelBean []";
	}

}

package cn.net.valsavik.prot.handset.bean.res;

/**
 * Reply of task 20042. label_id and consume_code are not in the reply: the caller copies them in
 * from the request.
 */
public class ProtCheckLabelStatusResBean {

	private String label_id;
	private String consume_code;
	private int errcode;	// 错误号
	private String errmsg;	// 错误描述
	private int result;	// 结果 0:成功

	public String getLabel_id() {
		return label_id;
	}

	public void setLabel_id(String label_id) {
		this.label_id = label_id;
	}

	public String getConsume_code() {
		return consume_code;
	}

	public void setConsume_code(String consume_code) {
		this.consume_code = consume_code;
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
		return "ProtCheckLabelStatusResBean [label_id=" + label_id
				+ ", consume_code=" + consume_code + ", errcode=" + errcode
				+ ", errmsg=" + errmsg + ", result=" + result + "]";
	}

}

package cn.net.valsavik.prot.bean.res;

/**
 * Reply of task 10068. It holds the status that every reply carries: result 0 is success,
 * otherwise errcode and errmsg tell why. On success it holds the label's product, date and batch.
 */
public class Prot10068ResBean {

	private int errcode;	// 错误号
	private String errmsg;	// 错误描述
	private int result;	// 结果 0:成功
	private String label_id;	// 标签ID
	private String product_name;	// 产品名称
	private String produce_date;	// 生产日期
	private String batch;	// 批次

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

	public String getLabel_id() {
		return label_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public String getProduce_date() {
		return produce_date;
	}

	public String getBatch() {
		return batch;
	}

	@Override
	public String toString() {
		return "Prot10068ResBean [errcode=" + errcode + ", errmsg=" + errmsg
				+ ", result=" + result + ", label_id=" + label_id + ", product_name=" + product_name
				+ ", produce_date=" + produce_date + ", batch=" + batch + "]";
	}

}

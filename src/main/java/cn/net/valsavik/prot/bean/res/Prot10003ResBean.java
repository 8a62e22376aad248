package cn.net.valsavik.prot.bean.res;

import java.util.List;
import java.util.Map;

/**
 * Reply of task 10003. It holds the status that every reply carries: result 0 is success,
 * otherwise errcode and errmsg tell why. On success it holds the images of the label's product.
 */
public class Prot10003ResBean {

	private int errcode;	// 错误号
	private String errmsg;	// 错误描述
	private int result;	// 结果 0:成功
	private List<Map<String, String>> images;	// 图片(name, url)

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

	public List<Map<String, String>> getImages() {
		return images;
	}

	@Override
	public String toString() {
		return "Prot10003ResBean [errcode=" + errcode + ", errmsg=" + errmsg
				+ ", result=" + result + ", images=" + images + "]";
	}

}

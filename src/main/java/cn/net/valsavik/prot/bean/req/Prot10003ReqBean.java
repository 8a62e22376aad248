/*
 * Mutable holder for a label id and an int image type, read and written only through paired
 * getters and setters; image_type reads 0 until set.
 */
package cn.net.valsavik.prot.bean.req;

public class Prot10003ReqBean {

	private String label_id;	// 标签
	private int image_type;	// 图片类型

	public String getLabel_id() {
		return label_id;
	}

	public void setLabel_id(String label_id) {
		this.label_id = label_id;
	}

	public int getImage_type() {
		return image_type;
	}

	public void setImage_type(int image_type) {
		this.image_type = image_type;
	}

	@Override
	public String toString() {
		return "Prot10003ReqBean [label_id=" + label_id
				+ ", image_type=" + image_type + "]";
	}

}

/*
 * Describes one frame of a picture upload for task 10049: the picture's name, its size, its file
 * extension and the frame's sequence number. Each frame gets its own Prot10049UpPictrueBean reply,
 * whose result 0 means the frame was stored.
 */
package cn.net.valsavik.prot.handset.bean;

public class Prot10049SendBean {

	/**
	 * The name and size fields start with a capital letter, unlike the other two fields, but their
	 * accessors still follow the usual getPictureName and getPictureSize form.
	 */
	private String PictureName;	// 图片名称
	private int PictureSize;	// 图片大小
	private String extendName;	// 扩展名
	private int indexPicture;	// 分包序号 0:最后一包

	/**
	 * This is the only constructor, so all four values must be given when the bean is created.
	 * Nothing checks that the size is positive or that the name and extension are non-null.
	 */
	public Prot10049SendBean(String PictureName, int PictureSize, String extendName, int indexPicture) {
		this.PictureName = PictureName;
		this.PictureSize = PictureSize;
		this.extendName = extendName;
		this.indexPicture = indexPicture;
	}

	public String getPictureName() {
		return PictureName;
	}

	public void setPictureName(String PictureName) {
		this.PictureName = PictureName;
	}

	public int getPictureSize() {
		return PictureSize;
	}

	public void setPictureSize(int PictureSize) {
		this.PictureSize = PictureSize;
	}

	public String getExtendName() {
		return extendName;
	}

	public void setExtendName(String extendName) {
		this.extendName = extendName;
	}

	public int getIndexPicture() {
		return indexPicture;
	}

	public void setIndexPicture(int indexPicture) {
		this.indexPicture = indexPicture;
	}

	@Override
	public String toString() {
		return "Prot10049SendBean [PictureName=" + PictureName
				+ ", PictureSize=" + PictureSize + ", extendName=" + extendName
				+ ", indexPicture=" + indexPicture + "]";
	}

}

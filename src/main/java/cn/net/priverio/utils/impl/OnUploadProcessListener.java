package cn.net.priverio.utils.impl;

/**
 * 上传回调接口
 */
public interface OnUploadProcessListener {
	void initUpload(int count);

	/**
	 * 上传响应
	 * @param sign 上传结果标识
	 */
	void onUploadDone(int sign, String message);

	void onUploadProcess(int uploadSize);
}

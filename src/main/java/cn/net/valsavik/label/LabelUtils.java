/*
 * Uses the same extraction logic as LabelHelper.getLabelSplits, with the same trimmed code
 * comparison and digit test. It accepts a wider label length and has no formatting, unescaping or
 * file-name helpers.
 */
package cn.net.valsavik.label;

import java.util.regex.Pattern;

/**
 * 条码扫描
 */
public class LabelUtils {

	/**
	 * 对扫描结果进行处理（截取22位或16位数字串，否则返回扫描值）
	 * 处理的label形式：lableId参数、网址、纯条码
	 * 
	 * @param scanContent
	 * @return抽取的id
	 */
	public static String getLabelSplits(String scanContent) {
		String labels = "";
		if (scanContent == null) {
			labels = "";
		} else {
			labels = scanContent.trim();
			String third = "http://d.label.example/?id=";
			String four = "http://y.label.example/";

			if (labels.contains("lableId=")) {
				String[] ids = labels.split("lableId=", -1);
				labels = ids[1];
			}
			else if (labels.contains(third)) {
				labels = labels.split("d.label.example\\/\\?id=", -1)[1];

			}
			else if (labels.contains(four)) {
				labels = labels.split("y.label.example/", -1)[1];
			} else {
				if (labels.length() > 22) {
					labels = labels.substring(labels.length() - 22, labels.length());// 单独处理22位条码
					if (!LabelUtils.isNumber(labels)) {
						labels = labels.substring(labels.length() - 16, labels.length());// 单独处理16位条码
						if (!LabelUtils.isNumber(labels)) {
							labels = scanContent.trim();// 默认为扫描值返回
						}
					}
				} else if (labels.length() > 16 && labels.length() < 22) {
					labels = labels.substring(labels.length() - 16, labels.length());
					if (!LabelUtils.isNumber(labels)) {
						labels = scanContent.trim();// 默认为扫描值返回
					}
				} else {
					labels = labels.trim();
				}
			}

		}

		return labels;
	}

	/**
	 * 校验合同号输入是否一致
	 * 
	 * @param inputConsCode
	 *            输入的合同号
	 * @param consCode
	 *            合同的合同号
	 * @return
	 */
	public static boolean checkConsCode(String inputConsCode, String consCode) {
		// Both arguments are trimmed before comparing; a null in either throws
		// NullPointerException.
		if (inputConsCode.trim().equals(consCode.trim())) {
			return true;
		}
		return false;
	}

	/**
	 * 标签长度是否合法（16~23位）
	 * 
	 * @param label
	 *            条码
	 * @return 是/否
	 */
	public static boolean checkLabelLength(String label) {
		// Accepts 16 to 23 characters after trimming, so a 22-digit id from getLabelSplits passes
		// here although LabelHelper's limit of 19 rejects it.
		if (label.trim().length() >= 16 && label.trim().length() <= 23) {
			return true;
		}
		return false;
	}

	public static boolean isNumber(String str) {
		String reg = "^\\d*$";
		// The pattern is compiled again on every call; it matches digit-only strings, including
		// the empty string.
		return Pattern.compile(reg).matcher(str).matches();
	}

}

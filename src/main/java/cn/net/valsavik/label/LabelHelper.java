/*
 * Cleans scanned label text and checks typed values. getLabelSplits takes an id from a lableId
 * parameter, from one of two URL forms, or from the tail of a plain code, and uses isNumber to
 * test digit runs. The other static helpers compare, length-check, space out, unescape and split
 * strings, and none of them keep state.
 */
package cn.net.valsavik.label;

import java.util.regex.Pattern;

/**
 * 条码扫描
 */
public class LabelHelper {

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
				// The contains check guarantees at least two parts; index 1 is the text between
				// the first and any second "lableId=", so "x?lableId=123" yields "123".
				labels = ids[1];
			}
			else if (labels.contains(third)) {
				// The full URL with its scheme is tested, but the split uses only host and path
				// and keeps whatever follows them.
				labels = labels.split("d.label.example\\/\\?id=", -1)[1];

			}
			else if (labels.contains(four)) {
				labels = labels.split("y.label.example/", -1)[1];
			} else {
				// For example, "AB" plus 22 digits (24 chars) keeps the 22 digits. A length of
				// exactly 22, like any length of 16 or fewer, falls to the last branch and is
				// returned trimmed.
				if (labels.length() > 22) {
					labels = labels.substring(labels.length() - 22, labels.length());// 单独处理22位条码
					if (!LabelHelper.isNumber(labels)) {
						labels = labels.substring(labels.length() - 16, labels.length());// 单独处理16位条码
						if (!LabelHelper.isNumber(labels))
							labels = scanContent.trim();// 默认为扫描值返回
					}
				} else if (labels.length() > 16 && labels.length() < 22) {
					labels = labels.substring(labels.length() - 16, labels.length());
					if (!LabelHelper.isNumber(labels))
						labels = scanContent.trim();// 默认为扫描值返回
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
		if (inputConsCode.trim().equals(consCode.trim())) {
			return true;
		}
		return false;
	}

	/**
	 * 标签长度是否合法（16~19位）
	 * 
	 * @param label
	 *            条码
	 * @return 是/否
	 */
	public static boolean checkLabelLength(String label) {
		if (label.trim().length() >= 16 && label.trim().length() <= 19) {
			return true;
		}
		return false;
	}

	/**
	 * 四位一空格
	 * 
	 * @param label
	 * @return
	 */
	public static String formatLabel(String label) {
		if (label != null) {
			// Appends two spaces after each run of four digits that does not end the string:
			// "12345678" becomes "1234  5678".
			label = label.replaceAll("\\d{4}(?!$)", "$0  ");
		}
		return label;
	}

	/**
	 * 字符串转换回车
	 * 
	 * @param str
	 * @return
	 */
	public static String replaceEnter(String str) {
		if (str == null) {
			str = "";
		} else {
			if (!"".equals(str)) {
				if (str.contains("#%*"))
					str = str.replace("#%*", "\n");
			}
		}
		return str;
	}

	/**
	 * 文件名尾部
	 * 
	 * @param mFileName
	 * @return
	 */
	public static String retTail(String mFileName) {
		// Takes the part between the first and second underscore, so "a_b_c" gives "b"; a name
		// without an underscore throws ArrayIndexOutOfBoundsException.
		return mFileName.split("\\_")[1];
	}

	public static boolean isNumber(String str) {
		String reg = "^\\d*$";
		// Only digits match, and the empty string matches as well because of \d*.
		return Pattern.compile(reg).matcher(str).matches();
	}

}

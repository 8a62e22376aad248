package android.hardware.barcode;

import android.os.Handler;

import cn.net.valsavik.label.LabelHelper;

/**
 * Stand-in for the handset's scanner SDK (the device's own android.hardware.barcode.Scanner, which
 * no registry serves). There is no scan engine here: Read() and InitSCA() only stand where the
 * device starts its engine, and a run or test hands the scanned text in through sendHandler, as
 * the device and HHWScanner do.
 */
public class Scanner {

	/** 设备ID配置内容的分隔符，split(splitStr)[0] 为设备ID */
	public static String splitStr = ",";

	/** 接收扫描结果的 Handler */
	public static Handler m_handler;

	/** 扫描设备ID时为 true，扫描内容原样返回 */
	public static boolean isDeviceId = false;

	/**
	 * 初始化扫描头（设备上打开扫描引擎，此处无引擎）
	 */
	public static void InitSCA() {
	}

	/**
	 * 触发一次扫描（设备上由扫描引擎通过 sendHandler 返回结果，此处无引擎）
	 */
	public static void Read() {
	}

	/**
	 * 把扫描内容发给 m_handler：what 10 带追溯码（16位或22位数字串，由 LabelHelper.getLabelSplits 抽取）；
	 * 不是追溯码时 what 13 带扫描内容；扫描设备ID时 what 10 带扫描内容
	 * 
	 * @param text 扫描内容
	 */
	public static void sendHandler(String text) {
		if (m_handler == null) {
			return;
		}
		if (isDeviceId) {
			m_handler.obtainMessage(10, text).sendToTarget();
			return;
		}
		String label = LabelHelper.getLabelSplits(text);
		if (label.length() >= 16 && LabelHelper.isNumber(label)) {
			m_handler.obtainMessage(10, label).sendToTarget();
		} else {
			m_handler.obtainMessage(13, text).sendToTarget();
		}
	}
}

package brisania.tools.barcode;

import android.hardware.barcode.BrisaniaSoundUtils;

/**
 * 手机环境下扫描方式
 */
public class PhoneBrisaniaSoundUtils extends BrisaniaSoundUtils {

	/**
	 * This is a static method, so it hides the parent's play() and does not override it. Calls
	 * through BrisaniaSoundUtils still always beep. isPhone stays false until PhoneScanner.Read
	 * runs.
	 */
	public static void play() {
		if (!PhoneScanner.isPhone) {
			Thread thread = new Thread(new Runnable() {
				public void run() {
					genTone();
					playSound();
				}
			});
			thread.start();
		}
	}

}

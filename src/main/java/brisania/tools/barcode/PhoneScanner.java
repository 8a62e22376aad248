/*
 * Sends a scan request to one of three paths: the camera capture screen when the isphone resource
 * is 1 or more, the HHW scanner when HandsetConstant.isHHW() holds, or the inherited no-argument
 * Read. Each Read overload rewrites the static isPhone flag, which PhoneBrisaniaSoundUtils.play
 * checks so it does not beep on phones.
 */
package brisania.tools.barcode;

import android.content.Context;
import android.content.Intent;
import android.hardware.barcode.Scanner;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.raltenia.scan.CaptureActivity;
import cn.net.priverio.R;
import cn.net.evvitro.common.HandsetConstant;

import com.talvebex.barcode.HHWScanner;

/**
 * 手机环境下扫描工具类
 */
public class PhoneScanner extends Scanner {

	// 手机环境
	public static boolean isPhone = false;

	/**
	 * 直接扫描
	 * 
	 * @param context
	 */
	public static void Read(Context context) {
		// Integer.valueOf throws NumberFormatException if the resource text is not an integer; a
		// value of 0 or below chooses the handset path.
		int isphone = Integer.valueOf(context.getResources().getString(
				R.string.isphone));
		if (isphone >= 1) {
			isPhone = true;
		} else {
			isPhone = false;
		}

		if (isPhone) {
			Intent intent = new Intent(context, CaptureActivity.class);
			context.startActivity(intent);
		} else {
			if (HandsetConstant.isHHW()) {
				HHWScanner.scan();
			} else {
				Read();
			}
		}
	}

	/**
	 * 初始化并扫描
	 * 
	 * @param context
	 * @param mHandler
	 */
	public static void Read(Context context, Handler mHandler) {
		int isphone = Integer.valueOf(context.getResources().getString(
				R.string.isphone));
		if (isphone >= 1) {
			isPhone = true;
		} else {
			isPhone = false;
		}

		if (isPhone) {
			Intent intent = new Intent(context, CaptureActivity.class);
			context.startActivity(intent);
		} else {
			if (HandsetConstant.isHHW()) {
				// Runs onResumeRun with this handler before scanning whenever connFlag is false;
				// the one-argument Read skips this step and calls scan() directly.
				if (!HHWScanner.connFlag)
					HHWScanner.onResumeRun(context, mHandler);
				HHWScanner.scan();
			} else {
				Read();
			}
		}

	}

	/**
	 * 屏蔽Menu等按键
	 * 
	 * @param keyCode
	 * @return
	 */
	public static boolean isShieldKey(int keyCode) {
		boolean falg = false;
		if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_SEARCH
				|| keyCode == KeyEvent.KEYCODE_BACK) {
			falg = true;
		}
		return falg;
	}

	/**
	 * 双击Back
	 * 
	 * @param difTime
	 * @param context
	 * @return
	 */
	public static boolean doubleBack(Long difTime, Context context) {
		boolean flag = false;
		// The test is strictly under 1000 ms, so 800 returns true, while 1000 or 1500 show the
		// toast and return false; a null difTime throws on unboxing.
		if (difTime < 1000) { // 在1000毫秒内按下返回键,则退出应用程序
			flag = true;
		} else {
			Toast.makeText(context, "再按一次退出该界面", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}

}

/*
 * Decides whether the device is an H941 model, by checking if its upper-cased model name contains
 * that key, and matches physical scan-key codes against fixed sets for press and release.
 */
package cn.net.evvitro.common;

import android.os.Build;

/**
* 常量
*/
public class HandsetConstant {

	public static final String HHWKey = "H941";
	
	public static boolean isHHW(){
		return Build.MODEL.toUpperCase().contains(HHWKey);
	}
	
	//爱普华傲物理扫描按键code
	public static final int HHWKeyCode_131 = 131;
	public static final int HHWKeyCode_132 = 132;
	public static final int HHWKeyCode_133 = 133;
	public static final int HHWKeyCode_134 = 134;
	public static final int HHWKeyCode_135 = 135;
	
	public static boolean isHHWKeyCode(int keyCode){
		// Codes 131 to 135 count only on an H941 model; on any other device this returns false for
		// every code.
		return isHHW() && (keyCode == HHWKeyCode_131 || keyCode == HHWKeyCode_132 || keyCode == HHWKeyCode_133 || keyCode == HHWKeyCode_134 || keyCode == HHWKeyCode_135);
	}
	
	//爱普华傲物理扫描按键松开code
	public static final int HHWKey_UP_Code_220 = 220;
	public static final int HHWKey_UP_Code_221 = 221;
	
	public static boolean isHHWUpKeyCode(int keyCode){
		return keyCode == HHWKey_UP_Code_220 || keyCode == HHWKey_UP_Code_221;
	}
	
	//fly的扫描按键code
	public static boolean isFLYKeyCode(int keyCode){
		// Code 220 also appears in the key-up set above.
		return keyCode == 212 || keyCode == 211 || keyCode == 220;
	}
}

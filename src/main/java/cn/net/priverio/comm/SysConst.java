/*
 * Holds one public, non-final static string that any class can read or reassign.
 */
package cn.net.priverio.comm;

public class SysConst {
	public static String kFileName = "CpzsHandset";
}

/*
 * Computes a 16-bit CRC bit by bit, feeding each byte in at the high end; an empty array gives
 * 0xFFFF.
 */
package cn.net.valsavik.prot.utils;

/**
 * CRC-16（多项式 0x1021，初值 0xFFFF，不反转）。
 */
public class CRCUtils {
	public static int CRC16(byte[] data) {
		int crc = 0xFFFF;
		for (byte b : data) {
			crc ^= (b & 0xFF) << 8;
			for (int i = 0; i < 8; i++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
		}
		return crc & 0xFFFF;
	}
}

/*
 * Packs and unpacks 4-byte big-endian integers: toNetLong reads four bytes at an offset as an
 * unsigned value, and toNetByte writes the low 32 bits of a long.
 */
package com.dalrano.Connect;

/**
 * Big-endian ("network order") 4-byte fields of the frames.
 */
public class MsgDataTrans {
	public static long toNetLong(byte[] data, int offset) {
		return ((data[offset] & 0xffL) << 24) | ((data[offset + 1] & 0xffL) << 16) | ((data[offset + 2] & 0xffL) << 8) | (data[offset + 3] & 0xffL);
	}

	public static byte[] toNetByte(long value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}
}

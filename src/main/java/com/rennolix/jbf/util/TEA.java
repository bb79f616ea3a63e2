/*
 * Packs the key bytes into four big-endian ints once. decrypt then runs each 8-byte block through
 * readInt, the reversed rounds and writeInt into a new array.
 */
package com.rennolix.jbf.util;

/**
 * Tiny Encryption Algorithm (32 cycles, big-endian blocks of 8 bytes) with a 16 byte key.
 * The encrypted texts are padded with zero bytes to whole blocks; decrypt strips them.
 */
public class TEA {

	private static final int DELTA = 0x9E3779B9;

	private int[] key = new int[4];

	public TEA(byte[] keyBytes) {
		// Bytes past the 16th are ignored and missing ones stay zero; byte i goes into key[i / 4]
		// at shift 24, 16, 8 or 0, so byte 5 fills bits 16 to 23 of key[1].
		for (int i = 0; i < 16 && i < keyBytes.length; i++) {
			key[i / 4] |= (keyBytes[i] & 0xFF) << (24 - 8 * (i % 4));
		}
	}

	public byte[] decrypt(byte[] data) {
		// A trailing partial block is dropped: 20 input bytes give 16 output bytes.
		byte[] out = new byte[data.length - data.length % 8];
		for (int off = 0; off < out.length; off += 8) {
			int v0 = readInt(data, off);
			int v1 = readInt(data, off + 4);
			// DELTA * 32 wraps in int arithmetic to the sum that encryption ends on, and each
			// round steps it back by DELTA.
			int sum = DELTA * 32;
			for (int i = 0; i < 32; i++) {
				v1 -= ((v0 << 4) + key[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + key[3]);
				v0 -= ((v1 << 4) + key[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + key[1]);
				sum -= DELTA;
			}
			writeInt(out, off, v0);
			writeInt(out, off + 4, v1);
		}
		int length = out.length;
		// Zero bytes that really ended the plaintext are stripped along with the padding.
		while (length > 0 && out[length - 1] == 0) {
			length--;
		}
		byte[] result = new byte[length];
		System.arraycopy(out, 0, result, 0, length);
		return result;
	}

	private static int readInt(byte[] b, int off) {
		return (b[off] << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
	}

	private static void writeInt(byte[] b, int off, int v) {
		b[off] = (byte) (v >>> 24);
		b[off + 1] = (byte) (v >>> 16);
		b[off + 2] = (byte) (v >>> 8);
		b[off + 3] = (byte) v;
	}
}

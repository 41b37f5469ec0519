/*
 * Encodes each group of up to three bytes as four alphabet characters and pads with '=' when the
 * group is short. getBytesPerAtom and getBytesPerLine give the group and line sizes in bytes, and
 * 57 bytes make 76 characters.
 */
package com.app.jianguyu.jiangxidangjian.util.Base64;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 (RFC 2045 alphabet) on the block encoder: 3 bytes in, 4 characters out, 57 bytes a line.
 */
public class Base64Encoder extends BlockEncoder {

	static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	@Override
	protected int getBytesPerAtom() {
		return 3;
	}

	@Override
	protected int getBytesPerLine() {
		return 57;
	}

	@Override
	protected void encodeAtom(OutputStream out, byte[] data, int offset, int len) throws IOException {
		// & 0xff turns the signed byte into 0-255 so the shifts pull in no sign bits. Missing
		// bytes count as 0, e.g. one byte 0xFF gives indexes 63 and 48, written as "/w==".
		int b0 = data[offset] & 0xff;
		int b1 = len > 1 ? data[offset + 1] & 0xff : 0;
		int b2 = len > 2 ? data[offset + 2] & 0xff : 0;
		out.write(ALPHABET[b0 >>> 2]);
		out.write(ALPHABET[((b0 << 4) | (b1 >>> 4)) & 0x3f]);
		out.write(len > 1 ? ALPHABET[((b1 << 2) | (b2 >>> 6)) & 0x3f] : '=');
		out.write(len > 2 ? ALPHABET[b2 & 0x3f] : '=');
	}
}

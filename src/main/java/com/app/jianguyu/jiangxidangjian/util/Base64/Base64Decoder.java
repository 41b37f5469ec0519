/*
 * Decodes one Base64 atom per decodeBytes call. It skips line breaks, reads four characters and
 * maps each through the encoder's alphabet. It then writes one to three bytes, depending on where
 * '=' padding begins. Input that ends before a full atom raises CEStreamExhausted, and a character
 * outside the alphabet raises CEFormatException.
 */
package com.app.jianguyu.jiangxidangjian.util.Base64;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Reads what Base64Encoder writes: 4 characters give up to 3 bytes, line breaks are skipped.
 */
public class Base64Decoder extends BlockDecoder {

	@Override
	protected int getBytesPerAtom() {
		return 4;
	}

	@Override
	protected int getEncodedLineSize() {
		return 72;
	}

	@Override
	protected void decodeBytes(PushbackInputStream in, OutputStream out, int len) throws IOException {
		int c;
		do {
			c = in.read();
			if (c == -1) {
				throw new CEStreamExhausted();
			}
		} while (c == '\n' || c == '\r');
		byte[] atom = new byte[4];
		atom[0] = (byte) c;
		if (readBytes(in, atom, 1, 3) != 3) {
			throw new CEStreamExhausted();
		}
		int[] v = new int[4];
		// n counts the real characters: the index of the first '=', or 4 when there is none; e.g.
		// an atom ending in one '=' gives n 3 and two output bytes.
		int n = 4;
		for (int i = 0; i < 4; i++) {
			if (atom[i] == '=') {
				n = Math.min(n, i);
				continue;
			}
			v[i] = new String(Base64Encoder.ALPHABET).indexOf(atom[i]);
			if (v[i] < 0) {
				throw new CEFormatException("Bad Base64 character: " + (char) atom[i]);
			}
		}
		out.write((v[0] << 2) | (v[1] >>> 4));
		if (n > 2) {
			out.write(((v[1] << 4) | (v[2] >>> 2)) & 0xff);
		}
		if (n > 3) {
			out.write(((v[2] << 6) | v[3]) & 0xff);
		}
	}
}

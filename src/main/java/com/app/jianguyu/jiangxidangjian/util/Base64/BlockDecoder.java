/*
 * Decodes block-encoded input line by line. decodeStream wraps the input in a PushbackInputStream
 * and calls the buffer-prefix hook once. It then loops: decodeLength gives each line's size,
 * decodeBytes handles full atoms and a final shorter piece, and the line-suffix hook follows. The
 * loop ends only when a hook throws CEStreamExhausted, after which the buffer-suffix hook runs.
 * Subclasses supply the atom and line sizes and override the hooks.
 */
package com.app.jianguyu.jiangxidangjian.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * This class defines a decoder for blocked
 * encoding schemes such as Base64 encoding.
 */

abstract public class BlockDecoder {
	protected int decodeLength(PushbackInputStream in,
			OutputStream out) {
		return getEncodedLineSize();
	}

	protected void decodeBufferPrefix(PushbackInputStream in,
			OutputStream out) {
	}

	protected void decodeLineSuffix(PushbackInputStream in,
			OutputStream out) {
	}

	protected void decodeBytes(PushbackInputStream in,
			OutputStream out, int length) throws IOException {
		// The base version throws CEStreamExhausted at once, which ends decodeStream's loop, so
		// subclasses must override it to decode anything.
		throw new CEStreamExhausted();
	}

	protected void decodeBufferSuffix(PushbackInputStream in,
			OutputStream out) {
	}

	protected int readBytes(InputStream in, byte[] buffer,
			int offset, int length) throws IOException {
		for (int i = 0; i < length; i++) {
			int j = in.read();
			if (j == -1)
				return i == 0 ? -1 : i;
			buffer[(i + offset)] = ((byte) j);
		}
		return length;
	}

	public void decodeStream(InputStream in,
			OutputStream out) throws IOException {
		PushbackInputStream pushbackIn = new PushbackInputStream(
				in);
		int i = 0;
		decodeBufferPrefix(pushbackIn, out);
		try {
			while (true) {
				int j = decodeLength(pushbackIn, out);
				i = 0;
				// Example with 4-byte atoms: for j=10 this loop decodes atoms at 0 and 4, leaving
				// i=8, and the else branch decodes the last 2 bytes; for j=8 it stops at i=4 and
				// the equality branch decodes the final full atom.
				while (i + getBytesPerAtom() < j) {
					decodeBytes(pushbackIn, out,
							getBytesPerAtom());
					i += getBytesPerAtom();
				}
				if (i + getBytesPerAtom() == j) {
					decodeBytes(pushbackIn, out,
							getBytesPerAtom());
					i += getBytesPerAtom();
				} else {
					decodeBytes(pushbackIn, out, j
							- i);
				}
				decodeLineSuffix(pushbackIn, out);
			}
		} catch (CEStreamExhausted e) {
			decodeBufferSuffix(pushbackIn, out);
		}
	}

	public byte[] decodeString(String encoded) throws IOException {
		byte[] bytes = new byte[encoded.length()];
		// This String.getBytes overload keeps only the low eight bits of each char.
		encoded.getBytes(0, encoded.length(), bytes, 0);
		ByteArrayInputStream in = new ByteArrayInputStream(
				bytes);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		decodeStream(in, out);
		return out.toByteArray();
	}

	protected abstract int getBytesPerAtom();

	protected abstract int getEncodedLineSize();
}

/*
 * Encodes a stream line by line. encodeStream reads up to getBytesPerLine bytes per block, calls
 * the line-prefix hook, then encodes the block atom by atom, with the last atom possibly shorter.
 * A full block is followed by a newline written through the PrintStream that setOutput creates.
 * setOutput must therefore run before newLine. encode applies this to a byte array and returns the
 * output as ISO-8859-1 text.
 */
package com.app.jianguyu.jiangxidangjian.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * This class defines an encoder for blocked encoding
 * schemes like Base64.
 * 
 */

abstract public class BlockEncoder {

	public BlockEncoder() {

	}

	protected void encodeLinePrefix(OutputStream out, int length) {
	}

	protected abstract void encodeAtom(OutputStream out,
			byte[] data, int offset, int length)
			throws IOException;

	protected void encodeEnd(OutputStream out) {
	}

	protected PrintStream printStream;

	protected void setOutput(OutputStream out) {
		printStream = new PrintStream(out);
	}

	protected void newLine(OutputStream out) {
		printStream.println();
	}

	protected int readBlock(InputStream in, byte[] buffer)
			throws IOException {
		for (int i = 0; i < buffer.length; i++) {
			int j = in.read();
			if (j == -1)
				return i;
			buffer[i] = ((byte) j);
		}
		return buffer.length;
	}

	public void encodeStream(InputStream in,
			OutputStream out) throws IOException {
		byte[] buffer = new byte[getBytesPerLine()];
		setOutput(out);
		int i;
		// A zero-length read means the input is done; with 57 bytes per line, 120 bytes give
		// blocks of 57, 57 and 6, and only the short block skips the newline.
		while ((i = readBlock(in, buffer)) != 0) {
			encodeLinePrefix(out, i);
			// Example with 3-byte atoms and i=7: full atoms start at 0 and 3, and the atom at 6
			// gets length 1.
			for (int j = 0; j < i; j += getBytesPerAtom())
				if (j + getBytesPerAtom() <= i)
					encodeAtom(out, buffer, j,
							getBytesPerAtom());
				else
					encodeAtom(out, buffer, j, i - j);
			if (i < getBytesPerLine())
				break;
			newLine(out);
		}
		encodeEnd(out);
	}

	public String encode(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(
				data);
		try {
			encodeStream(in, out);
			return out.toString("8859_1");
		} catch (Exception e) {
			// Any failure here, including an unsupported charset name, is turned into an unchecked
			// Error.
			throw new Error("CharacterEncoder.encode internal error");
		}
	}

	protected abstract int getBytesPerAtom();

	protected abstract int getBytesPerLine();
}

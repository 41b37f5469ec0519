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

	protected void encodeLinePrefix(OutputStream paramOutputStream, int paramInt) {
	}

	protected abstract void encodeAtom(OutputStream paramOutputStream,
			byte[] paramArrayOfByte, int paramInt1, int paramInt2)
			throws IOException;

	protected void encodeEnd(OutputStream paramOutputStream) {
	}

	protected PrintStream printStream;

	protected void setOutput(OutputStream paramOutputStream) {
		printStream = new PrintStream(paramOutputStream);
	}

	protected void newLine(OutputStream paramOutputStream) {
		printStream.println();
	}

	protected int readBlock(InputStream paramInputStream, byte[] paramArrayOfByte)
			throws IOException {
		for (int i = 0; i < paramArrayOfByte.length; i++) {
			int j = paramInputStream.read();
			if (j == -1)
				return i;
			paramArrayOfByte[i] = ((byte) j);
		}
		return paramArrayOfByte.length;
	}

	public void encodeStream(InputStream paramInputStream,
			OutputStream paramOutputStream) throws IOException {
		byte[] arrayOfByte = new byte[getBytesPerLine()];
		setOutput(paramOutputStream);
		int i;
		while ((i = readBlock(paramInputStream, arrayOfByte)) != 0) {
			encodeLinePrefix(paramOutputStream, i);
			for (int j = 0; j < i; j += getBytesPerAtom())
				if (j + getBytesPerAtom() <= i)
					encodeAtom(paramOutputStream, arrayOfByte, j,
							getBytesPerAtom());
				else
					encodeAtom(paramOutputStream, arrayOfByte, j, i - j);
			if (i < getBytesPerLine())
				break;
			newLine(paramOutputStream);
		}
		encodeEnd(paramOutputStream);
	}

	public String encode(byte[] paramArrayOfByte) {
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(
				paramArrayOfByte);
		try {
			encodeStream(localByteArrayInputStream, localByteArrayOutputStream);
			return localByteArrayOutputStream.toString("8859_1");
		} catch (Exception localException) {
			throw new Error("CharacterEncoder.encode internal error");
		}
	}

	protected abstract int getBytesPerAtom();

	protected abstract int getBytesPerLine();
}

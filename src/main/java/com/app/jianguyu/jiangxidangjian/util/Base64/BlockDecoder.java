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
	protected int decodeLength(PushbackInputStream paramPushbackInputStream,
			OutputStream paramOutputStream) {
		return getEncodedLineSize();
	}

	protected void decodeBufferPrefix(PushbackInputStream paramPushbackInputStream,
			OutputStream paramOutputStream) {
	}

	protected void decodeLineSuffix(PushbackInputStream paramPushbackInputStream,
			OutputStream paramOutputStream) {
	}

	protected void decodeBytes(PushbackInputStream paramPushbackInputStream,
			OutputStream paramOutputStream, int paramInt) throws IOException {
		throw new CEStreamExhausted();
	}

	protected void decodeBufferSuffix(PushbackInputStream paramPushbackInputStream,
			OutputStream paramOutputStream) {
	}

	protected int readBytes(InputStream paramInputStream, byte[] paramArrayOfByte,
			int paramInt1, int paramInt2) throws IOException {
		for (int i = 0; i < paramInt2; i++) {
			int j = paramInputStream.read();
			if (j == -1)
				return i == 0 ? -1 : i;
			paramArrayOfByte[(i + paramInt1)] = ((byte) j);
		}
		return paramInt2;
	}

	public void decodeStream(InputStream paramInputStream,
			OutputStream paramOutputStream) throws IOException {
		PushbackInputStream localPushbackInputStream = new PushbackInputStream(
				paramInputStream);
		int i = 0;
		decodeBufferPrefix(localPushbackInputStream, paramOutputStream);
		try {
			while (true) {
				int j = decodeLength(localPushbackInputStream, paramOutputStream);
				i = 0;
				while (i + getBytesPerAtom() < j) {
					decodeBytes(localPushbackInputStream, paramOutputStream,
							getBytesPerAtom());
					i += getBytesPerAtom();
				}
				if (i + getBytesPerAtom() == j) {
					decodeBytes(localPushbackInputStream, paramOutputStream,
							getBytesPerAtom());
					i += getBytesPerAtom();
				} else {
					decodeBytes(localPushbackInputStream, paramOutputStream, j
							- i);
				}
				decodeLineSuffix(localPushbackInputStream, paramOutputStream);
			}
		} catch (CEStreamExhausted localCEStreamExhausted) {
			decodeBufferSuffix(localPushbackInputStream, paramOutputStream);
		}
	}

	public byte[] decodeString(String paramString) throws IOException {
		byte[] arrayOfByte1 = new byte[paramString.length()];
		paramString.getBytes(0, paramString.length(), arrayOfByte1, 0);
		ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(
				arrayOfByte1);
		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		decodeStream(localByteArrayInputStream, localByteArrayOutputStream);
		return localByteArrayOutputStream.toByteArray();
	}

	protected abstract int getBytesPerAtom();

	protected abstract int getEncodedLineSize();
}

/*
 * Wraps Base64 output in a hex text form. encode Base64-encodes the bytes, then hex-encodes each
 * resulting char and prefixes "0LM". decode hex-decodes the string back into UTF-8 text, then
 * Base64-decodes that text. decode returns null for null input or when any exception escapes
 * decoding.
 */
package com.app.jianguyu.jiangxidangjian.util.Base64;

public class StringCodec {
	private static final Base64Encoder encoder = new Base64Encoder();

	public static final String encode(byte[] data) {
		if (data == null) {
			return null;
		}
		return hexEncode(encoder.encode(data));
	}

	public static final byte[] decode(String encoded) {
		if (encoded == null) {
			return null;
		}
		Base64Decoder decoder = new Base64Decoder();
		try {
			return decoder.decodeString(hexDecode(encoded));
		} catch (Exception e) {
		}
		return null;
	}

	public static String hexEncode(String str) {
		String returnStr = "";
		for (int i = 0; i < str.length(); i++) {
			int ch = (int) str.charAt(i);
			// Integer.toHexString adds no zero padding, so a char below 0x10 yields one digit,
			// while hexDecode reads two digits per byte.
			returnStr += Integer.toHexString(ch);
		}

		return "0LM" + returnStr;
	}

	public static String hexDecode(String strHex) {
		// Input shorter than three characters makes substring throw.
		if ("0LM".equals(strHex.substring(0, 3)))
			strHex = reverse(strHex.substring(3));
		// An odd length drops the last digit: "414" gives the single byte 0x41.
		byte[] baKeyword = new byte[strHex.length() / 2];
		for (int i = 0; i < baKeyword.length; i++) {
			try {
				// A pair that fails to parse is printed and leaves that byte as 0.
				baKeyword[i] = (byte) (0xff & Integer.parseInt(strHex.substring(i * 2, i * 2 + 2), 16));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			strHex = new String(baKeyword, "utf-8");// 使用指定的字符集将字节数组构造成字符串
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return strHex;
	}

	public static String reverse(String s) {
		char[] array = s.toCharArray();
		// Swaps mirrored pairs up to the midpoint; for an odd length the middle char stays in
		// place.
		int len = array.length >> 1;
		int n = array.length - 1;

		for (int i = 0; i < len; i++) {
			char temp = array[i];
			array[i] = array[n - i];
			array[n - i] = temp;
		}

		return new String(array);
	}
}

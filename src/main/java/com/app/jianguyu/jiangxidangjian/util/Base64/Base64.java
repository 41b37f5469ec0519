package com.app.jianguyu.jiangxidangjian.util.Base64;

/**
 * Lets callers name this package's codecs as Base64.StringCodec and Base64.DesCipher.
 */
public interface Base64 {
	class StringCodec extends com.app.jianguyu.jiangxidangjian.util.Base64.StringCodec {
	}

	class DesCipher extends com.app.jianguyu.jiangxidangjian.util.Base64.DesCipher {
	}
}

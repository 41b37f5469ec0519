package com.app.jianguyu.jiangxidangjian.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * The text format of the app's own QR codes (the business card): URL-safe Base64 of the UTF-8
 * text. Texts already made on this device are remembered, so decode finds them without decoding.
 */
public class ScanDataDecoder {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Map<String, String> cache = new HashMap<>();

    public static String encodeText(String text) {
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static void cacheText(String text) {
        cache.put(encodeText(text), text);
    }

    /**
     * The text inside a scanned code, or null when the code is not in this format.
     */
    public static String decode(String data) {
        String text = cache.get(data);
        if (text != null) {
            return text;
        }
        try {
            return new String(Base64.decode(data, Base64.URL_SAFE | Base64.NO_WRAP), UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

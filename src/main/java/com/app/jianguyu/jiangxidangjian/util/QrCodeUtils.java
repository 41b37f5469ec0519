/*
 * Renders text as a QR code bitmap. ZXing encodes it into a BitMatrix sized by dp2px(context, 250)
 * on each side, and each module bit becomes an opaque black or white ARGB pixel.
 */
package com.app.jianguyu.jiangxidangjian.util;

import android.content.Context;
import android.graphics.Bitmap;

import cn.jiguang.share.android.utils.AndroidUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QrCodeUtils {

    public static Bitmap createQrCodeBitmap(Context context,String content) throws WriterException {
        MultiFormatWriter writer = new MultiFormatWriter();
        // Encoding failures, such as content too long for a QR code, reach the caller as
        // WriterException.
        BitMatrix encode = writer.encode(content, BarcodeFormat.QR_CODE, AndroidUtils.dp2px(context,250), AndroidUtils.dp2px(context,250));

        int w = encode.getWidth();
        int h = encode.getHeight();

        // The buffer is row-major: pixel (x, y) sits at index y * w + x, which matches setPixels
        // with stride w.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (encode.get(x, y)) {
                    pixels[y * w + x] = 0xff000000;
                } else {
                    pixels[y * w + x] = 0xffffffff;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}

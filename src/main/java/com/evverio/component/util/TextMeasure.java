/*
 * Font-metric helpers for drawing text on a Canvas: line height from ascent and descent, a
 * centring baseline, block size of several lines, and drawing several lines centred on a point.
 */
package com.evverio.component.util;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 文字的高度计算
 */

public class TextMeasure {

    /**
     * 获取字体的高度
     */
    public static int getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height; for example, ascent
        // -30 and descent 8 give 38.
        return (int) (fm.descent - fm.ascent);
    }

    /**
     * 文本基线居中偏移量
     */
    public static float getBaselineOffset(int height, Paint paint) {
        // Turns a vertical centre into a baseline; for example, y 100, ascent -30 and descent 8
        // give 100 - (-22)/2 = 111.
        return height - (paint.descent() + paint.ascent()) / 2;
    }

    /**
     * 获取显示的文本数组的总高度
     */
    public static int getBlockHeight(Paint paint, String[] array) {
        return getFontHeight(paint) * (array.length);
    }

    /**
     * 获取最宽的行的宽度
     */
    public static int getMaxLineWidth(Paint paint, String[] array) {
        int maxLength = 0;
        int length;
        for (String string : array) {
            length = (int) paint.measureText(string);
            if (maxLength < length) {
                maxLength = length;
            }
        }
        return maxLength;
    }

    /**
     * 以(centerX, centerY)为中心绘制多行文字，整体垂直居中
     */
    public static void drawCenteredLines(Canvas canvas, Paint paint,
                                         float centerX, float centerY, String[] array) {
        int lineHeight = getFontHeight(paint);
        // Draws from the last string upward. With 2 lines, height 40 and centerY 100, array[1] is
        // centred at 120 and array[0] at 80. x is passed as given, so horizontal centring depends
        // on the paint's text alignment.
        for (int i = 0; i < array.length; i++) {
            canvas.drawText(array[array.length - i - 1], centerX,
                    getBaselineOffset((int) (centerY + (array.length / 2f - i - 0.5) * lineHeight), paint),
                    paint);
        }
    }
}

/*
 * Implements the draw hook with an empty body, so applying it changes nothing on the canvas.
 */
package com.app.jianguyu.jiangxidangjian.views.drawableview.draw.effect;

import android.graphics.Canvas;
import android.graphics.RectF;

public class NoopDrawTransform implements DrawTransform {

    @Override
    public void apply(final Canvas canvas, final RectF drawRect, final RectF bitmapRect,
                      final float currentAlpha) {
    }
}

// Stand-in for KProgressHUD (not served): a small dialog with a spinning arc that dims the screen
// behind it while work runs.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Builds its Dialog on the first show and reuses it, so a window colour or dim amount set after
 * that has no effect, while cancellability is applied again on each show. SpinView redraws itself
 * every 16 ms and reads the current speed on each frame.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context mContext;
    private Dialog mDialog;
    private int mWindowColor = Color.parseColor("#B0000000");
    private float mDimAmount;
    private boolean mCancellable;
    private int mAnimateSpeed = 1;

    private KProgressHUD(Context context) {
        mContext = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    // the only style is a spinning arc
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    // colour of the box around the spinner
    public KProgressHUD setWindowColor(int color) {
        mWindowColor = color;
        return this;
    }

    public KProgressHUD setBackgroundColor(int color) {
        return setWindowColor(color);
    }

    // how dark the screen behind the box gets, 0 to 1
    public KProgressHUD setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    // whether back closes it
    public KProgressHUD setCancellable(boolean isCancellable) {
        mCancellable = isCancellable;
        return this;
    }

    // 1 is one turn a second, 2 twice as fast
    public KProgressHUD setAnimationSpeed(int scale) {
        mAnimateSpeed = scale;
        return this;
    }

    public KProgressHUD show() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int size = (int) (80 * mContext.getResources().getDisplayMetrics().density);
            FrameLayout box = new FrameLayout(mContext);
            box.setBackgroundColor(mWindowColor);
            box.addView(new SpinView(mContext), new FrameLayout.LayoutParams(size / 2, size / 2,
                    android.view.Gravity.CENTER));
            mDialog.setContentView(box, new ViewGroup.LayoutParams(size, size));
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setDimAmount(mDimAmount);
            }
        }
        mDialog.setCancelable(mCancellable);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private class SpinView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private float angle;

        SpinView(Context context) {
            super(context);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float inset = paint.getStrokeWidth();
            oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawArc(oval, angle, 270, false, paint);
            // about 60 frames a second, 6 degrees each at speed 1
            angle = (angle + 6 * mAnimateSpeed) % 360;
            postInvalidateDelayed(16);
        }
    }
}

/*
 * Blank view sized to the system status-bar height, used as a coloured bar above content. Its
 * height is read once from the framework dimension status_bar_height and applied in onMeasure,
 * where API level decides both the size and whether the gradient drawable is used.
 */
package com.evverio.component.status;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.evverio.component.R;

/**
 * 状态栏控件
 */

public class StatusView extends View {

    private boolean statusGradient = true;// 是否显示状态栏渐变
    private int barSize;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources resources = getResources();
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.StatusView);

        // The XML attribute defaults to false and overrides the field's initial true;
        // setStatusGradient can change it, and the change takes effect at the next measure.
        statusGradient = array.getBoolean(R.styleable.StatusView_is_status_gradient, false);

        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        barSize = resources.getDimensionPixelSize(resourceId);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 大于5.0才生效
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), barSize);
            // The gradient drawable replaces the background only on Android 5.0 and 5.1; on 6.0
            // and later the background set by the caller is kept.
            if (statusGradient && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                setBackgroundResource(R.drawable.status_bar_gradient);
            }
        } else {
            // Below Android 5.0 the view takes no space at all.
            setMeasuredDimension(0, 0);
        }
    }

    /**
     * 状态栏是否渐变
     */
    public void setStatusGradient(boolean statusGradient) {
        this.statusGradient = statusGradient;
    }

    /**
     * 状态栏高度
     */
    public int getBarSize() {
        return barSize;
    }

}

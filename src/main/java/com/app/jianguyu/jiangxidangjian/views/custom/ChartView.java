/*
 * Draws an animated seven-day bar chart. Dates run from six days ago to today, formatted MM.dd,
 * one bar per day. On each draw it derives a y-axis step and grid count from the largest value. A
 * 3-second ValueAnimator moves animProgress from 0 to 10, which grows the bars. Value labels and
 * horizontal grid lines are drawn only when progress reaches 10.
 */
package com.app.jianguyu.jiangxidangjian.views.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChartView extends View {
    private int dayCount = 7;
    private int baselineY = dpToPx(200);// 底部坐标
    private int plotHeight = dpToPx(180);// 图表区域高度
    private int barPadding = dpToPx(6);// 每一根柱子的间隔
    private float animProgress = 0;// 根据动画的进度，取不同的值，做出不同效果
    private int scaleLevel = 1;// 放大等级
    private int scaleStep = 1;// 等差值
    /**
     * drawBar reads indices 0 through 6, so any list given to setValues needs at least seven
     * entries.
     */
    private List<Integer> values = new ArrayList<>();// 柱状图数据
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Paint barPaint;
    private double columnWidth;// 一个柱状图和其背后间隔的总宽度
    private double barWidth;// 柱子宽度
    private int screenWidth;
    private int labelValue;// y 坐标标注
    private int unitHeight;// 每分钟需要多少像素高度单位
    private int gridCount;// 网格线的个数
    private float bottomOffset;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextSize(spToPx(14));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 画笔
        barPaint = new Paint();
        barPaint.setColor(Color.parseColor("#50a3ff"));
        initValues();
        startAnimation();
    }

    public void setValues(List<Integer> values) {
        // 传入的是同一个列表时不能清空
        if (this.values != values) {
            this.values.clear();
        }
        // The caller's list is kept by reference, so later changes to it show up on the next
        // redraw.
        this.values = values;
        invalidate();
    }

    private void initValues() {
        // 初始化默认数据
        values.add(0);
        values.add(0);
        values.add(0);
        values.add(0);
        values.add(0);
        values.add(0);
        values.add(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Column width comes from the screen width, not the view width, and is integer-divided
        // before widening. Example: 1080px gives 135, and bars 81 wide.
        columnWidth = screenWidth / 8;
        barWidth = columnWidth * 0.6;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 计算放大等级
        int max = 0;
        for (int i = 0; i < values.size(); i++) {
            max = Math.max(max, values.get(i));
        }
        scaleLevel = 1;
        // Example: max 100 gives level 2, step 40 and gridCount 100/40+1 = 3, so the axis tops out
        // at 120. A max of 60 or less, including all zeros, stays at level 1 with step 20.
        if (max > 60 && max < 120) {
            scaleLevel = 2;
        } else if (max >= 120 && max < 240) {
            scaleLevel = 3;
        } else if (max >= 240 && max < 480) {
            scaleLevel = 4;
        } else if (max >= 480 && max < 720) {
            scaleLevel = 5;
        } else if (max >= 720 && max < 960) {
            scaleLevel = 6;
        } else if (max >= 960 && max < 1200) {
            scaleLevel = 7;
        } else if (max >= 1200) {
            scaleLevel = 8;
        }
        scaleStep = 20 * scaleLevel;
        gridCount = max / scaleStep + 1;
        unitHeight = plotHeight / (scaleStep * gridCount);
        //绘制  x轴坐标
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");// 定义日期格式
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 7);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        bottomOffset = bottom;
        for (int i = 0; i < dayCount; i++) {
            //获取当前日期
            cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1);
            String monthName = sdf.format(cal.getTime());
            canvas.drawText(monthName, (int) (columnWidth * 1.3 + columnWidth * i), (int) (baselineY - top + bottom), textPaint);
            canvas.save();
            canvas.restore();
            drawBar(canvas, barPaint, i);
        }
        //y轴坐标
        labelValue = 0;
        canvas.drawText(String.valueOf(labelValue), (int) (columnWidth * 0.5), baselineY, textPaint);
        //y坐标上的网格线
        canvas.drawLine((float) columnWidth * 4 / 5, baselineY - bottom, (float) (columnWidth * 4 / 5 + columnWidth * 7), baselineY - bottom, barPaint);
        // The grid is drawn only once the animation has reached its end value of 10.
        if (animProgress == 10) {
            drawGridLines(canvas, barPaint);
        }
    }

    // 不同阶段显示的图形
    private void drawBar(Canvas canvas, Paint barPaint, int i) {
        // 计算当前柱状图的值
        int showHeight = (int) (values.get(i) * plotHeight * animProgress / (10 * scaleStep * gridCount));
        // Bars rest on baselineY raised by the font's bottom metric, the same line as the x-axis
        // rule.
        int barBottomY = (int) (baselineY - bottomOffset);
        float animBarTopY = barBottomY - showHeight;
        // 绘制柱状图
        canvas.drawRect(
                (int) (columnWidth * 0.7 + columnWidth * i + barPadding),//left
                animBarTopY,// top
                (int) (columnWidth * 0.7 + columnWidth * (i + 1) - barPadding),//right
                barBottomY,// bottom
                barPaint);
        int animLabelX = (int) (columnWidth * 1.3 + columnWidth * i);// 文字起始锚点
        // 只有动画最后一帧才需要绘制
        if (animProgress == 10) {
            canvas.drawText(String.valueOf(values.get(i)) + "分钟", animLabelX, animBarTopY - bottomOffset, textPaint);
        }
    }

    // 横向网格线和 y 坐标值绘制
    private void drawGridLines(Canvas canvas, Paint barPaint) {
        for (int i = 0; i < gridCount; i++) {
            // 文字
            labelValue = scaleStep * (i + 1);
            // Grid line i+1 sits at the same fraction of plotHeight as a bar of value step*(i+1),
            // so labels match bar heights. Labels are placed without the bottomOffset shift used
            // by the lines.
            canvas.drawText(String.valueOf(labelValue), (int) (columnWidth * 0.5), (float) baselineY - plotHeight * (i + 1) / gridCount, textPaint);
            // 画线
            canvas.drawLine(
                    (float) columnWidth * 4 / 5,
                    baselineY - bottomOffset - plotHeight * (i + 1) / gridCount,
                    (float) (columnWidth * 4 / 5 + columnWidth * 7),
                    baselineY - bottomOffset - plotHeight * (i + 1) / gridCount, barPaint);
        }
    }

    // 开始动画
    private void startAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 10);
        valueAnimator.setDuration(3000);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame stores the new progress and asks for a redraw through
                // postInvalidate.
                animProgress = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
    }

    // dp 转 px
    public int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 6dp at density 2.75 is
        // 16.5 and becomes 17.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * convert sp to its equivalent px.
     */
    public int spToPx(float sp) {
        final float fontScale = getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }
}

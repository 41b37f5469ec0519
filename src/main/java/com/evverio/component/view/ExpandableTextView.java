/*
 * Stacks a text view over a toggle label and folds the text to six lines when it runs longer.
 * setText and each tap on the toggle set a flag and request layout. The next measure pass then
 * measures the full text, decides whether folding is needed, and measures again with the line cap
 * and the toggle applied. Other measure passes reuse the plain layout.
 */
package com.evverio.component.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text folded to a few lines, with a "全文" / "收起" switch shown only when the text is longer.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 6;

    private TextView contentView;
    private TextView toggleView;
    /**
     * The fold state is kept across setText, so new long text opens in whatever state was last
     * chosen.
     */
    private boolean collapsed = true;
    /**
     * Set by setText and onClick; only then does onMeasure redo the fold check.
     */
    private boolean relayout;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setTextColor(Color.parseColor("#333333"));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        toggleView.setTextColor(Color.parseColor("#5B7BA7"));
        toggleView.setPadding(0, 8, 0, 0);
        toggleView.setOnClickListener(this);
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        relayout = true;
        contentView.setText(text);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        // Flips between folded and full text; the label follows on the next measure.
        collapsed = !collapsed;
        relayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // Measure the whole text first to learn whether it needs folding.
        toggleView.setVisibility(GONE);
        // Lifts any earlier cap so getLineCount reports the text's real line count.
        contentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With six lines or fewer the toggle stays hidden and the first measurement stands.
        if (contentView.getLineCount() > COLLAPSED_LINES) {
            if (collapsed) {
                contentView.setMaxLines(COLLAPSED_LINES);
            }
            toggleView.setText(collapsed ? "全文" : "收起");
            toggleView.setVisibility(VISIBLE);
            // A second pass, so the measured height covers the capped text and the now visible
            // toggle.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

package com.app.jianguyu.jiangxidangjian.ui.hearttoheart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义TextView
 * 禁止textview里面的字母，单词自动换行
 */

public class CustomTextView extends AppCompatTextView {
    /**
     * The text as set from outside; onDraw wraps this, not the text it set itself.
     */
    private CharSequence rawText;
    private boolean wrapping;

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Returns null until the view has a measured width, so the first draws keep the text
        // unchanged.
        String wrap = wrapText(this);
        if (!TextUtils.isEmpty(wrap)) {
            // setText only when the wrapped text differs, so the redraw it triggers finds equal
            // text and does not set it again.
            if (!getText().toString().equals(wrap)) {
                wrapping = true;
                setText(wrap);
                wrapping = false;
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!wrapping) {
            rawText = text;
        }
        super.setText(text, type);
    }

    private String wrapText(TextView textView) {

        String text = rawText.toString();
        StringBuilder stringBuilder = new StringBuilder();
        Paint textPaint = textView.getPaint();
        // Usable width excludes horizontal padding; it is 0 or less before layout.
        float allWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (allWidth <= 0) {
            return null;
        }

        String replaceStr = text.replaceAll("\r", "");
        String[] texts = replaceStr.split("\n", -1);

        for (String item : texts) {
            float elementWidth = textPaint.measureText(item);
            if (elementWidth <= allWidth) {
                stringBuilder.append(item);
            } else {
                float currentWidth = 0;
                // Breaks at any character, not at word boundaries. On overflow it adds a newline,
                // resets the width and keeps i, so the same character is measured again on
                // the new line; a character wider than an empty line is placed alone.
                for (int i = 0; i != item.length(); ) {
                    int len = Character.charCount(item.codePointAt(i));
                    float chWidth = textPaint.measureText(item, i, i + len);
                    if (currentWidth == 0 || currentWidth + chWidth <= allWidth) {
                        stringBuilder.append(item, i, i + len);
                        currentWidth += chWidth;
                        i += len;
                    } else {
                        stringBuilder.append("\n");
                        currentWidth = 0;
                    }
                }
            }
            // Every source line gets a trailing newline; the last one is removed below, since
            // trailing empty lines are kept by the split. Empty text comes back empty.
            stringBuilder.append("\n");
        }
        if (stringBuilder.length() > 0) {
            //删除最后追加的\n
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }
}

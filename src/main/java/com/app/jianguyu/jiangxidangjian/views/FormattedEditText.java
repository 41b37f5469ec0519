/*
 * Reformats its own text after every edit. The watcher strips the spaces and regroups the
 * characters 3-4-4. It writes the result back only when the text changed, then puts the cursor
 * back behind the same count of non-space characters. The formatting flag, shared by the watcher
 * and its own replace call, stops the write-back from being formatted again.
 */
package com.app.jianguyu.jiangxidangjian.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * EditText that groups what is typed like a phone number, 3-4-4 with spaces ("138 0013 8000");
 * callers strip the spaces when they read it.
 */
public class FormattedEditText extends AppCompatEditText {
    /**
     * True only while the watcher's own replace call runs.
     */
    private boolean formatting;

    public FormattedEditText(Context context) {
        this(context, null);
    }

    public FormattedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public FormattedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String formatted = format(s.toString());
                if (!formatted.equals(s.toString())) {
                    // Keep the cursor behind the same number of characters (spaces not counted).
                    int end = getSelectionEnd();
                    // Example: typing "1384" with the cursor at the end counts 4 characters; the
                    // text becomes "138 4" and the cursor goes to 5.
                    int before = s.subSequence(0, Math.max(end, 0)).toString().replace(" ", "").length();
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                    setSelection(cursorAfter(formatted, before));
                }
            }
        });
    }

    private static String format(String text) {
        String raw = text.replace(" ", "");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            // Spaces go before indexes 3, 7, 11 and so on, so "13800138000" becomes "138 0013
            // 8000"; old spaces are dropped first, so none are doubled.
            if (i == 3 || (i > 3 && (i - 3) % 4 == 0)) {
                builder.append(' ');
            }
            builder.append(raw.charAt(i));
        }
        return builder.toString();
    }

    private static int cursorAfter(String formatted, int characters) {
        int position = 0;
        // Stops right after the given count of non-space characters, or at the end of a shorter
        // text; a count of 0 gives 0.
        while (position < formatted.length() && characters > 0) {
            if (formatted.charAt(position) != ' ') {
                characters--;
            }
            position++;
        }
        return position;
    }
}

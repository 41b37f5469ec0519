package com.app.jianguyu.jiangxidangjian.util.span;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.bean.user.UserInfo;

public class LinkSpanHelper {

    public static void makeMentionsClickable(TextView view, SpannableStringBuilder spanBuilder, CharSequence rawText) {
        int rawTextLength = rawText.length();
        // Only URLSpans inside the first rawText.length() characters are converted.
        URLSpan[] spans = spanBuilder.getSpans(0, rawTextLength, URLSpan.class);
        for(URLSpan url: spans) {
            int spanStart = spanBuilder.getSpanStart(url);
            int spanEnd = spanBuilder.getSpanEnd(url);
            int spanFlags = spanBuilder.getSpanFlags(url);
            final String filter = url.getURL();
            // Each original span is removed and a new ClickableSpan is placed over the same range,
            // so the text gets the custom colour and click behaviour instead of URL handling.
            spanBuilder.removeSpan(url);
            spanBuilder.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#46547C"));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    widget.setTag("clickTag");
                    if(filter.startsWith("at://")){
                        // the user id is the last path segment of the link
                        String userId = filter.substring(filter.lastIndexOf("/") + 1);
                        ARouter.getInstance().build("/base/personalCenter").withString("userId", userId).navigation();
                    }
                }
            }, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        view.setLinksClickable(true);
        // Without this movement method, the ClickableSpans would not receive taps.
        view.setMovementMethod(ClickSpanMovementMethod.obtainShared());
    }

    public static String buildMentionHtml(UserInfo userInfo) {
        return String.format("<a href=\"at://%s\">%s</a>", userInfo.getUserId(), userInfo.getUserName());
    }

    /**
     * Returns null if context, text or keywords is null; otherwise colours the first match of each
     * keyword.
     */
    public static SpannableStringBuilder highlightKeywords(Context context, int colorRes, String text, String... keywords){
        if(context == null || text == null || keywords == null){
            return null;
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

        int offset = 0;
        for(int i=0; i<keywords.length; i++){
            String keyword = keywords[i];
            // Each search starts where the previous match ended, so keywords match only in the
            // order given. For "abcabc" with "b" then "a", "b" colours 1..2 and "a" is then found
            // at 3. A keyword that is not found leaves the offset unchanged.
            int start = text.indexOf(keyword,offset);
            if(start != -1){
                offset = start + keyword.length();
                spannableString.setSpan(new ForegroundColorSpan(colorRes),start,offset,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        return spannableString;
    }
}

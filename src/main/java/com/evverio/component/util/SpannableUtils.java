/*
 * Builds SpannableStrings by putting colour or bold spans on regex matches. The first three
 * methods match case-insensitively, return an empty string for empty text and an unstyled copy for
 * an empty pattern. highlightFirstMatch also cuts leading text so a late first match stays
 * visible. The last two match case-sensitively and style every match over the full text.
 */
package com.evverio.component.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * RichText构造类
 */

public class SpannableUtils {

    /**
     * 正则匹配的部分（忽略大小写）以指定颜色高亮
     *
     * @param color  高亮颜色
     * @param output 文本
     * @param regex  正则表达式
     * @return 富文本
     */
    public static SpannableString highlightMatches(int color, String output, String regex) {
        if (TextUtils.isEmpty(output)) {
            return new SpannableString("");
        }
        if (TextUtils.isEmpty(regex)) {
            return new SpannableString(output);
        }
        // Matching ignores case, so the offsets are those of the original text.
        // An invalid regex throws PatternSyntaxException, which is not caught here.
        Pattern blankPattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher matcher = blankPattern.matcher(output);
        SpannableString ss = new SpannableString(output);

        // Each non-overlapping match, left to right, gets a new span object; reusing one span
        // would only move it to the latest match.
        while (matcher.find()) {
            int s = matcher.start();
            int e = matcher.end();
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            ss.setSpan(span, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 正则匹配的部分（忽略大小写）加粗
     *
     * @param output 文本
     * @param regex  正则表达式
     * @return 富文本
     */
    public static SpannableString boldMatches(String output, String regex) {
        if (TextUtils.isEmpty(output)) {
            return new SpannableString("");
        }
        if (TextUtils.isEmpty(regex)) {
            return new SpannableString(output);
        }
        // Same case-insensitive matching as highlightMatches.
        Pattern blankPattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher matcher = blankPattern.matcher(output);
        SpannableString ss = new SpannableString(output);

        while (matcher.find()) {
            int s = matcher.start();
            int e = matcher.end();
            StyleSpan span = new StyleSpan(Typeface.BOLD);
            ss.setSpan(span, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 只有第一个匹配的关键字会被高亮，关键字靠后时截去前面的文本
     *
     * @param color  高亮颜色
     * @param output 文本
     * @param regex  关键字
     * @return 富文本
     */
    public static SpannableString highlightFirstMatch(int color, String output, String regex) {
        if (TextUtils.isEmpty(output)) {
            return new SpannableString("");
        }
        if (TextUtils.isEmpty(regex)) {
            return new SpannableString(output);
        }
        // Any exception, including an invalid pattern, falls through to returning the current
        // output without spans.
        try {
            Pattern blankPattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            Matcher matcher = blankPattern.matcher(output);

            // Only the first match is used, because the loop body always returns.
            while (matcher.find()) {
                int s = matcher.start();
                int e = matcher.end();
                int len = output.length();
                // Match length, kept because the match start shifts once the text is cut.
                int leng = e - s;
                int displayS = s;
                // Matches starting within the first 40 characters are shown untrimmed. With more
                // than 40 characters after the match, text is kept from one character before it;
                // for example, length 100 and match 50 to 55 keep substring(49) and colour 1 to 6.
                // Otherwise 40 leading characters are kept; for example, match 70 to 75 keeps
                // substring(30) and colours 40 to 45.
                if (s > 40) {
                    if (len - e > 40) {
                        s--;
                        output = output.substring(s, len);
                        displayS = 1;
                    } else {
                        s = s - 40;
                        output = output.substring(s, len);
                        displayS = 40;
                    }
                }
                SpannableString ss = new SpannableString(output);
                ss.setSpan(new ForegroundColorSpan(color), displayS, displayS + leng,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return ss;
            }
        } catch (Exception e) {
        }
        return new SpannableString(output);
    }

    /**
     * 加粗前boldNum个字
     * 所有数字部分设置为指定颜色
     *
     * @param boldNum 加粗的个数
     * @param color   异色的颜色
     * @param oldText 原字符串
     * @return 加工后的富文本字符串
     */
    public static SpannableString highlightNumbers(int boldNum, int color, String oldText) {
        //要搜索的模板字符串  这里使用正则表达式
        String regEx = "[0-9]+";
        // Runs of digits are found in the original text; for example, "ab12c345" colours "12" and
        // "345".
        Matcher matcher = Pattern.compile(regEx).matcher(oldText);
        // Bold covers characters 0 to boldNum, so boldNum must lie between 0 and the text length
        // or setSpan throws.
        SpannableString spannableString = new SpannableString(oldText);
        //加粗
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, boldNum,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        //将数字部分改为指定颜色
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 正则表达式文本高亮
     *
     * @param color    高亮的颜色
     * @param oldText  原字符串
     * @param patterns 正则表达式
     * @return 加工后的字符串
     */
    public static SpannableString highlightPatterns(int color, String oldText, String... patterns) {
        SpannableString spannableString = new SpannableString(oldText);
        // Every pattern is matched case-sensitively against the whole original text, so
        // overlapping matches just get extra spans in the same colour.
        for (String pattern : patterns) {
            //正则表达式 patten 为模板字符串
            Matcher matcher = Pattern.compile(pattern).matcher(oldText);
            //改颜色
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new ForegroundColorSpan(color), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}

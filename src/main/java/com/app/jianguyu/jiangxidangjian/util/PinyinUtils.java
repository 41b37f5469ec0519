/*
 * Converts Chinese text to pinyin with pinyin4j. toPinyin spells each CJK character as its first
 * toneless lowercase reading, with ü written as v. toPinyinInitials keeps only the uppercase first
 * letter of each reading. Other characters pass through unchanged in both methods.
 */
package com.app.jianguyu.jiangxidangjian.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音工具类
 */

public class PinyinUtils {


    /**
     * 汉字转换成拼音
     */
    public static String toPinyin(String chinese) {
        try {
            // Lowercase with no tone digits, and ü is written as v, so 绿 becomes lv.
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);

            Pattern pattern = Pattern.compile("^[\u4E00-\u9FA5A-Za-z_]+$"); // 正则表达式
            // Only the first character is tested, so a leading digit, space or punctuation mark
            // sends the whole string to the " " result. An empty or null string throws here, and
            // the outer catch also turns that into " ".
            Matcher m = pattern.matcher(chinese.substring(0, 1)); // 作用：判断是否为汉字或者字母或者下划线

            if (m.find()) {

                char[] charArray = null;
                charArray = chinese.trim().toCharArray();

                String pinyin = "";
                try {
                    for (int i = 0; i < charArray.length; i++) {
                        if (Character.toString(charArray[i]).matches("[\\u4E00-\\u9FA5]+")) {// 如果字符是中文,则将中文转为汉语拼音
                            // Takes the first of possibly several readings. If the library returns
                            // null here, the resulting NullPointerException reaches the outer
                            // catch and the whole result becomes " ".
                            pinyin += PinyinHelper.toHanyuPinyinStringArray(charArray[i], format)[0];
                        } else
                            pinyin += Character.toString(charArray[i]);

                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // On this exception the loop stops and the pinyin built so far is returned.
                    e.printStackTrace();
                }
                return pinyin;
            } else {
                return " ";
            }
        } catch (Exception e) {
            return " ";
        }
    }

    /**
     * 汉字转为拼音首字母
     */
    public static String toPinyinInitials(String chinese) {
        // Chars up to 128 are copied as is. Higher ones become the uppercase first letter of their
        // first reading, or are copied as is if they have none, so "党A" gives "DA".
        char[] c = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        String pinyinName = "";
            for (int i = 0; i < c.length; i++) {
                // 判断是否为汉字字符  
                if (c[i] > 128) {
                    try {
                        // 取得当前汉字的首字母  
                        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(
                                c[i], defaultFormat);
                        pinyinName += pinyins != null ? pinyins[0].charAt(0) : c[i];
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        // On this exception the character is dropped from the result and the loop
                        // moves on.
                        e.printStackTrace();
                    }
                } else {
                    // 非汉字字符,直接拼接  
                    pinyinName += c[i];
                }
            }

        return pinyinName;
    }
}

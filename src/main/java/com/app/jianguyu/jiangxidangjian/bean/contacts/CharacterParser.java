package com.app.jianguyu.jiangxidangjian.bean.contacts;

import com.app.jianguyu.jiangxidangjian.util.PinyinUtils;

/**
 * Spells Chinese text in pinyin, for sorting and searching contact lists.
 */
public class CharacterParser {

    private static CharacterParser instance;

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * Lowercase pinyin without tones; other characters are kept as they are, e.g. "党A" gives
     * "dangA". Text not starting with a Chinese character, a letter or "_" gives " ".
     */
    public String getSelling(String chs) {
        return PinyinUtils.toPinyin(chs);
    }
}

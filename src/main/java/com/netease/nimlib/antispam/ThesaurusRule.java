/*
 * Parses one thesaurus entry from JSON into rule-level defaults and three key lists. The
 * constructor reads the rule's operate, match and config. It builds a ThesaurusKey for each item
 * of "keys" with those values as fallbacks. Each key is filed under exact, fuzzy or regex by its
 * effective operate 1, 2 or 3. The getters hand out the internal lists themselves.
 */
package com.netease.nimlib.antispam;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThesaurusRule {
    private String name;
    private int match;
    private int operate;
    private List<ThesaurusRule.ThesaurusKey> exactKeys = new ArrayList();
    private List<ThesaurusRule.ThesaurusKey> fuzzyKeys = new ArrayList();
    private List<ThesaurusRule.ThesaurusKey> regexKeys = new ArrayList();
    private String config;

    public ThesaurusRule(JSONObject json) {
        if (json != null) {
            try {
                this.name = json.optString("name");
                this.operate = json.optInt("operate");
                this.match = json.optInt("match");
                this.config = json.optString("config");
                // A missing keys array throws and is caught, leaving the rule with empty key lists
                // but its operate already set.
                JSONArray array = json.getJSONArray("keys");
                if (array != null) {
                    for(int i = 0; i < array.length(); ++i) {
                        ThesaurusRule.ThesaurusKey key = new ThesaurusRule.ThesaurusKey(array.optJSONObject(i), this.match, this.operate, this.config);
                        // Keys whose effective operate is not 1, 2 or 3 are dropped, including
                        // those built from a null item, which keep operate 0.
                        switch(key.getOperate()) {
                        case 1:
                            this.exactKeys.add(key);
                            break;
                        case 2:
                            this.fuzzyKeys.add(key);
                            break;
                        case 3:
                            this.regexKeys.add(key);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public final int getOperate() {
        return this.operate;
    }

    public final List<ThesaurusRule.ThesaurusKey> getExactKeys() {
        return this.exactKeys;
    }

    public final List<ThesaurusRule.ThesaurusKey> getFuzzyKeys() {
        return this.fuzzyKeys;
    }

    public final List<ThesaurusRule.ThesaurusKey> getRegexKeys() {
        return this.regexKeys;
    }

    /**
     * A single key string with match, operate and config, where the key's own values override the
     * rule's.
     */
    static final class ThesaurusKey {
        private String key;
        private int match = 0;
        private int operate = 0;
        private String config = "";

        public ThesaurusKey(JSONObject json, int match, int operate, String config) {
            if (json != null) {
                try {
                    // A missing "key" throws before the other fields are read, so match and
                    // operate stay 0 and the owning rule discards the key.
                    this.key = json.getString("key");
                    this.match = json.optInt("match");
                    this.operate = json.optInt("operate");
                    this.config = json.optString("config");
                    // Zero or empty means unset and falls back to the rule's value, e.g. rule
                    // operate 2 with {"key":"x"} gives operate 2, while {"key":"y","operate":3}
                    // keeps 3.
                    this.match = this.match != 0 ? this.match : match;
                    this.operate = this.operate != 0 ? this.operate : operate;
                    this.config = !TextUtils.isEmpty(this.config) ? this.config : config;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        public final String getKey() {
            return this.key;
        }

        public final int getMatch() {
            return this.match;
        }

        public final int getOperate() {
            return this.operate;
        }
    }
}

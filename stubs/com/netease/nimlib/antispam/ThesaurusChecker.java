// Stand-in for the IM SDK's ThesaurusChecker (not served): checks text against the keys of one operate
// (1 literal, 2 ignoring case, 3 regular expressions) and replaces what matches.
package com.netease.nimlib.antispam;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ThesaurusChecker {
    private final int operate;
    private final List<ThesaurusRule.ThesaurusKey> keys;

    ThesaurusChecker(int operate, List<ThesaurusRule.ThesaurusKey> keys) {
        this.operate = operate;
        this.keys = keys;
    }

    /**
     * Null when no key matches.
     */
    LocalAntiSpamResult check(String content, String replacement) {
        String result = content;
        boolean hit = false;
        for (ThesaurusRule.ThesaurusKey key : keys) {
            if (TextUtils.isEmpty(key.getKey())) {
                continue;
            }
            String regex = operate == 3 ? key.getKey() : Pattern.quote(key.getKey());
            Pattern pattern = Pattern.compile(regex, operate == 2 ? Pattern.CASE_INSENSITIVE : 0);
            Matcher matcher = pattern.matcher(result);
            if (matcher.find()) {
                hit = true;
                result = matcher.replaceAll(Matcher.quoteReplacement(replacement));
            }
        }
        return hit ? new LocalAntiSpamResult(operate, result) : null;
    }
}

package com.app.jianguyu.jiangxidangjian.ui.learn;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the logged addLearnTime form: titles, times and channels are "##"-joined lists, each time
 * "start@@end" in epoch millis.
 */
final class StudyTimes {

    private StudyTimes() {
    }

    /** A form field of a logged request line (method, path, query, body). */
    static String field(String logLine, String name) {
        String[] parts = logLine.split("\t", -1);
        for (String pair : (parts[2] + "&" + parts[3]).split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    static List<long[]> spans(String times) {
        List<long[]> spans = new ArrayList<>();
        for (String span : times.split("##")) {
            if (!span.isEmpty()) {
                String[] ends = span.split("@@");
                spans.add(new long[]{Long.parseLong(ends[0]), Long.parseLong(ends[1])});
            }
        }
        return spans;
    }
}

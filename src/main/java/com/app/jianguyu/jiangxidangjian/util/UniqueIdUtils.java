package com.app.jianguyu.jiangxidangjian.util;

import java.util.Date;
import java.util.Random;

public class UniqueIdUtils {

    protected static int defaultCounter;
    private static int sameMillisCount;
    private static long lastTimeMillis;

    /**
     * Computes millis times 1,000,000, plus a random multiple of 100 below 1,000,000, plus a
     * counter that starts at 1 and resets whenever the millisecond changes.
     */
    public static String generateUniqueId(){
        Date date = new Date();
        long millis = date.getTime();
        Random random = new Random();
        if (lastTimeMillis != millis){
            sameMillisCount = 0;
        }
        lastTimeMillis = millis;
        return "" + (1000000 * millis + (100 * random.nextInt(10000)) + ++sameMillisCount);
    }
}

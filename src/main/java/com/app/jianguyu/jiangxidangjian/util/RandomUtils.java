/*
 * Returns a random int from 0 to n-1, or 0 when n is zero or negative.
 */
package com.app.jianguyu.jiangxidangjian.util;

import java.util.Random;

public class RandomUtils {

    public static int randomInt(int n){
        if (n>0){
            Random random = new Random();
            return random.nextInt(n);
        }
        return 0;
    }
}

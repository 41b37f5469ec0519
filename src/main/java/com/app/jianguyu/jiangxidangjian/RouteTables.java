package com.app.jianguyu.jiangxidangjian;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Method;

/**
 * Hands ARouter the route tables arouter-compiler made, as its register plugin does in a built
 * APK; without it ARouter looks for them by scanning the APK's dex files. Runs before ARouter.init.
 */
class RouteTables {

    private static final String[] TABLES = {
            "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi",
            "ARouter$$Root$$app", "ARouter$$Providers$$app", "ARouter$$Interceptors$$app"};

    static void register() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : TABLES) {
                String name = "com.alibaba.android.arouter.routes." + table;
                try {
                    Class.forName(name);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                register.invoke(null, name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.app.jianguyu.jiangxidangjian.testing;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Robolectric runs many tests in one sandbox, each with a new application, so static state of
 * libraries outlives the test that set it. This puts back what the screens here depend on.
 */
public final class Sandbox {

    private Sandbox() {
    }

    public static void reset() {
        // ARouter starts routes navigated without a context from the application it was first
        // initialised with.
        set("com.alibaba.android.arouter.launcher._ARouter", "mContext", RuntimeEnvironment.getApplication());
        // ButterKnife drops every click until a message re-enables clicks; a test that ended
        // before the message ran would leave them off.
        set("butterknife.internal.DebouncingOnClickListener", "enabled", true);
    }

    private static void set(String type, String name, Object value) {
        try {
            Field field = Class.forName(type).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

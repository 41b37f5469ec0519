/*
 * Thin wrappers over one private SharedPreferences file, which every method opens by name.
 * putValue picks the typed setter from the value's runtime type and falls back to toString. Writes
 * and removals go through SharedPreferencesCompat, which prefers apply found by reflection and
 * otherwise commits.
 */
package com.evverio.component.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsUtils {

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     */
    public static void putValue(Context context, String key, Object object) {
        // Every method opens the same file name, so a change has to be made in all of them or
        // stored values will be split across files.
        SharedPreferences sp = context.getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types, such as Double, are stored in string form and must be read back with
            // getString2. A null object reaches this branch and throws NullPointerException.
            editor.putString(key, object.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 获取String类型的值，默认为空字符串
     */
    public static String getString3(Context context, String key) {
        return getString2(context, key, "");
    }

    /**
     * 获取String类型的值
     */
    public static String getString2(Context context, String key, String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    /**
     * 获取int类型的值，默认为0
     */
    public static int getInt2(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        // A missing key reads as 0, and a key stored with another type makes SharedPreferences
        // throw ClassCastException.
        return sp.getInt(key, 0);
    }

    /**
     * 获取Boolean类型的值
     */
    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        SharedPreferences sp = context.getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 删除某项
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 优先通过反射调用apply提交，找不到时使用commit
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once, when the nested class is initialised, and null if Editor has no apply
         * method.
         */
        private static final Method applyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            // Any reflection failure falls through to commit, so the edit is still written, but
            // synchronously.
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }

}

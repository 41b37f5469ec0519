/*
 * Static helpers that change the status bar's look through system UI visibility flags, the
 * window's status-bar colour and, on some vendor systems, reflective window flags.
 * setStatusBarDarkIcon tries the MIUI and Flyme reflection paths before the standard Android 6.0
 * light-status-bar flag. setTranslucentStatusBar builds on it and, when no dark-icon path works,
 * wraps the window content under a white StatusView. The remaining methods set or clear layout,
 * fullscreen and navigation flags directly.
 */
package com.evverio.component.status;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * Returns true when any path applied the setting. After a vendor path succeeds, the standard
     * flag is also tried and its result ignored, so true is returned even below Android 6.0.
     */
    public static boolean setStatusBarDarkIcon(Activity activity, boolean dark) {

        if (setMiuiStatusBarDarkIcon(activity, dark)) {
            setAndroidStatusBarDarkIcon(activity, dark);
            return true;
        } else if (setMeizuStatusBarDarkIcon(activity, dark)) {
            setAndroidStatusBarDarkIcon(activity, dark);
            return true;
        } else {
            return setAndroidStatusBarDarkIcon(activity, dark);//原生api
        }

    }


    /**
     * 设置Flyme模式状态栏深色图标（很少)
     */
    private static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        boolean result = false;
        try {
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            // Both fields are looked up by name on the framework LayoutParams class; where either
            // is absent, getDeclaredField throws and the method returns false.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag constant is static, so it is read with a null instance; the flag set
            // belongs to each params object and is read from this window's params.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(layoutParams);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(layoutParams, value);
            // The changed params are written back so the window applies the new flags.
            activity.getWindow().setAttributes(layoutParams);
            result = true;
        } catch (Exception e) {

        }
        return result;
    }


    /**
     * 设置miui模式下深色图标（较多）
     */
    private static boolean setMiuiStatusBarDarkIcon(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            // setExtraFlags takes the value first and the mask second. Passing the flag as both
            // sets the bit, while passing 0 with the flag as mask clears only that bit.
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (dark) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
            result = true;
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 设置android 6.0以上模式下深色图标
     */
    private static boolean setAndroidStatusBarDarkIcon(Activity activity, boolean dark) {
        // Android 6.0实现白底黑字
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            if (dark) {
                // OR and AND-NOT change only the light-status-bar bit and keep every other
                // visibility flag already set.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            result = true;
        }
        return result;
    }


    // 设置沉浸式状态栏
    public static void setTranslucentStatusBar(Activity activity) {
        //5.0以上才有的状态栏沉浸
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // A false result means no dark-icon path worked, which on this branch means Android
            // 5.0 or 5.1 without the MIUI or Flyme paths. The content is then laid out below a
            // separate white bar view instead of using the system bar colour.
            boolean result = setStatusBarDarkIcon(activity, true);//可以设置状态栏字体的高亮
            if (!result) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                //更改状态栏的颜色
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The StatusView is one status bar tall; on Android 5.0 and 5.1 with gradient on,
                // its onMeasure puts the gradient drawable over the white background.
                StatusView statusView = new StatusView(activity);
                statusView.setBackgroundColor(Color.WHITE);
                statusView.setStatusGradient(true);
                linearLayout.addView(statusView);
                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
                // The theme's window background resource is applied to the content view so it
                // keeps that background inside the new wrapper.
                int[] attribute = new int[]{android.R.attr.windowBackground};//取得系统背景
                TypedArray a = activity.getTheme().obtainStyledAttributes(attribute);
                int backgroundResource = a.getResourceId(0, 0);
                a.recycle();
                decorChild.setBackgroundResource(backgroundResource);
                // The content view must leave the decor view before it can join the wrapper, since
                // a view can have only one parent; the wrapper then stacks the status view above
                // it.
                decor.removeView(decorChild);
                decorChild.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                linearLayout.addView(decorChild);
                decor.addView(linearLayout);
            } else {
                // Dark icons are active on this branch, so an opaque white bar keeps them
                // readable.
                activity.getWindow().setStatusBarColor(Color.WHITE);// 白底黑字
            }
        }
    }


    // 设置沉浸式状态栏
    public static void setTransparentStatusBar(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Unlike setTranslucentStatusBar, no bar view is added, so content is drawn under the
            // transparent bar.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //更改状态栏的颜色
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 全屏模式
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setFullScreenLayout(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // These flags replace whatever visibility flags were set before instead of being
            // combined with them, so a light-status-bar bit set earlier is lost.
            int flags = View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }

    }

    /**
     * 恢复正常状态栏
     *
     * @param activity 上下文
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void resetSystemUiFlags(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            if (decorView == null) {
                return;
            }
            int flags = decorView.getSystemUiVisibility();
            // Returns early when nothing is set; otherwise every flag, including the
            // light-status-bar bit, is cleared at once.
            if (flags == 0) {
                return;
            }
            decorView.setSystemUiVisibility(0);
        }
    }

}

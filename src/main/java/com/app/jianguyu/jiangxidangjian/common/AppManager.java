/*
 * Keeps one process-wide list of activities in the order added, without duplicates; exitApp
 * finishes them all and empties it. The private constructor makes the eager static instance the
 * only one.
 */
package com.app.jianguyu.jiangxidangjian.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities, kept by ActivityLifecycleInterceptor.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Activity does not override equals, so this checks identity and re-adding the same
        // activity does nothing.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Closes every open activity, the newest first.
     */
    public void exitApp() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            // Skips activities already finishing, so finish is not called on them a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}

package com.app.jianguyu.jiangxidangjian.ui.party;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The signed-in user the party screens read, and small view helpers for their tests.
 */
final class PartyTesting {

    private PartyTesting() {
    }

    /**
     * postType 1 manages the unit, 0 is a plain member; orgCode is the organisation code (pId).
     */
    static void signIn(int postType, String orgCode) {
        RuntimeEnvironment.getApplication().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).edit()
                .clear()
                .putString("userphone", "13800000001").putString("userId", "10001").putString("token", "tok-1")
                .putString("username", "张伟").putString("UnitId", "1001").putString("unitName", "第一党支部")
                .putString("pId", orgCode).putInt("postType", postType).putInt("userType", 1)
                .commit();
        UserSession.getInstance().clear();
    }

    /** Changes one stored value of the signed-in user, e.g. "minimalism" 1 for the simple version. */
    static void put(String key, int value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).edit()
                .putInt(key, value).commit();
        UserSession.getInstance().clear();
    }

    /** A plain activity to navigate from, in an app reset as a fresh process would be. */
    static Activity host() {
        FreshApp.reset();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Screens.follow once the navigation has run: ARouter hands a route to the app's interceptors
     * on another thread and starts the activity from the main looper.
     */
    static <T extends Activity> T follow(final Activity from) {
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return Screens.follow(from);
    }

    /** Lays the screen out as a 480x800 window would, so pagers and lists make their pages and rows. */
    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Waits until the list holds count rows, then lays it out so its rows exist as views. */
    static void awaitRows(final RecyclerView list, final int count) {
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    /** The laid-out row whose view id shows text. */
    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static void awaitText(Activity activity, int id, String text) {
        awaitText(activity.getWindow().getDecorView(), id, text);
    }

    static void awaitText(final View root, final int id, final String text) {
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(root, id));
            }
        });
    }
}

package com.app.jianguyu.jiangxidangjian.testing;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.ui.home.MainActivity;
import com.app.jianguyu.jiangxidangjian.ui.party.PartyAffairsFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;


/**
 * The signed-in user of the party, study, branch and unit screens, and small helpers for their tests.
 */
public final class UnitTesting {

    private UnitTesting() {
    }

    /** postType 1 or 2 manages the unit; pId is the organisation code. */
    public static void signIn(int postType, String pId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).edit()
                .clear()
                .putString("userphone", "13800000001").putString("userId", "10001").putString("token", "tok-1")
                .putString("username", "张伟").putString("UnitId", "1001").putString("unitName", "第一党支部")
                .putString("pId", pId).putInt("postType", postType).putInt("userType", 1)
                .commit();
        UserSession.getInstance().clear();
    }

    /** Changes one stored value of the signed-in user, e.g. "minimalism" 1 for the simple version. */
    public static void put(String key, int value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).edit()
                .putInt(key, value).commit();
        UserSession.getInstance().clear();
    }

    /** A plain activity to start screens from, in an app reset as a fresh process would be. */
    public static Activity host() {
        FreshApp.reset();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Opens the main screen's party-affairs tab with one more module tile (funCode, funName) in
     * the stand-in's reply, taps it and returns the screen it opens.
     */
    public static <T extends Activity> T openWorkbenchTile(TestBackend backend, String funCode, String funName) throws Exception {
        String path = "mobile/v1/managepartyhomeV2.lm";
        String reply = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.data"), path)), StandardCharsets.UTF_8);
        backend.reply(path, reply.replaceFirst("\"orgHome\": \\[", "\"orgHome\": [{\"funName\": \"" + funName
                + "\", \"funCode\": \"" + funCode + "\", \"tagId\": 0, \"count\": 0},"));
        PartyAffairsFragment tab = openHomeTab();
        final RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(list);
                return row(list, R.id.tv_title, funName) != null;
            }
        });
        row(list, R.id.tv_title, funName).performClick();
        return Screens.follow(tab.getActivity());
    }

    /** Opens the main screen on its party-affairs tab and returns that tab. */
    public static PartyAffairsFragment openHomeTab() {
        Activity host = host();
        ARouter.getInstance().build("/base/main").withInt(MainActivity.MOVE_POSITION, 1).navigation(host);
        MainActivity main = Screens.follow(host);
        return find(main.getSupportFragmentManager().getFragments());
    }

    private static PartyAffairsFragment find(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof PartyAffairsFragment) {
                return (PartyAffairsFragment) fragment;
            }
            PartyAffairsFragment inner = find(fragment.getChildFragmentManager().getFragments());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Grants what the screen last asked for and hands it the answer, as the system's dialog does. */
    public static void grantLastRequest(Activity activity) {
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        // PERMISSION_GRANTED is 0, so a fresh array grants them all.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    /** Lays the screen out as a 480x800 window would, so pagers and lists make their pages and rows. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    /** Lays a list out tall enough for its rows to exist as views. */
    public static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    /** Waits until the list holds count rows, then lays it out. */
    public static void awaitRows(final RecyclerView list, final int count) {
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
        layout(list);
    }

    /** The laid-out row whose view id shows text, or null. */
    public static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void awaitText(final View root, final int id, final String text) {
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(root, id));
            }
        });
    }

    public static void awaitText(Activity activity, int id, String text) {
        awaitText(activity.getWindow().getDecorView(), id, text);
    }
}

/*
 * Each test opens the party-affairs home tab through UnitTesting after the shared sign-in, then
 * runs the main looper until the tab's asynchronous loads land before reading rows by position or
 * id. TestBackend serves the replies and logs each request, so the tests can prove which endpoints
 * were called and with what parameters; a reply can be overridden per path before the tab opens.
 * Follow-on screens are reached through Screens.follow or read from Robolectric's queue of started
 * activities. Permission grants and denials are set through the application shadow or delivered
 * straight to the fragment's callback.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.Clicks;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.awaitRows;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The party-affairs home tab of the main screen (reminders, notices, statistics with
 * the month popup, the module grid and where a module leads), its check-in card and its
 * scan icon, in the simple version too.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyAffairsFragmentTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        UnitTesting.signIn(1, "A0031D");
    }

    @Test
    public void managersHomeTab() {
        // The fragment is final so that the anonymous Callable below can read it.
        final PartyAffairsFragment home = UnitTesting.openHomeTab();
        View tab = home.getView();
        // the month popup below asks in the year a thread of the tab reads from the time server,
        // apart from the list's requests: wait for that answer too (0 until then)
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The private field is read by reflection; it stays 0 until the time server's
                // answer has been stored.
                return ReflectionHelpers.<Integer>getField(home, "serverYear") != 0;
            }
        });
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // The manager's tab has 22 rows with the default backend data.
        awaitRows(list, 22);
        assertEquals("您当前有 3 条提醒", text(list.getChildAt(0), R.id.tv_message_more));
        assertEquals("主题党日/组织生活", text(list.getChildAt(1), R.id.tv_message_title));
        // Row 8 is the statistics card, and row 7 above it holds the link that opens the month
        // popup.
        assertEquals("03月", text(list.getChildAt(8), R.id.tv_statistics_month));
        assertEquals("已签到:18", text(list.getChildAt(8).findViewById(R.id.rrl_statistics_child1), R.id.tv_statistics1));
        assertEquals("组织工作", text(list.getChildAt(9), R.id.tv_title));
        assertEquals("党员管理", text(list.getChildAt(10), R.id.tv_title));

        // the month popup asks for that month's statistics
        backend.clearLog();
        list.getChildAt(7).findViewById(R.id.tv_message_all).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView months = popup.getContentView().findViewById(R.id.gridview);
        // The popup offers exactly three months.
        assertEquals(3, months.getAdapter().getCount());
        // Clicking position 1 picks the second month, and the request then pairs that month with
        // the server's year.
        months.performItemClick(null, 1, 1);
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.requests("/mobile/v1/datashow.lm").size() == 1;
            }
        });
        // the year is the time server's (stand-in reply cgi-bin/cgi_svrtime: 2024-05-20)
        assertTrue(backend.requests("/mobile/v1/datashow.lm").get(0).contains("time=2024-02"));

        // The month's statistics reply rebinds the list, so the test waits for all 22 rows again
        // before finding a module.
        awaitRows(list, 22);
        // The module row is found by its title rather than by position.
        UnitTesting.row(list, R.id.tv_title, "党员管理").performClick();
        MemberManageActivity members = Screens.follow((Activity) tab.getContext());
        // The member screen loads its total asynchronously, so the test waits for the text rather
        // than asserting at once.
        UnitTesting.awaitText(members, R.id.tv_all_menber, "26");
    }

    /** The manager pulls the tab to refresh once the notices are withdrawn: the notice row goes away. */
    @Test
    public void refreshWithoutNoticesRemovesTheNoticeRow() throws Exception {
        PartyAffairsFragment home = UnitTesting.openHomeTab();
        RecyclerView list = home.getView().findViewById(R.id.recyclerView);
        awaitRows(list, 22);
        // The notice flipper is present while the notices reply has entries.
        assertNotNull(list.findViewById(R.id.filpper));

        String path = "mobile/v1/getNoticeRemind.lm";
        // The default reply is read from the directory named by the backend.data system property,
        // so only the notice part needs changing.
        String reply = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.data"), path)), StandardCharsets.UTF_8);
        // The pattern [^}]* stops at the first closing brace, so it replaces the whole noticeInfo
        // object only while that object holds no nested objects; it becomes an empty list with
        // total 0.
        backend.reply(path, reply.replaceFirst("\"noticeInfo\": \\{[^}]*\\}", "\"noticeInfo\": {\"total\": 0, \"list\": []}"));
        ((SmartRefreshLayout) home.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        // 21 rows are one fewer than before: only the notice row is gone.
        awaitRows(list, 21);
        assertNull(list.findViewById(R.id.filpper));
    }

    @Test
    public void checksInAtTheBranch() {
        // The check-in request sends these values: lng as locationX, lat as locationY and adcode
        // as areaCode, as the assertion below shows.
        System.setProperty("location.lat", "28.68");
        System.setProperty("location.lng", "115.85");
        System.setProperty("location.adcode", "360102");
        View tab = UnitTesting.openHomeTab().getView();
        UnitTesting.awaitText(tab, R.id.tv_sign, "已签到");
        // 18 signed of 22 members gives 18/22 = 0.818, shown as 81.8%.
        assertEquals("本支部今日签到人数18人，占比81.8%", text(tab, R.id.tv_sign_info));
        String body = backend.requests("/mobile/v1/signLogin.lm").get(0);
        assertTrue(body, body.contains("locationX=115.85") && body.contains("locationY=28.68") && body.contains("areaCode=360102"));
    }

    @Test
    public void scanOpensTheScannerOnceTheCameraIsAllowed() {
        // The camera is granted before the tab opens, so tapping scan starts the scanner without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PartyAffairsFragment tab = UnitTesting.openHomeTab();
        tab.getView().findViewById(R.id.iv_code_scan).performClick();
        Activity scanner = Screens.follow(tab.getActivity());
        // The scanner is matched by its simple class name.
        assertEquals("CodeScanActivity", scanner.getClass().getSimpleName());
    }

    @Test
    public void simpleVersionScansOnceTheCameraIsAllowed() {
        // With minimalism set to 1 the tab uses its simple layout, where the scan control has the
        // id tv_scan.
        UnitTesting.put("minimalism", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PartyAffairsFragment tab = UnitTesting.openHomeTab();
        // tv_scan exists only once the simple layout is in place, so the test waits for it.
        MainLooper.idleUntil(() -> tab.getView().findViewById(R.id.tv_scan) != null);
        tab.getView().findViewById(R.id.tv_scan).performClick();
        assertEquals("CodeScanActivity", Screens.follow(tab.getActivity()).getClass().getSimpleName());
    }

    @Test
    public void scanWithTheCameraRefusedOffersTheSettings() {
        PartyAffairsFragment tab = UnitTesting.openHomeTab();
        tab.getView().findViewById(R.id.iv_code_scan).performClick();
        // the system's permission prompt
        assertEquals(Manifest.permission.CAMERA, shadowOf(tab.getActivity()).getLastRequestedPermission().requestedPermissions[0]);
        // The queue of started activities is drained, so the next read sees only the settings
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric does not answer the prompt, so the denial is delivered straight to the
        // fragment's callback with request code 1.
        tab.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您已经禁止了相机权限,是否现在去开启", text(dialog.getWindow().getDecorView(), android.R.id.message));
        // The positive button leads to the app's details page in the system settings.
        Clicks.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}

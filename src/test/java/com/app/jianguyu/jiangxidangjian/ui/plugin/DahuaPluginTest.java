/*
 * Robolectric checks that a dispatch user's main screen downloads and installs the Dahua plugin.
 * First the plugin entry is opened with nothing installed, which only shows a toast. The test then
 * gives the device a download provider and free storage and starts the main screen. It waits until
 * RePlugin reports the plugin installed and checks that the apk was fetched from the test backend.
 * Finally it opens the entry again and expects no toast. After each test the NIM client is logged
 * out, so no session carries into the next test.
 */
package com.app.jianguyu.jiangxidangjian.ui.plugin;

import android.app.Activity;
import android.os.Environment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.app.jianguyu.jiangxidangjian.ui.home.MainActivity;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.qihoo360.replugin.RePlugin;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A dispatch user's main screen fetches the Dahua phone-record plugin and installs it; the
 * user centre's plugin entry opens it once it is there.
 */
@RunWith(RobolectricTestRunner.class)
public class DahuaPluginTest {

    /**
     * The plugin's package name, used both for RePlugin's install check and for the app's
     * PluginManager lookup.
     */
    private static final String DAHUA = "com.guotailimin.plugin.dahua";

    @Rule
    public TestBackend backend = new TestBackend();

    @After
    public void logout() {
        // Runs after every test, including a failed one, so the NIM login made by SignedInUser
        // does not outlive the test.
        NIMClient.getService(AuthService.class).logout();
    }

    @Test
    public void dispatchUsersGetThePlugin() {
        FreshApp.reset();
        SignedInUser.signIn();
        // The flag is set before any screen starts, so the main screen sees the user as a dispatch
        // user when it decides whether to fetch the plugin.
        UnitTesting.put("isLeAnDispatchUser", 1);
        openPluginEntry();
        // At this point the main screen has never run, so the plugin is absent and the entry
        // answers only with this toast.
        assertEquals("插件尚未安装", ShadowToast.getTextOfLatestToast());

        // a device creates okdownload's provider when the app starts (Robolectric only on demand),
        // and has room on its storage
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // Reports 1000 total, 1000 free and 1000 available blocks for external storage, so a
        // free-space check before the download passes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ARouter.getInstance().build("/base/main").navigation();
        FreshApp.started(MainActivity.class);

        // Download and install run off the test thread, so the main looper is pumped until
        // RePlugin sees the package rather than asserting at once.
        MainLooper.idleUntil(() -> RePlugin.isPluginInstalled(DAHUA));
        assertFalse(backend.requests("/FileWarehouse/apk/others/dahua.apk").isEmpty());
        assertTrue(PluginManager.getInstance().hasPlugin(DAHUA));

        // Clears earlier toasts, so the null check below sees only what the second open produces.
        ShadowToast.reset();
        openPluginEntry();
        // A null latest toast means the installed plugin opened without the "not installed"
        // message.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Both calls route to /plugin/dahua from the current host. The routed screen must finish
     * either way: after the toast when the plugin is absent, or after handing off when it is
     * present.
     */
    private static void openPluginEntry() {
        Activity host = UnitTesting.host();
        ARouter.getInstance().build("/plugin/dahua").navigation(host);
        assertTrue(Screens.follow(host).isFinishing());
    }
}

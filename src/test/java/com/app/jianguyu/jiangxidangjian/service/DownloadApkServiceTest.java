/*
 * Exercises the update flow from SplashActivity to DownloadApkService with a TestBackend that
 * offers version 99 and serves a 200 KiB APK body. confirmUpdate opens the splash, waits for the
 * UpdateDialog and taps confirm. run builds the service and calls onHandleIntent on the test
 * thread, and listen collects broadcasts sent under the service's class name. The tests check the
 * service start, the stored downloaded version, the install intent, the skipped fetch when that
 * version is already on disk, and the progress and failure broadcasts.
 */
package com.app.jianguyu.jiangxidangjian.service;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.ui.home.SplashActivity;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.views.dialog.UpdateDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash offers a newer version, downloads it with the service and installs it; the
 * update check's comparison with an APK already downloaded, and the service's progress messages.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadApkServiceTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private Application app;

    @Before
    public void offerVersion99() {
        FreshApp.reset();
        app = RuntimeEnvironment.getApplication();
        // The permissions are granted on the shadow application before the splash starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // Clears the session so the splash starts with no user signed in.
        UserSession.getInstance().clear();
        // The reply has haveNew true, haveToUp false and code 99. Its url points back at this
        // backend, so the download is served by the reply registered next. gmtCreate is the
        // current time.
        backend.reply("mobile/v1/checkNewVersion.lm", "{\"STATUS\": true, \"INFO\": 0, \"remindTimes\": 3,"
                + " \"remindDays\": 30, \"gmtCreate\": " + System.currentTimeMillis() + ", \"result\": {\"haveNew\": true,"
                + " \"haveToUp\": false, \"code\": 99, \"url\": \"" + backend.url() + "app/jxdj.apk\", \"mes\": \"修复了已知问题\"}}");
        // 200 * 1024 NUL chars replaced by 'a' give a 204800-byte body, large enough for the
        // progress to pass through many percentages.
        backend.reply("app/jxdj.apk", new String(new char[200 * 1024]).replace('\0', 'a'));
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() {
        SplashActivity splash = confirmUpdate();
        // Confirming only starts the service; the test then runs the service itself with this
        // intent.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), start.getComponent().getClassName());
        assertEquals(99, start.getIntExtra("newVersionCode", 0));

        run(start);
        // The splash finishing marks the end of the install step.
        MainLooper.idleUntil(splash::isFinishing);
        // After a successful download, the "jiangxidangjian" prefs hold downloadedVersion 99. The
        // next test seeds that same value to skip the fetch.
        assertEquals(99, app.getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).getInt("downloadedVersion", 0));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install Uri uses the FileProvider authority, not a file path.
        assertEquals("com.app.jianguyu.jiangxidangjian.FileProvider", install.getData().getAuthority());
    }

    @Test
    public void apkAlreadyDownloadedForThatVersionIsNotFetchedAgain() throws Exception {
        // commit writes the value before the splash reads it. The stored version equals the
        // offered 99, and a one-byte file sits where the APK is expected.
        app.getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).edit().putInt("downloadedVersion", 99).commit();
        File apk = new File(Environment.getExternalStorageDirectory() + "/" + StringUtils2.getAppDirName(app) + "/", "jxdj.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[]{1});

        confirmUpdate();
        // Neither a service start nor a request for the APK follows the confirm.
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(backend.requests("/app/jxdj.apk").isEmpty());
    }

    @Test
    public void progressIsBroadcastUpTo100() {
        List<Intent> messages = listen();
        // isInstallAPk false leaves the install step out, so only the broadcasts are checked.
        run(new Intent(app, DownloadApkService.class).putExtra("downUrl", backend.url() + "app/jxdj.apk")
                .putExtra("isInstallAPk", false));
        // one message per new percentage, the last at 100 (the service reuses one intent, and
        // here it is not copied on sending, so only the last values can be read)
        MainLooper.idleUntil(() -> messages.size() > 10);
        Intent last = messages.get(messages.size() - 1);
        assertEquals(100, last.getIntExtra("progress", 0));
        assertTrue(last.getBooleanExtra("isSuccess", false));
    }

    @Test
    public void failedDownloadIsBroadcast() {
        List<Intent> messages = listen();
        // No reply is registered for missing.apk, so the download fails and exactly one message,
        // with isSuccess false, is awaited.
        run(new Intent(app, DownloadApkService.class).putExtra("downUrl", backend.url() + "app/missing.apk"));
        MainLooper.idleUntil(() -> messages.size() == 1);
        assertFalse(messages.get(0).getBooleanExtra("isSuccess", true));
    }

    private SplashActivity confirmUpdate() {
        // setupActivity takes the splash through resume, then runUntil loops until the latest
        // dialog is an UpdateDialog.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        MainLooper.runUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        return splash;
    }

    /** The system runs the started service's work on its own thread. */
    private void run(Intent intent) {
        // buildService attaches the intent and create runs onCreate. Calling onHandleIntent
        // directly does the work synchronously on the test thread.
        DownloadApkService service = Robolectric.buildService(DownloadApkService.class, intent).create().get();
        service.onHandleIntent(intent);
    }

    private List<Intent> listen() {
        final List<Intent> messages = new ArrayList<>();
        // The receiver listens on the application for the action equal to the service class name.
        // The list fills as the main looper delivers the broadcasts.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messages.add(intent);
            }
        }, new IntentFilter(DownloadApkService.class.getName()));
        return messages;
    }
}

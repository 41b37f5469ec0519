/*
 * Signs in, serves a full-screen ad reply and its image from a TestBackend, and opens the main
 * screen through ARouter. It then waits for MainActivity to start DownloadUrlFileService. The test
 * runs that service's onHandleIntent itself and checks the file written to external storage and
 * the url saved in prefs. downloadStarted drains the started-service queue into the download
 * field, which the test reads after the wait.
 */
package com.app.jianguyu.jiangxidangjian.service;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.ui.home.MainActivity;
import com.evverio.component.util.PrefsUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen caches the served full-screen ad with the file download service.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadUrlFileServiceTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Stays null until downloadStarted sees a start for DownloadUrlFileService.
     */
    private Intent download;

    @After
    public void logout() {
        // Logs the NIM client out after each test.
        NIMClient.getService(AuthService.class).logout();
    }

    @Test
    public void mainScreenCachesTheAdImage() throws Exception {
        FreshApp.reset();
        SignedInUser.signIn();
        Application app = RuntimeEnvironment.getApplication();
        String adUrl = backend.url() + "ad/full.jpg";
        backend.reply("ad/full.jpg", "jpeg");
        // The full ad entry points at the image url registered above, with an empty targetUrl.
        backend.reply("mobilebanner/adTips.lm", "{\"STATUS\": true, \"INFO\": 0, \"result\": {\"full\": {\"url\": \""
                + adUrl + "\", \"targetUrl\": \"\", \"description\": \"七一主题党日\"}}}");
        ARouter.getInstance().build("/base/main").navigation();
        FreshApp.started(MainActivity.class);

        MainLooper.idleUntil(() -> downloadStarted(app));
        Intent start = download;
        // The main screen puts type 3 on the start intent for this download.
        assertEquals(3, start.getIntExtra("type", 0));
        DownloadUrlFileService service = Robolectric.buildService(DownloadUrlFileService.class, start).create().get();
        service.onHandleIntent(start);

        // The image is saved as ad.jpg under jiangxidangjian on external storage, and its bytes
        // equal the reply body "jpeg".
        File ad = new File(Environment.getExternalStorageDirectory(), "jiangxidangjian/ad.jpg");
        assertEquals("jpeg", new String(Files.readAllBytes(ad.toPath()), StandardCharsets.UTF_8));
        assertEquals(adUrl, PrefsUtils.getString2(app, "adUrl", ""));
    }

    /** The main screen starts other services too. */
    private boolean downloadStarted(Application app) {
        // Each call removes one intent from the queue, so the loop drains it fully. A later match
        // replaces an earlier one, and once set, download stays set across calls because it is a
        // field.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (DownloadUrlFileService.class.getName().equals(next.getComponent().getClassName())) {
                download = next;
            }
        }
        return download != null;
    }
}

/*
 * Builds DownloadWPSApk with a plain start intent and runs its onHandleIntent directly. It then
 * checks one request to the fixed APK path on the TestBackend, the type and path of the started
 * install activity, and the isWPSDownlaoding flag left false in prefs.
 */
package com.app.jianguyu.jiangxidangjian.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The WPS Office download (declared, though nothing in the app starts it) fetches the APK
 * and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadWPSApkTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void downloadsAndInstallsWps() {
        FreshApp.reset();
        Application app = RuntimeEnvironment.getApplication();
        // The intent carries no extras, so the download path comes from the service itself.
        Intent start = new Intent(app, DownloadWPSApk.class);
        DownloadWPSApk service = Robolectric.buildService(DownloadWPSApk.class, start).create().get();
        service.onHandleIntent(start);

        // Exactly one request reaches that path, so the APK is fetched once, with no retry.
        assertEquals(1, backend.requests("/dl/wps/mobile/apk/moffice_10.4.3_1033_cn00563_multidex_e032ed9fa.apk").size());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is saved as wps.apk in the 党建 directory under the external storage root.
        assertEquals("/external/党建/wps.apk", install.getData().getPath());
        // The default of true makes a missing key fail this check as well.
        assertFalse(app.getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).getBoolean("isWPSDownlaoding", true));
    }
}

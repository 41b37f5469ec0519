/*
 * Opens a library document in the reader through its ARouter route and follows the file from
 * download to display to collection. The reader view is replaced by ShadowTbsReaderView, and its
 * package is instrumented so the shadow takes effect; the test then reads the file the view was
 * given. The downloader needs its content provider set up and storage reported as free before the
 * download can run. The collect tap is made only after the collection-state query has gone out.
 */
package com.app.jianguyu.jiangxidangjian.ui.library;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.ShadowTbsReaderView;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A library document opened in the reader (/base/reader as the library page opens it): it
 * is downloaded from the backend folder and handed to the reader view, then collected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTbsReaderView.class, instrumentedPackages = "com.tencent.smtt.sdk")
public class ReaderActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void downloadsTheDocumentAndCollectsIt() {
        SignedInUser.signIn();
        FreshApp.reset();
        // the device: the system creates the downloader's content provider, which hands it its
        // context, and the storage has room
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // Reports 1000 free and 1000 available blocks for "/", which is the room the comment above
        // refers to.
        ShadowStatFs.registerStats("/", 1000, 1000, 1000);
        // A bare activity acts as the library page that starts the reader.
        Activity library = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/reader")
                .withString("url", backend.url() + "doc/files/dangzhang.txt")
                .withString("type", "txt")
                .withString("docid", "88")
                .withString("from", "")
                .withString("title", "中国共产党章程")
                .navigation(library);
        final ReaderActivity reader = (ReaderActivity) NextScreen.open(library).get();
        // The bar title is the title joined to the type, "中国共产党章程" plus ".txt".
        assertEquals("中国共产党章程.txt", ((TextView) reader.findViewById(R.id.tv_bar_title)).getText().toString());

        // The download tip becomes invisible once the download ends, which is the point at which
        // the file has been handed over.
        MainLooper.idleUntil(() -> reader.findViewById(R.id.tv_download_tip).getVisibility() == View.INVISIBLE);
        assertTrue(backend.requests("/doc/files/dangzhang.txt").size() > 0);
        // The first child of the reader frame is the reader view; its shadow records the path it
        // was asked to open.
        ShadowTbsReaderView shown = Shadow.extract(((FrameLayout) reader.findViewById(R.id.fl_reader)).getChildAt(0));
        assertTrue(shown.getOpenedFile(), shown.getOpenedFile().endsWith("/中国共产党章程.txt"));
        // The opened file has the title and type as its name, and it has content.
        assertTrue(new File(shown.getOpenedFile()).length() > 0);
        // Waits until the collection-state request has been sent before tapping collect.
        MainLooper.idleUntil(() -> !backend.requests("/library/getDocumentCollectionState.qa").isEmpty());

        reader.findViewById(R.id.tv_reader_collect).performClick();
        // Success shows a toast, and the record request carries the document id 88.
        MainLooper.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.requests("/library/recordCollection.qa").get(0).contains("88"));
    }
}

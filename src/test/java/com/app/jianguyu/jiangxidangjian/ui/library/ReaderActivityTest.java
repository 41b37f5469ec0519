package com.app.jianguyu.jiangxidangjian.ui.library;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J042: a library document opened in the reader (/base/reader as the library page opens it): it
 * is downloaded from the backend folder, then collected.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void downloadsTheDocumentAndCollectsIt() {
        SignedInUser.signIn();
        Activity library = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/reader")
                .withString("url", backend.url() + "doc/files/dangzhang.txt")
                .withString("type", "txt")
                .withString("docid", "88")
                .withString("from", "")
                .withString("title", "中国共产党章程")
                .navigation(library);
        final ReaderActivity reader = (ReaderActivity) NextScreen.open(library).get();
        assertEquals("中国共产党章程.txt", ((TextView) reader.findViewById(R.id.tv_bar_title)).getText().toString());

        MainLooper.idleUntil(() -> reader.findViewById(R.id.tv_download_tip).getVisibility() == View.INVISIBLE);
        assertTrue(backend.requests("/doc/files/dangzhang.txt").size() > 0);
        MainLooper.idleUntil(() -> !backend.requests("/library/getDocumentCollectionState.qa").isEmpty());

        reader.findViewById(R.id.tv_reader_collect).performClick();
        MainLooper.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.requests("/library/recordCollection.qa").get(0).contains("88"));
    }
}

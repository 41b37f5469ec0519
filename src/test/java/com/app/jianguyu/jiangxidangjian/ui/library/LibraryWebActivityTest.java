/*
 * Opens the web library screen through its ARouter route with the doc/index address and a title,
 * as the home screen does. The test then plays a page call that asks the native side to open a
 * document. The page is loaded in RSWebView, and WebPage.calls plays a bridge call as the page's
 * script would. The test checks the reader intent that results and its extras.
 */
package com.app.jianguyu.jiangxidangjian.ui.library;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.app.jianguyu.jiangxidangjian.testing.WebPage;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The H5 document library (/base/libraryWeb on doc/index) and a document the page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryWebActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private LibraryWebActivity library;

    @Before
    public void setUp() {
        SignedInUser.signIn();
        Activity home = UnitTesting.host();
        // The URL is built from ApiClient.baseUrl, and the load is expected at the backend's own
        // url, so the page comes from the test backend.
        ARouter.getInstance().build("/base/libraryWeb")
                .withString("url", ApiClient.baseUrl + "doc/index")
                .withString("title", "资料库")
                .navigation(home);
        library = (LibraryWebActivity) NextScreen.open(home).get();
    }

    @Test
    public void loadsTheLibraryHomeAndOpensADocumentThePageChooses() throws Exception {
        RSWebView web = library.findViewById(R.id.rsWebView);
        assertEquals(backend.url() + "doc/index", shadowOf(web).getLastLoadedUrl());
        // The library screen shows its search bar.
        assertEquals(View.VISIBLE, library.findViewById(R.id.ll_search).getVisibility());

        String doc = backend.url() + "doc/files/dangzhang.txt";
        WebPage.calls(web, "view.goto", "{\"title\":\"中国共产党章程\",\"url\":\"native://openDoc\","
                + "\"query\":{\"url\":\"" + doc + "\",\"mineType\":\"txt\",\"id\":\"88\"}}");
        // The query is passed to ReaderActivity as extras, with "mineType" becoming "type" and
        // "id" becoming "docid".
        Intent reader = NextScreen.intent(library);
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(doc, reader.getStringExtra("url"));
        assertEquals("txt", reader.getStringExtra("type"));
        assertEquals("88", reader.getStringExtra("docid"));
    }
}

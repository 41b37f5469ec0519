/*
 * Opens the generic web screen through its router path with a test-backend url and a title. It
 * checks that the title bar shows the title and that the web view loaded exactly that url. It then
 * feeds progress values to the web view's chrome client, so the progress bar is shown mid-load and
 * hidden when loading completes.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The generic in-app web page, with its title and load progress.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleWebActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void showsThePageWhileItLoads() {
        SignedInUser.signIn();
        Activity host = UnitTesting.host();
        // The url points at the test backend and must reach the web view unchanged.
        String url = backend.url() + "h5/vote?activityId=101";
        ARouter.getInstance().build("/base/simpleWeb").withString("url", url).withString("title", "投票").navigation(host);
        SimpleWebActivity screen = (SimpleWebActivity) NextScreen.open(host).get();
        assertEquals("投票", ((TextView) screen.findViewById(R.id.tv_bar_title)).getText().toString());
        RSWebView web = screen.findViewById(R.id.rsWebView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        View progress = screen.findViewById(R.id.pb_progress);
        // Calls the screen's own WebChromeClient directly, so no real page load is needed to drive
        // the bar.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // At 100 the bar turns INVISIBLE, not GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, progress.getVisibility());
    }
}

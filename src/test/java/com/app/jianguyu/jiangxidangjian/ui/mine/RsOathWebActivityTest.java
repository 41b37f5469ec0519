/*
 * Opens the oath web screen through its route with a url and a title, then checks that the bar
 * shows that title and that the RSWebView loaded exactly that url.
 */
package com.app.jianguyu.jiangxidangjian.ui.mine;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The admission oath page, opened with the url and title the user centre gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class RsOathWebActivityTest {

    @Test
    public void loadsTheOathPage() {
        FreshApp.reset();
        SignedInUser.signIn();
        // The url is the api base with https swapped for http; the assertion below compares the
        // loaded url with this same string, so the screen must load it as given.
        String url = (ApiClient.baseUrl + "news/rdsc/").replace("https:", "http:");
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/oathWeb").withString("url", url).withString("title", "入党誓词").navigation(host);
        RsOathWebActivity screen = NextScreen.<RsOathWebActivity>open(host).get();

        assertEquals("入党誓词", ((TextView) screen.findViewById(R.id.tv_bar_title)).getText().toString());
        // Robolectric's web view shadow keeps the last url passed to load without fetching it.
        assertEquals(url, shadowOf((RSWebView) screen.findViewById(R.id.rsWebView)).getLastLoadedUrl());
    }
}

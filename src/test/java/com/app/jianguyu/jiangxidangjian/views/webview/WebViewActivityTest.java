/*
 * Opens WebViewActivity through /base/web with a title, channel 672 and content 9001. The loaded
 * address must start with the backend's news/info and end with the user, channel and content ids.
 * A comment typed and confirmed must reach addContentComment.lm with the content id and text.
 * Pressing back must finish the screen and write the title and a reading-time entry to the user's
 * study preferences.
 */
package com.app.jianguyu.jiangxidangjian.views.webview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A news page under /base/web: the router builds its address from the channel and content,
 * a comment is sent, and leaving logs the reading time.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void showsTheNewsPageTakesACommentAndLogsTheReadingTime() {
        SignedInUser.signIn();
        Activity home = UnitTesting.host();
        ARouter.getInstance().build("/base/web")
                .withString("title", "全省基层党建工作推进会在南昌召开")
                .withInt("channelId", 672)
                .withInt("contentId", 9001)
                .navigation(home);
        WebViewActivity page = (WebViewActivity) NextScreen.open(home).get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview_detail)).getLastLoadedUrl();
        // Only the start and end of the address are fixed, so the query parameters between them
        // may vary.
        assertTrue(url, url.startsWith(backend.url() + "news/info?"));
        assertTrue(url, url.endsWith("&userid=" + SignedInUser.USER_ID + "&channelid=672&contentid=9001"));

        ((EditText) page.findViewById(R.id.et_comment)).setText("说得好");
        page.findViewById(R.id.tv_confirm).performClick();
        // The comment request completes later, so the looper is idled until the success toast
        // appears; only then is the logged request read from the backend.
        MainLooper.idleUntil(() -> "提交评论成功".equals(ShadowToast.getTextOfLatestToast()));
        String sent = backend.requests("/mobile/v1/addContentComment.lm").get(0);
        assertTrue(sent, sent.contains("contentId=9001") && sent.contains("说得好"));

        page.findViewById(R.id.icon_back).performClick();
        assertTrue(page.isFinishing());
        // The preferences file is named xuexi_ plus the user's phone number, so each user has a
        // separate reading log.
        SharedPreferences log = page.getSharedPreferences("xuexi_" + SignedInUser.PHONE, Context.MODE_PRIVATE);
        assertEquals("##全省基层党建工作推进会在南昌召开", log.getString("StudyContent", ""));
        // The time report must be ##, digits, @@, digits; only the shape is checked, because the
        // values depend on the clock.
        assertTrue(log.getString("StudyTimeReport", "").matches("##\\d+@@\\d+"));
    }
}

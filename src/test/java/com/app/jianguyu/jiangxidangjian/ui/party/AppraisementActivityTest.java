/*
 * Opens the appraisal screen through the router with a vote URL and request code 5. First the
 * self-evaluation: the test picks a picture and submits, waits until the upload and the insert
 * request are done, and checks that the insert sends the uploaded object's key. Then it simulates
 * the vote page's callback, goes back, and reads the result intent for both done flags.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.app.jianguyu.jiangxidangjian.testing.WebPage;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.app.jianguyu.jiangxidangjian.testing.Clicks.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The democratic appraisal of an activity: a self-evaluation with a picture (through OSS)
 * and the peer-vote page; both outcomes go back to the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppraisementActivityTest {

    /**
     * A fresh backend for the test, whose request log is read by path and by method.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void evaluatesMyselfAndVotes() throws Exception {
        SignedInUser.signIn();
        Activity host = UnitTesting.host();
        // The URL points at the test backend, so the page loads locally and can be compared with
        // the last loaded URL.
        String url = backend.url() + "h5/vote?mzpy=1&activityId=101";
        ARouter.getInstance().build("/base/activityAppraisement").withString("url", url).withInt("activityId", 101)
                .withInt("mzpyVoteZp", 1).withInt("mzpyVoteHp", 1).navigation(host, 5);
        AppraisementActivity screen = (AppraisementActivity) NextScreen.open(host).get();
        assertEquals("民主评议", ((TextView) screen.findViewById(R.id.tv_bar_title)).getText().toString());
        final TextView submit = screen.findViewById(R.id.tv_confirm);
        // The submit button starts hidden, so the test waits until it is visible before reading
        // its text and the self-file request.
        MainLooper.idleUntil(() -> submit.getVisibility() == View.VISIBLE);
        assertEquals("提交", submit.getText().toString());
        assertTrue(backend.requests("/mobile/v1/getSelfFile.life").get(0).contains("activityId=101"));

        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // Picks a picture with the helper shared with NewReleaseActivityTest. After that the
        // button's text changes from 提交 to 提交自评.
        NewReleaseActivityTest.pickPicture(screen, grid);
        assertEquals("提交自评", submit.getText().toString());
        tap(submit);
        // The upload plus the insert can take a while, hence the 20000 timeout.
        MainLooper.idleUntil(() -> "自评已提交".equals(submit.getText().toString()), 20000);
        // The first PUT line in the log is the upload. Log fields are tab-separated with the path
        // second, and substring(1) drops the leading slash, so a path "/a.jpg" becomes the key
        // "a.jpg" that the insert must send.
        String put = backend.requests().stream().filter(l -> l.startsWith("PUT")).findFirst().get();
        String sent = backend.requests("/mobile/v1/insertInfoActivitySelfFile.life").get(0);
        assertTrue(sent, sent.contains("keys=" + put.split("\t")[1].substring(1)) && sent.contains("activityId=101"));

        // the peer-vote tab is the vote page; it tells the app once the vote is cast
        RSWebView vote = screen.findViewById(R.id.rsWebView);
        assertEquals(url, shadowOf(vote).getLastLoadedUrl());
        // The flag is false before the page calls in, so the true result below must come from that
        // call.
        assertFalse(screen.isHpOk);
        // Simulates the vote page calling voteOK with an empty JSON object.
        WebPage.calls(vote, "app.h5.voteOK", "{}");

        tap(screen.findViewById(R.id.img_back));
        // Both extras default to false, so each check passes only if the screen put true into its
        // result.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isZpOk", false));
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isHpOk", false));
    }
}

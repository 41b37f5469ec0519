/*
 * Opens ExamActivity through /base/exam with no extras for a signed-in user and checks that its
 * RSWebView loads the backend's exam list for the user's id. It then replays page calls through
 * WebPage.calls. app.exam.hideHeader must hide the title bar, and app.exam.share must start a
 * system chooser whose inner intent carries the share text followed by the given url.
 */
package com.app.jianguyu.jiangxidangjian.views.webview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.app.jianguyu.jiangxidangjian.testing.WebPage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Online exams (/base/exam as the party-affairs grid opens it, with no extras): the exam
 * list of the user, a page that hides the header, and sharing through the system chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void opensTheExamListAndSharesAnExam() throws Exception {
        SignedInUser.signIn();
        Activity home = UnitTesting.host();
        ARouter.getInstance().build("/base/exam").navigation(home);
        ExamActivity exam = (ExamActivity) NextScreen.open(home).get();
        RSWebView web = exam.findViewById(R.id.rsWebView);
        assertEquals(backend.url() + "exam/list/?userId=" + SignedInUser.USER_ID, shadowOf(web).getLastLoadedUrl());

        WebPage.calls(web, "app.exam.hideHeader", "{}");
        // The header change is read only after the main looper is idled, so any work the page call
        // posted has run.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, exam.findViewById(R.id.cl_title).getVisibility());

        WebPage.calls(web, "app.exam.share", "{\"url\":\"" + backend.url() + "exam/list/1\"}");
        Intent chooser = shadowOf(exam).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // ACTION_CHOOSER carries the real share intent in EXTRA_INTENT, so the text is read from
        // that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("新的答题测试来了，快来抢答吧：" + backend.url() + "exam/list/1", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}

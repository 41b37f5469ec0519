package com.app.jianguyu.jiangxidangjian.ui.answer;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.ui.message.MessageTipsActivity;
import com.app.jianguyu.jiangxidangjian.util.ClickUtils;
import com.app.jianguyu.jiangxidangjian.testing.Clicks;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.WebPage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Q&A community: an answer page with its native like and comment bar, and the new
 * messages the index page points to.
 */
@RunWith(RobolectricTestRunner.class)
public class RsAnswerWebActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        FreshApp.reset();
        // a fresh app has had no tap for ClickUtils to measure the next one from
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        SignedInUser.signIn();
    }

    @Test
    public void likesAndCommentsTheAnswer() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/answerWeb")
                .withString("url", backend.url() + "qa/answer?aid=401&qid=301")
                .withString("title", "回答详情")
                .navigation(host);
        final RsAnswerWebActivity page = (RsAnswerWebActivity) NextScreen.open(host).get();
        assertEquals("回答详情", ((TextView) page.findViewById(R.id.tv_bar_title)).getText().toString());

        // the page's script reports the answer it shows
        WebPage.calls(page.findViewById(R.id.rsWebView), "app.qa.refreshAppStatusOfAnswer",
                "{\"commentCount\":1,\"supportCount\":3,\"isSupported\":0,\"answerId\":\"401\",\"questionId\":\"301\"}");
        // The support count shown comes from the reported supportCount of 3.
        MainLooper.idleUntil(() -> "3".equals(text(page, R.id.tv_support_num)));

        Clicks.tap(page.findViewById(R.id.iv_support));
        MainLooper.idleUntil(() -> "4".equals(text(page, R.id.tv_support_num)));
        // The like request names the answer by the script's answerId, 401.
        assertTrue(backend.requests("/answer/supportAnswer.qa").get(0).contains("answerId=401"));

        // a user's pause: the screen takes no second tap within a second of the last
        Thread.sleep(1100);
        ((EditText) page.findViewById(R.id.et_comment)).setText("说得好");
        Clicks.tap(page.findViewById(R.id.tv_confirm));
        // The count goes from the reported 1 to 2 once the comment is sent.
        MainLooper.idleUntil(() -> "2".equals(text(page, R.id.tv_comment_num)));
        String sent = backend.requests("/qacomment/insertQAComment.qa").get(0);
        assertTrue(sent, sent.contains("answerId=401") && sent.contains("comment=说得好"));
    }

    @Test
    public void opensTheNewMessages() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/answerWeb")
                .withString("url", backend.url() + "qa/index")
                .withString("title", "问答")
                .navigation(host);
        RsAnswerWebActivity page = (RsAnswerWebActivity) NextScreen.open(host).get();

        // the index page's notice of new messages
        WebPage.calls(page.findViewById(R.id.rsWebView), "view.goto", "{\"title\":\"新消息\",\"url\":\"native://qaLatestMsgs\",\"query\":{}}");
        // The goto call leads to MessageTipsActivity, which NextScreen yields.
        MessageTipsActivity tips = (MessageTipsActivity) NextScreen.open(page).get();
        final RecyclerView list = tips.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // On a fresh app the request asks for news from qaLastId 0.
        assertTrue(backend.requests("/communityNews/getLatestNewsDetails.qa").get(0).contains("qaLastId=0"));
    }
}

package com.app.jianguyu.jiangxidangjian.ui.answer;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.ui.message.MessageTipsActivity;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J014: the Q&A community: an answer page with its native like and comment bar, and the new
 * messages the index page points to.
 */
@RunWith(RobolectricTestRunner.class)
public class RsAnswerWebActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).edit()
                .putString("userphone", "13800000001").putString("token", "tok-1").putString("userId", "u1").commit();
        UserSession.getInstance().clear();
    }

    @Test
    public void likesAndCommentsTheAnswer() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/answerWeb")
                .withString("url", backend.url() + "qa/answer?aid=401&qid=301")
                .withString("title", "回答详情")
                .navigation(host);
        final RsAnswerWebActivity page = Screens.follow(host);
        assertEquals("回答详情", ((TextView) page.findViewById(R.id.tv_bar_title)).getText().toString());

        // the page's script reports the answer it shows
        page.invoke("app.qa.refreshAppStatusOfAnswer", new JSONObject(
                "{\"commentCount\":1,\"supportCount\":3,\"isSupported\":0,\"answerId\":\"401\",\"questionId\":\"301\"}"), null, "1");
        MainLooper.idleUntil(() -> "3".equals(text(page, R.id.tv_support_num)));

        page.findViewById(R.id.iv_support).performClick();
        MainLooper.idleUntil(() -> "4".equals(text(page, R.id.tv_support_num)));
        assertTrue(backend.requests("/answer/supportAnswer.qa").get(0).contains("answerId=401"));

        ((EditText) page.findViewById(R.id.et_comment)).setText("说得好");
        page.findViewById(R.id.tv_confirm).performClick();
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
        RsAnswerWebActivity page = Screens.follow(host);

        // the index page's notice of new messages
        page.invoke("view.goto", new JSONObject("{\"title\":\"新消息\",\"url\":\"native://qaLatestMsgs\",\"query\":{}}"), null, "2");
        MessageTipsActivity tips = Screens.follow(page);
        final RecyclerView list = tips.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(backend.requests("/communityNews/getLatestNewsDetails.qa").get(0).contains("qaLastId=0"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

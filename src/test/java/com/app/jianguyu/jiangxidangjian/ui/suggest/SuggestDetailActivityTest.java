/*
 * Opens a suggestion's detail from a plain host activity, the way a list row does, and checks its
 * header and paged replies. The replies load asynchronously into the screen's ReplyAdapter, whose
 * header holds the reply count and the suggestion text. The tests swap in backend replies before
 * the edit, delete or load-more actions that reload the replies, and they reset the click gate
 * before each click.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.suggest.ReplyBean;
import com.app.jianguyu.jiangxidangjian.bean.suggest.SuggestBean;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A suggestion with its replies; the user edits or deletes their own reply.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestDetailActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void showsTheRepliesAndDeletesOne() {
        FreshApp.reset();
        SignedInUser.signIn();
        UnitTesting.put("postType", 1);
        // Gson builds the bean from JSON, so it holds the same fields a list row passes in.
        SuggestBean suggest = new Gson().fromJson("{\"suggessId\": \"5001\", \"suggess\": \"建议在党员活动室增设图书角。\", "
                + "\"userName\": \"张三\", \"createTime\": \"2026-12-02 10:15:00\", \"isReply\": 1, \"originType\": 1}", SuggestBean.class);
        // as a row of the suggestion list opens it
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/suggestDetail").withParcelable("suggest", suggest).navigation(host);
        final SuggestDetailActivity screen = Screens.follow(host);
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The adapter is cast to the screen's own type so the test can read its data and its
        // header layout.
        final SuggestDetailActivity.ReplyAdapter adapter = (SuggestDetailActivity.ReplyAdapter) list.getAdapter();
        MainLooper.idleUntil(() -> adapter.getData().size() == 2);
        final TextView count = adapter.getHeaderLayout().findViewById(R.id.tv_reply_count);
        // The count label is built from the two replies that were loaded.
        assertEquals("2个回复", count.getText().toString());
        assertEquals("建议在党员活动室增设图书角。", ((TextView) adapter.getHeaderLayout().findViewById(R.id.tv_feedback_title)).getText().toString());
        // The layout pass creates the children, and child 0 is the header.
        UnitTesting.layout(list);

        // the user's own reply is the second row, under the header
        FreshApp.reset();
        // The modify link opens the reply screen and passes the reply itself as a parcelable.
        list.getChildAt(2).findViewById(R.id.tv_reply_modify).performClick();
        Intent edit = NextScreen.intent(screen);
        assertEquals(SuggestReplyActivity.class.getName(), edit.getComponent().getClassName());
        // Reply 6002 is the user's own, which is why it has edit and delete links.
        assertEquals("6002", edit.<ReplyBean>getParcelableExtra("reply").getReplyId());

        // This reply is registered before the delete, so the reload after deleting returns the
        // single remaining reply with total 1.
        backend.reply("suggess/getReplyInfo.lm", "{\"STATUS\": true, \"INFO\": 0, \"result\": {\"total\": 1, \"list\": ["
                + "{\"replyId\": \"6001\", \"reply\": \"已安排采购书架。\", \"userId\": \"10002\", \"userName\": \"李书记\", \"path\": \"\"}]}}");
        FreshApp.reset();
        list.getChildAt(2).findViewById(R.id.tv_reply_delete).performClick();
        // The test waits for both the list and the header, since the header changes only after the
        // reload.
        MainLooper.idleUntil(() -> adapter.getData().size() == 1 && "1个回复".equals(count.getText().toString()));
        // The delete request names the reply by its id, 6002.
        assertTrue(backend.requests("/suggess/deleteByPrimaryKey.lm").get(0).contains("suggessReplyId=6002"));
    }

    /** The user scrolls on to the second page of replies: the header shows the server's total. */
    @Test
    public void replyCountShowsTheTotalOfAllPages() {
        FreshApp.reset();
        SignedInUser.signIn();
        SuggestBean suggest = new Gson().fromJson("{\"suggessId\": \"5001\", \"suggess\": \"建议在党员活动室增设图书角。\", "
                + "\"userName\": \"张三\", \"createTime\": \"2026-12-02 10:15:00\", \"isReply\": 1, \"originType\": 1}", SuggestBean.class);
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/suggestDetail").withParcelable("suggest", suggest).navigation(host);
        SuggestDetailActivity screen = Screens.follow(host);
        SuggestDetailActivity.ReplyAdapter adapter = (SuggestDetailActivity.ReplyAdapter) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
        // The first page brings two replies.
        MainLooper.idleUntil(() -> adapter.getData().size() == 2);

        // The second page holds one new row but reports a total of 3.
        backend.reply("suggess/getReplyInfo.lm", "{\"STATUS\": true, \"INFO\": 0, \"result\": {\"total\": 3, \"list\": ["
                + "{\"replyId\": \"6003\", \"reply\": \"建议增加红色经典书目。\", \"userId\": \"10003\", \"userName\": \"王五\", \"path\": \"\"}]}}");
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadMore();
        MainLooper.idleUntil(() -> adapter.getData().size() == 3);
        // Request index 1 is the load-more request, and it must ask for page 2.
        assertTrue(backend.requests("/suggess/getReplyInfo.lm").get(1).contains("page=2"));
        assertEquals("3个回复", ((TextView) adapter.getHeaderLayout().findViewById(R.id.tv_reply_count)).getText().toString());
    }
}

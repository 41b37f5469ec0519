/*
 * Tests a circle post's detail screen with a signed-in user. The post's rows load from the detail
 * request, and then liking and commenting are each checked through the rows shown and the request
 * sent. Rows are fetched again through ListRows after every change, because the adapter rebinds
 * them.
 */
package com.app.jianguyu.jiangxidangjian.ui.circle;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.Clicks;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.ListRows;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A circle post with its likes and comments; liking it and commenting on it.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleDetailActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        FreshApp.reset();
        SignedInUser.signIn();
    }

    @Test
    public void showsLikesAndCommentsOnAPost() {
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/circleDetail").withLong("circleId", 1021L).navigation(host);
        // The screen the router started is taken from the host and cast to the detail screen.
        CircleDetailActivity detail = (CircleDetailActivity) NextScreen.open(host).get();
        final RecyclerView list = detail.findViewById(R.id.recyclerView);
        // the post, its likes and its one comment
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // The circle id passed to the router is sent with the detail request.
        assertTrue(backend.requests("/communityCircle/detail.qa").get(0).contains("circleId=1021"));
        View post = ListRows.row(list, 0);
        assertEquals("李红", ((TextView) post.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) ListRows.row(list, 2).findViewById(R.id.tv_comment)).getText().toString().contains("向你学习！"));

        // The like count then goes to 2, which the next wait checks; the row is read again on each
        // poll because the list redraws it.
        Clicks.tap(post.findViewById(R.id.tv_star));
        MainLooper.idleUntil(() -> "2".equals(((TextView) ListRows.row(list, 0).findViewById(R.id.tv_star)).getText().toString()));
        assertTrue(backend.requests("/communityCircle/thumbs.qa").get(0).contains("circleId=1021"));

        // Tapping comment on the post shows the bottom input bar that the send button below
        // belongs to.
        Clicks.tap(ListRows.row(list, 0).findViewById(R.id.tv_comment));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rll_bottom).getVisibility());
        ((EditText) detail.findViewById(R.id.et_comment)).setText("说得真好");
        Clicks.tap(detail.findViewById(R.id.rtv_send));
        // The new comment adds one row, taking the count from 3 to 4.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        String sent = backend.requests("/communityCircle/comment.qa").get(0);
        // The request text is passed as the assertion message, so a failure prints what was
        // actually sent.
        assertTrue(sent, sent.contains("circleId=1021") && sent.contains("type=0") && sent.contains("content=说得真好"));
    }
}

/*
 * Drives the service detail screen, opened by its route with id 71, against the TestBackend rule's
 * replies, with the app reset and a user signed in before each test. The first test reads the list
 * the detail and comment replies fill, then taps the like count and sends a comment from the
 * keyboard, checking the request body each action sends. The second has the backend return an
 * empty service, and checks that no comment list is asked for and that the screen stays open with
 * an empty list. Every check on the screen waits on the main looper, since replies come back after
 * the calls that ask for them.
 */
package com.app.jianguyu.jiangxidangjian.ui.hearttoheart;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.Clicks;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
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
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * One service with its comments; liking it and commenting on it.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartToHeartDetailActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Runs before each test in this order: the app state is reset first, then a user is signed in,
     * so the sign-in is the state each test starts from.
     */
    @Before
    public void signIn() {
        FreshApp.reset();
        SignedInUser.signIn();
    }

    @Test
    public void showsLikesAndCommentsOnAService() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The route's long extra "id" names the service the screen loads; 71 is the id the
        // backend's replies and the request checks below use.
        ARouter.getInstance().build("/base/heartToHeartDetail").withLong("id", 71L).navigation(host);
        // The screen is built from the start the host recorded, so its intent carries the id 71.
        final HeartToHeartDetailActivity detail = (HeartToHeartDetailActivity) NextScreen.open(host).get();
        final RecyclerView list = detail.findViewById(R.id.recyclerView);
        // the service, the comment count and two comments
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        // RecyclerView only creates view holders for laid-out positions, so without this measure
        // and layout findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        // A height of 4000 leaves room for all four rows, so positions 0 and 1 both get holders.
        list.layout(0, 0, 1080, 4000);
        assertEquals("助老服务:为社区老人义务理发",
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        // Row 1 is the comment-count header, whose whole item view is the TextView; it reads the
        // count of the two comments.
        assertEquals("评论(2)", ((TextView) list.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        final TextView likes = detail.findViewById(R.id.tv_support_num);
        assertEquals("5", likes.getText().toString());

        // A like raises the shown count by one, from 5 to 6, and the add request names the service
        // through relationId=71.
        Clicks.tap(likes);
        MainLooper.idleUntil(() -> "6".equals(likes.getText().toString()));
        assertTrue(backend.requests("/heartToHeartSupporterApp/add.life").get(0).contains("relationId=71"));

        EditText comment = detail.findViewById(R.id.et_comment);
        comment.setText("为你们点赞！");
        // Fires the keyboard's send action on the field; there is no send button to tap here.
        comment.onEditorAction(EditorInfo.IME_ACTION_SEND);
        MainLooper.idleUntil(() -> !backend.requests("/heartToHeartCommentApp/add.life").isEmpty());
        String sent = backend.requests("/heartToHeartCommentApp/add.life").get(0);
        assertTrue(sent, sent.contains("relationId=71") && sent.contains("content=为你们点赞！"));
        // The field is emptied once the comment has been sent, which marks the send as handled.
        MainLooper.idleUntil(() -> comment.getText().length() == 0);
    }

    @Test
    public void asksForNoCommentsWhenTheServiceIsMissing() {
        // A successful status with an empty result stands for a service that does not exist.
        backend.reply("heartToHeartApp/getHeartToHeartById.life", "{\"STATUS\": true, \"INFO\": 0, \"result\": {}}");
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/heartToHeartDetail").withLong("id", 71L).navigation(host);
        final HeartToHeartDetailActivity detail = (HeartToHeartDetailActivity) NextScreen.open(host).get();
        // Waits until the detail request was made and the latest dialog is no longer showing.
        MainLooper.idleUntil(() -> !backend.requests("/heartToHeartApp/getHeartToHeartById.life").isEmpty()
                && !ShadowDialog.getLatestDialog().isShowing());
        // One more idle with a condition already true lets main-thread work queued after the reply
        // run, so the absence check below is not made too early.
        MainLooper.idleUntil(() -> true);
        assertTrue("comments asked for a missing service", backend.requests("/heartToHeartCommentApp/list.life").isEmpty());
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // A missing service leaves the screen open rather than closing it.
        assertFalse(detail.isFinishing());
    }
}

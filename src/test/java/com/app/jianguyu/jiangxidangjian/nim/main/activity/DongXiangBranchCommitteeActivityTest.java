/*
 * Opens DongXiangBranchCommitteeActivity twice. The first time, nothing is cached after
 * FreshApp.reset, so the list fills from the getUnitUserList reply and a row click opens the chat.
 * A one-member JSON list is then written to the myContacts preference and the request log is
 * cleared. The second screen must fill from that cache without sending any request.
 */
package com.app.jianguyu.jiangxidangjian.nim.main.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.ListRows;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.ui.chat.CustomP2PMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The branch committee's members come from the cache under "myContacts", or, when nothing is
 * cached, from the server with the user's phone and token; a member opens the chat with them.
 */
@RunWith(RobolectricTestRunner.class)
public class DongXiangBranchCommitteeActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void showsCachedOrFetchedMembers() {
        FreshApp.reset();
        SignedInUser.signIn();
        DongXiangBranchCommitteeActivity screen = Robolectric.setupActivity(DongXiangBranchCommitteeActivity.class);
        final RecyclerView list = screen.findViewById(R.id.recyclerView_sheng);
        // The list fills asynchronously, so the looper is pumped until the two members the fetch
        // is expected to give are shown.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // The logged request line includes its parameters, so the signed-in user's phone must
        // appear in it.
        assertTrue(backend.requests("/mobile/v1/getUnitUserList.lm").get(0).contains("userPhonenumber=" + SignedInUser.PHONE));
        assertEquals("组织委员", ((TextView) ListRows.row(list, 0).findViewById(R.id.tv_role)).getText().toString());
        ListRows.row(list, 0).performClick();
        // Screens.follow returns the activity that the click started; its account extra is the
        // tapped member's user id.
        CustomP2PMessageActivity chat = Screens.follow(screen);
        assertEquals("10002", chat.getIntent().getStringExtra("account"));

        // Writing myContacts after the first screen makes the second screen take the cached path.
        // The JSON uses the user_id, user_name and role_name keys.
        RuntimeEnvironment.getApplication().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).edit()
                .putString("myContacts", "[{\"user_id\":\"10009\",\"user_name\":\"周九\",\"role_name\":\"书记\"}]").commit();
        // Clearing the log lets the final assertion show that the second screen sent no request.
        backend.clearLog();
        final RecyclerView cached = Robolectric.setupActivity(DongXiangBranchCommitteeActivity.class)
                .findViewById(R.id.recyclerView_sheng);
        MainLooper.idleUntil(() -> cached.getAdapter().getItemCount() == 1);
        assertEquals("周九", ((TextView) ListRows.row(cached, 0).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(backend.requests("/mobile/v1/getUnitUserList.lm").isEmpty());
    }
}

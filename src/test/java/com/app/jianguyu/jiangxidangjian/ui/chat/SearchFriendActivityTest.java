/*
 * Tests the path from the new-friends screen to a phone-number search and on to the profile of the
 * user found. The user is signed in to the app and logged in to IM as 10001. Each screen is taken
 * from the previous one with Screens.follow. The test checks both the lookup request and the user
 * id that the profile screen receives.
 */
package com.app.jianguyu.jiangxidangjian.ui.chat;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Finding a user by phone number opens that user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFriendActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private Activity host;

    @Before
    public void signIn() {
        FreshApp.reset();
        SignedInUser.signIn();
        NIMClient.getService(AuthService.class).login(new LoginInfo("10001", "tok-1"));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aHitOpensTheProfile() {
        // The search screen is reached the way a user reaches it, through the header row of the
        // new-friends list.
        ARouter.getInstance().build("/base/systemMessage").navigation(host);
        SystemMessageActivity newFriends = Screens.follow(host);
        RecyclerView list = newFriends.findViewById(R.id.recyclerView);
        // Layout is needed so that the header at adapter position 0 has a view holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // the list header holds the "search by phone number" row
        ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0).performClick();
        final SearchFriendActivity search = Screens.follow(newFriends);

        ((EditText) search.findViewById(R.id.et_search)).setText("13800000002");
        // Tapping the row below the field runs the lookup for the typed number; the match then
        // opens the profile screen.
        search.findViewById(R.id.ll_search_show).performClick();
        PersonalCenterActivity profile = Screens.follow(search);
        // The typed number is sent as the mobileNumber parameter of the first lookup request.
        assertTrue(backend.requests("/communityContractUser/getFriendByMobile.qa").get(0).contains("mobileNumber=13800000002"));
        // The profile screen receives the matched account, 10002, as its userId extra.
        assertEquals("10002", profile.getIntent().getStringExtra("userId"));
    }
}

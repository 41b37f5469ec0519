/*
 * Robolectric opens the organiser's manual sign-in screen for activity "101". The test waits for
 * three unsigned members and checks the count in the title. One tap on the choice icon and the
 * commit button must finish the screen and send all three user ids.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.Clicks;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;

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
 * The organiser ticks the members who have not signed in and signs them in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInManagerActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        FreshApp.reset();
        SignedInUser.signIn();
    }

    @Test
    public void signsInTheTickedMembers() {
        // as the participants screen opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInManagerActivity.class).putExtra("activityId", "101");
        final SignInManagerActivity screen = Robolectric.buildActivity(SignInManagerActivity.class, intent).setup().get();
        final RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // Members load asynchronously, so the count and title are checked only once all three have
        // arrived.
        MainLooper.idleUntil(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals("未签到(3)", ((TextView) screen.findViewById(R.id.ll_signin_manager_title)).getText().toString());

        // A single tap on the choice icon ticks all three members, as the ids in the request below
        // show.
        Clicks.tap(screen.findViewById(R.id.tv_icon_choice));
        screen.findViewById(R.id.bt_signin_commit).performClick();
        MainLooper.idleUntil(screen::isFinishing);
        String request = backend.requests("/mobile/v1/manualuserSing.life").get(0);
        // The ticked ids are sent joined by commas, each followed by one, so three members give
        // "1003,1004,1005," with a trailing comma.
        assertTrue(request, request.contains("activityId=101") && request.contains("userId=1003,1004,1005,"));
    }
}

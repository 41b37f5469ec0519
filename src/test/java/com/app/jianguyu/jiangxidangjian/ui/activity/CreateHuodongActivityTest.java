/*
 * Drives the screen for creating an organisation-life activity: fills the description, answers the
 * time, place and member pickers, confirms and reads the request the backend rule recorded. The
 * pick helper answers each picker screen with a prepared result intent. A second test shows the
 * check that stops a send without a description, and a third reaches the same screen from an
 * activity's detail page through NewActivityDetailActivityTest.open and checks the edit request.
 * Every test starts signed in on a fresh app.
 */
package com.app.jianguyu.jiangxidangjian.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.party.UserListBean;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.ui.home.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating an organisation-life activity, or editing one from its detail page; the checks made
 * before sending.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateHuodongActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        FreshApp.reset();
        SignedInUser.signIn();
    }

    private CreateHuodongActivity openNew() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The tag id 16 and name 主题教育 given here come back as the shown tag name and as
        // activityTagIds=16 in the sent request.
        ARouter.getInstance().build("/base/createHuodong")
                .withString("huodongTags", "16").withString("huodongNames", "主题教育").navigation(host);
        return (CreateHuodongActivity) NextScreen.open(host).get();
    }

    /**
     * Clicks the view and answers the screen it opens with the given result.
     */
    private static void pick(final Activity screen, int viewId, Intent result) {
        screen.findViewById(viewId).performClick();
        // Waits with peek so the started intent stays queued; getNext on the following line then
        // takes it, so the next pick sees only the screen its own click opens.
        MainLooper.idleUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Delivers the result as if the picker screen had finished with RESULT_OK and the given
        // extras.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, result);
    }

    @Test
    public void sendsTheNewActivity() {
        CreateHuodongActivity screen = openNew();
        assertEquals("主题教育", ((TextView) screen.findViewById(R.id.tv_huodong_name)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_detail_desc)).setText("七月主题党日");
        pick(screen, R.id.ll_select_time, new Intent()
                .putExtra(CreateHuodongActivity.START_TIME, "2030-07-01 09:00")
                .putExtra(CreateHuodongActivity.END_TIME, "2030-07-01 11:00"));
        pick(screen, R.id.tv_select_place_and_sign, new Intent()
                .putExtra(CreateHuodongActivity.SIGN_OR_NOT, false)
                .putExtra(CreateHuodongActivity.HUODONG_PLACE, "党员活动室"));
        UserListBean member = new UserListBean();
        member.setUserId("10002");
        member.setUnitId("20001");
        ArrayList<UserListBean> members = new ArrayList<>();
        members.add(member);
        // The member list goes back under selected_mem_list; with userId 10002 and unitId 20001
        // the request below carries userIds=10002@@20001.
        pick(screen, R.id.ll_select_join, new Intent().putParcelableArrayListExtra("selected_mem_list", members));

        screen.findViewById(R.id.tv_confirm).performClick();
        // The send follows the click asynchronously, so the test idles until the request is
        // recorded before reading it.
        MainLooper.idleUntil(() -> !backend.requests("/mobile/v1/insertInfoActivity.life").isEmpty());
        String sent = backend.requests("/mobile/v1/insertInfoActivity.life").get(0);
        assertTrue(sent, sent.contains("activityIntr=七月主题党日"));
        assertTrue(sent, sent.contains("startTime=2030-07-01 09:00"));
        assertTrue(sent, sent.contains("activityAddress=党员活动室"));
        assertTrue(sent, sent.contains("activityTagIds=16"));
        assertTrue(sent, sent.contains("userIds=10002@@20001"));
        // After a successful send the screen finishes, and the last intent it started points to
        // MainActivity.
        MainLooper.idleUntil(() -> screen.isFinishing());
        assertEquals(MainActivity.class.getName(), NextScreen.intent(screen).getComponent().getClassName());
    }

    @Test
    public void refusesAnActivityWithoutDescription() {
        CreateHuodongActivity screen = openNew();
        // With an empty description the click is refused at once with a toast, so no idling is
        // needed and no insert request is made.
        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入活动描述", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("/mobile/v1/insertInfoActivity.life").isEmpty());
    }

    @Test
    public void editsTheActivityFromItsDetail() {
        NewActivityDetailActivity detail = NewActivityDetailActivityTest.open(101);
        detail.findViewById(R.id.tv_compile).performClick();
        CreateHuodongActivity screen = (CreateHuodongActivity) NextScreen.open(detail).get();
        // The description shown comes from the detail of activity 101 opened above.
        assertEquals("六月主题党日：重温入党誓词", ((EditText) screen.findViewById(R.id.et_detail_desc)).getText().toString());

        screen.findViewById(R.id.tv_confirm).performClick();
        MainLooper.idleUntil(() -> !backend.requests("/mobile/v1/editInfoActivity.life").isEmpty());
        String sent = backend.requests("/mobile/v1/editInfoActivity.life").get(0);
        assertTrue(sent, sent.contains("activityId=101"));
        // The edit sends the activity's id and the members' ids joined with ##, unlike the
        // userId@@unitId pairs of a new activity.
        assertTrue(sent, sent.contains("userIds=10001##10002"));
    }
}

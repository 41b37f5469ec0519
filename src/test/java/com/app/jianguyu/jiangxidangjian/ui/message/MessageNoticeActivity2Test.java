/*
 * Covers both tabs of MessageNoticeActivity2. The first test seeds two push notices into the
 * per-user notice preferences and checks that the later one is shown first. It taps that notice
 * with raw touch events, then checks that its messageID arrives as activityId and that the stored
 * entry gains hasread true. The second test moves the pager to tab 1, waits for two community
 * messages and checks that a comment row opens its circle id.
 */
package com.app.jianguyu.jiangxidangjian.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The push-notice inbox and the community messages, the two tabs of 消息通知.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNoticeActivity2Test {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void opensAnActivityNoticeAndMarksItRead() {
        FreshApp.reset();
        SignedInUser.signIn();
        // stored oldest first, as the push receiver appends them
        prefs().edit().putString("notice", "["
                + "{\"messageContent\":\"请按时提交思想汇报\",\"messageID\":0,\"messageId1\":66,\"receiveUnitId\":\"20001\",\"messgaeTime\":1590888600000,\"messageType\":\"任务\",\"notifactionId\":6},"
                + "{\"messageContent\":\"六月主题党日活动开始报名\",\"messageID\":31,\"messgaeTime\":1590975000000,\"messageType\":\"活动\",\"notifactionId\":7}]").commit();

        // The list reverses the stored order, so the second stored notice, the later one, is row
        // 0.
        MessageNoticeActivity2 screen = Robolectric.setupActivity(MessageNoticeActivity2.class);
        RecyclerView list = screen.findViewById(R.id.rcy_push_message);
        // This list is checked right after setup with no looper wait, because its notices were
        // written to preferences beforehand.
        UnitTesting.layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("活动", text(list.getChildAt(0), R.id.notice_message_type));
        assertEquals("六月主题党日活动开始报名", text(list.getChildAt(0), R.id.notice_message_content));

        // The row is tapped by dispatching touch events to the list instead of calling
        // performClick on the row.
        tap(list, list.getChildAt(0));
        Intent next = NextScreen.intent(screen);
        assertEquals(31, next.getIntExtra("activityId", 0));
        // The tapped entry is saved back with hasread:true after its other fields. This match
        // depends on that field order.
        assertTrue(prefs().getString("notice", "").contains("\"messageID\":31,\"messgaeTime\":1590975000000,\"messageType\":\"活动\",\"notifactionId\":7,\"hasread\":true"));
    }

    @Test
    public void listsCommunityMessagesInTheSecondTab() {
        FreshApp.reset();
        SignedInUser.signIn();
        MessageNoticeActivity2 screen = Robolectric.setupActivity(MessageNoticeActivity2.class);
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        UnitTesting.layout(list);
        assertEquals("李四", text(list.getChildAt(0), R.id.tv_user_name));
        assertEquals("说得好！", text(list.getChildAt(1), R.id.tv_content));

        list.getChildAt(1).performClick();
        Intent next = NextScreen.intent(screen);
        // circleId is read as a long extra, so an int extra of 88 would read as the default 0.
        assertEquals(88L, next.getLongExtra("circleId", 0));
    }

    /**
     * Notices are kept per user, in a preferences file named after the signed-in user's phone.
     */
    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jxdangjian_notice_" + SignedInUser.PHONE, Context.MODE_PRIVATE);
    }

    /**
     * Sends a down event and an up event 50 ms apart at x=100 and the row's vertical centre, in
     * the list's coordinates. For example, a row with top 0 and height 120 is tapped at y=60.
     */
    private static void tap(View list, View row) {
        long now = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, y, 0));
    }
}

/*
 * Sends the push service's broadcast actions to the app and checks how the manifest-declared
 * receiver reacts. Registration, connection and custom-message broadcasts store nothing and start
 * nothing. A received notification adds an unread NoticeMessage and raises the launcher badge, and
 * an opened one marks it read, clears the badge and starts the matching screen. push builds each
 * broadcast and idles the main looper so the receiver runs before the asserts. badge reads the
 * last broadcast sent, and opened skips MainActivity starts to reach the screen above.
 */
package com.app.jianguyu.jiangxidangjian.service;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeMessage;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.ui.home.MainActivity;
import com.app.jianguyu.jiangxidangjian.ui.notice.NoticeDetailActivity;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push service's broadcasts reach the receiver the manifest declares; a notice is kept
 * for the signed-in user and counted on the badge until opened; then where an opened notice leads
 * for each type.
 */
@RunWith(RobolectricTestRunner.class)
public class MyJPushReceiverTest {

    private Application app;

    @Before
    public void signIn() {
        // Each test starts from a reset app with a signed-in user, so the notice list begins
        // empty.
        FreshApp.reset();
        SignedInUser.signIn();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void noticeIsKeptThenOpened() {
        // Registered before any push so the badge broadcasts resolve to a launcher receiver.
        launcherTakesBadges();

        push("cn.jpush.android.intent.REGISTRATION", null);
        push("cn.jpush.android.intent.CONNECTION", null);
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", null);
        // None of the three non-notification actions stores a notice or starts a screen.
        assertTrue(StringUtils2.getNoticeList(app).isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());

        String inform = "{\"type\": \"inform\", \"noticeId\": \"476082393624100864\"}";
        // The notice text comes from the ALERT extra set in push, and the type "inform" yields the
        // type label checked below.
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", inform);
        List<NoticeMessage> notices = StringUtils2.getNoticeList(app);
        assertEquals("通知公告", notices.get(0).getMessageType());
        assertEquals("关于开展主题党日活动的通知", notices.get(0).getMessageContent());
        assertFalse(notices.get(0).isHasread());
        // One unread notice gives a badge count of 1.
        assertEquals(1, badge());

        // Opening the same payload marks the notice read and sets the badge back to 0.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", inform);
        assertTrue(StringUtils2.getNoticeList(app).get(0).isHasread());
        Intent shown = opened();
        assertEquals(NoticeDetailActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("476082393624100864", shown.getStringExtra("noticeId"));
        assertEquals(0, badge());
    }

    @Test
    public void openedNoticeLeadsToItsScreen() {
        // Each row holds a payload, a class name under com.app.jianguyu.jiangxidangjian, an extra
        // key and a substring expected in that extra's value. A null key, as for replacement,
        // skips the extra check.
        String[][] routes = {
                {"{\"type\": \"activity\", \"id\": \"101\"}", "ui.activity.NewActivityDetailActivity", "activityId", "101"},
                {"{\"type\": \"task\", \"id\": \"301\", \"receiveUnitId\": \"20001\"}", "ui.task.ToDoDetailActivity", "taskID", "301"},
                {"{\"type\": \"vote\", \"id\": \"55\"}", "ui.party.SimpleWebActivity", "url", "h5/vote?activityId=55&requestUserId=10001"},
                {"{\"type\": \"examine\", \"examineUnitScoreId\": \"9\"}", "ui.message.MessageNoticeActivity2", "initType", "app_push"},
                {"{\"type\": \"jyxiance\", \"id\": \"12\"}", "ui.suggest.SuggestListActivity", "position", "1"},
                {"{\"type\": \"replacement\", \"id\": \"3\"}", "ui.party.ReplacementActivity", null, null},
                {"{\"type\": \"partyDue\"}", "ui.pay.PaymentActivity", "initType", "app_push"},
                {"{\"type\": \"examTask\", \"scoreId\": \"77\"}", "views.webview.ExamActivity", "url", "exam/info?taskId=77&userId=10001"},
                {"{\"type\": \"studyTask\", \"contentId\": \"88\", \"title\": \"学习党章\"}", "ui.learn.LearningEducationWebViewActivity", "contentId", "88"},
        };
        // All rows run in one test, so each opened() call must take its own start off the queue,
        // or the next row would read it.
        for (String[] route : routes) {
            push("cn.jpush.android.intent.NOTIFICATION_OPENED", route[0]);
            Intent shown = opened();
            assertEquals(route[0], "com.app.jianguyu.jiangxidangjian." + route[1], shown.getComponent().getClassName());
            if (route[2] != null) {
                // The value is turned into a string and matched only as a substring. For example,
                // the vote url passes as long as it contains the expected path and parameters.
                Object value = shown.getExtras().get(route[2]);
                assertTrue(route[0] + " " + value, String.valueOf(value).contains(route[3]));
            }
        }
    }

    /** A party-dues reminder is kept unread on the badge until the user opens it. */
    @Test
    public void partyDueReminderIsKeptThenOpened() {
        launcherTakesBadges();
        String partyDue = "{\"type\": \"partyDue\"}";
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", partyDue);
        List<NoticeMessage> notices = StringUtils2.getNoticeList(app);
        assertEquals(1, notices.size());
        assertEquals("党费缴纳", notices.get(0).getMessageType());
        assertFalse(notices.get(0).isHasread());
        assertEquals(1, badge());

        // Opening the reminder marks the one stored notice read and sets the badge to 0.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", partyDue);
        assertTrue("the opened reminder is read", StringUtils2.getNoticeList(app).get(0).isHasread());
        assertEquals(0, badge());
    }

    /** The phone's launcher takes badge counts. */
    private void launcherTakesBadges() {
        // A ResolveInfo for the launcher3 BadgeReceiver answers the BADGE_COUNT_UPDATE intent on
        // the shadow package manager.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.android.launcher3";
        launcher.activityInfo.name = "com.android.launcher3.BadgeReceiver";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);
    }

    /** As the push service sends it: its action, to this app, with the notice's fields. */
    private void push(String action, String extra) {
        // The category set to the package name addresses the broadcast to this app. The
        // registration id, connection flag and empty message go on every broadcast, whatever its
        // action.
        Intent intent = new Intent(action).addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a8e4b5b0a1")
                .putExtra("cn.jpush.android.CONNECTION_CHANGE", true)
                .putExtra("cn.jpush.android.MESSAGE", "");
        // Only notification payloads get the ALERT text, notification id 185 and the EXTRA JSON.
        if (extra != null) {
            intent.putExtra("cn.jpush.android.ALERT", "关于开展主题党日活动的通知")
                    .putExtra("cn.jpush.android.NOTIFICATION_ID", 185)
                    .putExtra("cn.jpush.android.EXTRA", extra);
        }
        app.sendBroadcast(intent);
        // Idling runs the receiver's onReceive before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app's most recent broadcast must be the badge update. The count is -1 when the extra is
     * absent.
     */
    private int badge() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", last.getAction());
        return last.getIntExtra("badge_count", -1);
    }

    /** The screen the opened notice started, above the main screen (some go through ARouter). */
    private Intent opened() {
        // peek leaves the intent queued. A MainActivity start is taken off and the loop goes on,
        // and any other start ends the wait and is then taken off by the getNextStartedActivity
        // below.
        MainLooper.idleUntil(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(app).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        return shadowOf(app).getNextStartedActivity();
    }
}

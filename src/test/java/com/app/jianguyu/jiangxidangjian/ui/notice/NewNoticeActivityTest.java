/*
 * Drives the new-notice form, opened through its route, with the session written straight into
 * shared preferences. Sub-screens the form starts for a result are built by open from the intent
 * the form asked with. Each is acted on, and its result code and intent are handed back to the
 * form with receiveResult. Every publish test sets the time window first, and FreshApp.reset runs
 * before each click, since the @After comment notes the click gate stays shut otherwise. The tests
 * check the recorded insert body for the chosen audience, reminder and unit, an attachment upload,
 * and the refusal of a notice with no audience.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.app.jianguyu.jiangxidangjian.ui.other.UploadFilesActivity;
import com.app.jianguyu.jiangxidangjian.views.custom.PickTimeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a notice: its time window and audience as sent, its SMS reminder and issuing
 * unit; attachments uploaded through /base/uploadFiles; and the check that refuses a notice with
 * no audience.
 */
@RunWith(RobolectricTestRunner.class)
public class NewNoticeActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private NewNoticeActivity screen;

    @Before
    public void openTheForm() {
        FreshApp.reset();
        // One stored user whose unit is 20001; the cached UserSession is cleared after the write.
        RuntimeEnvironment.getApplication().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).edit()
                .clear().putString("userId", "10001").putString("userphone", "13800000001").putString("token", "tok-10001")
                .putString("UnitId", "20001").putString("unitName", "第一党支部").putInt("postType", 1).commit();
        UserSession.getInstance().clear();
        // as the to-do screen's "new notice" opens it
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/newNotice").navigation(host);
        screen = Screens.follow(host);
        // The form requests the units the user leads, and that request is awaited before the name
        // and detail fields are filled.
        MainLooper.idleUntil(() -> !backend.requests("/mobile/v1/getUnitAndPostOnlyLeader.lm").isEmpty());
        MainLooper.idleUntil(() -> true);
        ((EditText) screen.findViewById(R.id.et_notice_name)).setText("关于开展主题党日活动的通知");
        ((EditText) screen.findViewById(R.id.et_notice_detail_desc)).setText("请各位党员按时参加。");
    }

    /**
     * clear() zeroes every field first, so seconds and milliseconds are zero and the result
     * depends only on day, hour and the default time zone; at(10, 18) is shown as 12-10 18:00.
     */
    private static long at(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, Calendar.DECEMBER, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    /** Opens the sub-screen the form asked for, lets the test act on it, and hands its answer back. */
    private <T extends Activity> T open(int rowId, Class<T> type) {
        FreshApp.reset();
        screen.findViewById(rowId).performClick();
        // The intent the form asked with is checked for the expected class and then used to build
        // that activity, so any extras the form passed reach it.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(type.getName(), asked.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, asked.intent).setup().get();
    }

    /**
     * Opens the time dialog from the given row, sets the picker to the given millis and confirms
     * it.
     */
    private void pickTime(NoticeTimeActivity time, int rowId, long millis) {
        FreshApp.reset();
        time.findViewById(rowId).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((PickTimeView) dialog.findViewById(R.id.pick_time_view)).setTimeMillis(millis);
        dialog.findViewById(R.id.tv_dialog_enter).performClick();
    }

    private void setTimeWindow() {
        NoticeTimeActivity time = open(R.id.ll_notice_select_time, NoticeTimeActivity.class);
        pickTime(time, R.id.rl_start_layout, at(8, 9));
        pickTime(time, R.id.rl_stop_layout, at(10, 18));
        assertEquals("2026-12-10 18:00", ((TextView) time.findViewById(R.id.tv_stop_time)).getText().toString());
        FreshApp.reset();
        // Confirming the time screen sets its result; receiveResult passes that code and intent
        // back to the form, which shows start and stop as month-day hour:minute joined by a double
        // dash.
        time.findViewById(R.id.img_bar_right).performClick();
        shadowOf(screen).receiveResult(time.getIntent(), shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
        assertEquals("12-08 09:00 -- 12-10 18:00", ((TextView) screen.findViewById(R.id.tv_notice_select_time)).getText().toString());
    }

    /** A test that ends on a click leaves ButterKnife's click gate shut for the next test. */
    @After
    public void openTheClickGate() {
        FreshApp.reset();
    }

    @Test
    public void publishesWithItsTimeWindowAudienceAndReminder() {
        setTimeWindow();

        // audience: this unit only
        NoticeSettingActivity range = open(R.id.ll_notice_select_executor, NoticeSettingActivity.class);
        // The audience switches are used only after the screen's member check request has been
        // made.
        MainLooper.idleUntil(() -> !backend.requests("/task/moble/notice/checkDzbMem.wt").isEmpty());
        MainLooper.idleUntil(() -> true);
        FreshApp.reset();
        range.findViewById(R.id.switch_app_inner).performClick();
        FreshApp.reset();
        range.findViewById(R.id.img_bar_right).performClick();
        shadowOf(screen).receiveResult(range.getIntent(), shadowOf(range).getResultCode(), shadowOf(range).getResultIntent());

        // reminder by SMS
        NoticeSettingActivity more = open(R.id.ll_notice_more_setting, NoticeSettingActivity.class);
        FreshApp.reset();
        more.findViewById(R.id.switch_sms_notice).performClick();
        FreshApp.reset();
        more.findViewById(R.id.img_bar_right).performClick();
        shadowOf(screen).receiveResult(more.getIntent(), shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());

        // issued by the second unit the user leads
        FreshApp.reset();
        screen.findViewById(R.id.tv_notice_belong_org).performClick();
        // The issuing unit comes from a popup list; the application shadow keeps the latest popup
        // shown, and the list is laid out so its rows exist as children.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView units = popup.getContentView().findViewById(R.id.recyclerView);
        UnitTesting.layout(units);
        units.getChildAt(1).performClick();
        assertEquals("第二党支部", ((TextView) screen.findViewById(R.id.tv_notice_belong_org)).getText().toString());

        FreshApp.reset();
        screen.findViewById(R.id.tv_bar_right).performClick();
        // Publishing finishes the form, so the toast and the insert body are read once it is
        // finishing.
        MainLooper.idleUntil(() -> screen.isFinishing());
        assertEquals("新增通知成功", ShadowToast.getTextOfLatestToast());
        String sent = backend.requests("/task/moble/notice/insertNewNotice.wt").get(0);
        assertTrue(sent, sent.contains("\"unitId\":\"20002\"") && sent.contains("\"title\":\"关于开展主题党日活动的通知\""));
        assertTrue(sent, sent.contains("\"gmtPublish\":\"2026-12-08 09:00\"") && sent.contains("\"gmtEnd\":\"2026-12-10 18:00\""));
        // The this-unit audience is sent as the number 2 and the SMS reminder as the string 1, and
        // the second unit's id replaces the stored 20001.
        assertTrue(sent, sent.contains("\"isRange\":2") && sent.contains("\"isMessageRemind\":\"1\""));
    }

    /** The other audiences as sent: the whole organisation is range 1, the units below range 3. */
    @Test
    public void sendsTheAudienceChosen() {
        // Two publishes in one test: the first run's started activities are dropped and
        // openTheForm builds a second form, so open reads only the new form's intents, and request
        // index 1 is the second insert.
        assertTrue(publishTo(R.id.switch_app_join, 0).contains("\"isRange\":1"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        openTheForm();
        // On the audience screen the switch_sms_notice view selects range 3.
        assertTrue(publishTo(R.id.switch_sms_notice, 1).contains("\"isRange\":3"));
    }

    /**
     * Sets the time window, picks one audience switch, publishes, and returns the insert body at
     * the given index of the log.
     */
    private String publishTo(int audience, int request) {
        setTimeWindow();
        NoticeSettingActivity range = open(R.id.ll_notice_select_executor, NoticeSettingActivity.class);
        FreshApp.reset();
        range.findViewById(audience).performClick();
        FreshApp.reset();
        range.findViewById(R.id.img_bar_right).performClick();
        shadowOf(screen).receiveResult(range.getIntent(), shadowOf(range).getResultCode(), shadowOf(range).getResultIntent());
        FreshApp.reset();
        screen.findViewById(R.id.tv_bar_right).performClick();
        MainLooper.idleUntil(() -> screen.isFinishing());
        return backend.requests("/task/moble/notice/insertNewNotice.wt").get(request);
    }

    @Test
    public void attachesAnUploadedFile() throws Exception {
        // A small UTF-8 text file in the app's files directory is the file picked below.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "活动安排.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("15:00 集合，15:10 学习党章".getBytes(StandardCharsets.UTF_8));
        }
        FreshApp.reset();
        screen.findViewById(R.id.ll_notice_select_fj).performClick();
        final UploadFilesActivity upload = FreshApp.started(UploadFilesActivity.class);
        upload.findViewById(R.id.bt_add_file).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picker result comes back as a file uri, after which the upload runs; up to 30000 ms
        // is allowed for the list to show one file.
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        final RecyclerView files = upload.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(() -> files.getAdapter().getItemCount() == 1, 30000);
        List<String> puts = backend.requests();
        // The whole request log is searched for a PUT whose path starts with the stored userphone
        // and contains @ followed by the file name.
        assertTrue(puts.toString(), puts.stream().anyMatch(l -> l.startsWith("PUT\t/13800000001/") && l.contains("@活动安排.txt")));

        FreshApp.reset();
        upload.findViewById(R.id.tv_bar_right).performClick();
        // Confirming the upload screen returns to the form, whose selected count becomes 1.
        MainLooper.idleUntil(() -> "1".equals(((TextView) screen.findViewById(R.id.tv_notice_selected_num)).getText().toString()));
    }

    @Test
    public void refusesANoticeWithNoAudience() {
        setTimeWindow();
        FreshApp.reset();
        // With no audience chosen, publish shows the range prompt as a toast and sends no insert
        // request.
        screen.findViewById(R.id.tv_bar_right).performClick();
        assertEquals("请选择通知范围", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("/task/moble/notice/insertNewNotice.wt").isEmpty());
    }
}

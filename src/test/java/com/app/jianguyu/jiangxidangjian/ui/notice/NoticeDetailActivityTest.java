/*
 * Opens a notice detail through its route with a notice id and a session stored in preferences,
 * then walks the screen's list: the notice text, its first attachment, a link to all attachments
 * and the issuing unit. Tapping the attachment row downloads the file into a 党建 folder under
 * external storage and posts a completion notification, which the test polls for. The later taps
 * check the intents the screen starts for the attachment list and for publishing the notice again.
 */
package com.app.jianguyu.jiangxidangjian.ui.notice;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.notice.NoticeDetailInfo;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A notice with its text and attachments; the first file downloads from OSS, the others
 * are listed on the attachments screen, and the notice can be published again.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeDetailActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /** A test that ends on a click leaves ButterKnife's click gate shut for the next test. */
    @After
    public void openTheClickGate() {
        FreshApp.reset();
    }

    @Test
    public void readsTheNoticeAndDownloadsItsFile() {
        FreshApp.reset();
        RuntimeEnvironment.getApplication().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE).edit()
                .clear().putString("userId", "10001").putString("userphone", "13800000001").putString("token", "tok-10001")
                .putString("UnitId", "20001").putString("deskName", "党建").putInt("postType", 1).commit();
        UserSession.getInstance().clear();
        // as a row of the notice list opens it
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/noticeDetail").withString("noticeId", "476082393624100864").navigation(host);
        final NoticeDetailActivity screen = Screens.follow(host);
        final RecyclerView list = screen.findViewById(R.id.notice_recyclerView);
        // Four items: the title, the first file, the all-attachments link and the unit; the detail
        // request must carry the noticeId given to the route.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(backend.requests("/task/moble/notice/selectByPrimaryKey.wt").get(0).contains("noticeId=476082393624100864"));
        UnitTesting.layout(list);
        assertEquals("关于开展主题党日活动的通知", text(list.getChildAt(0), R.id.tv_notice_title));
        assertEquals("主题党日活动安排.txt", text(list.getChildAt(1), R.id.tv_file_name));
        // The link text carries the attachment count 2, matching the two files passed on below.
        assertEquals("查看所有附件 (2)", text(list.getChildAt(2), R.id.tv_text));
        assertEquals("第一党支部", text(list.getChildAt(3), R.id.tv_notice_unit));

        FreshApp.reset();
        list.getChildAt(1).performClick();
        final File file = new File(Environment.getExternalStorageDirectory() + "/党建/", "主题党日活动安排.txt");
        // the download ends with its notification, handed to the screen after the file is written
        final ShadowNotificationManager notes = shadowOf(screen.getmNotifyManager());
        // Polls up to 30000 ms for a notification titled with the file name followed by the done
        // text; getmNotifyManager gives the shadow the screen's own notification manager.
        MainLooper.idleUntil(() -> notes.getAllNotifications().stream().anyMatch(n -> "主题党日活动安排.txt下载完成"
                .equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))), 30000);
        // The written file must be 85 bytes long.
        assertEquals(85, file.length());

        FreshApp.reset();
        list.getChildAt(2).performClick();
        Intent more = shadowOf(screen).getNextStartedActivity();
        // The attachment list activity is matched by its class name string, and it receives tag 2
        // and a fileList of two files.
        assertEquals("com.app.jianguyu.jiangxidangjian.ui.party.AttachmentDownloadListActivity", more.getComponent().getClassName());
        assertEquals(2, more.getIntExtra("tag", 0));
        assertEquals(2, more.getParcelableArrayListExtra("fileList").size());

        FreshApp.reset();
        screen.findViewById(R.id.bt_notice).performClick();
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewNoticeActivity.class.getName(), again.getComponent().getClassName());
        // Publishing again opens the new-notice form with the loaded notice parcelled as
        // noticeInfo under the same id.
        assertEquals("476082393624100864", again.<NoticeDetailInfo>getParcelableExtra("noticeInfo").getId());
    }
}

/*
 * Drives the attachment list with two kinds of intent. With tag 1 and a taskID, the screen loads a
 * task's feedback files from the backend as user-name rows and file rows. Tapping a file downloads
 * it into a folder named after the app on external storage, posts one notification and shows a
 * dialog whose positive button opens the file with ACTION_VIEW. With tag 2 and a parcelable file
 * list, the screen shows a title row above the files, and the test works through select mode. Rows
 * are read by child index, so the helpers lay the list out again before each read.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.work.WorkTaskDetailBean;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static com.app.jianguyu.jiangxidangjian.testing.Clicks.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The attachments of a task, downloaded and opened; then the rules of the list's select
 * mode: which rows a tap selects, select-all, and leaving the mode.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentDownloadListActivityTest {

    /**
     * A fresh backend for each test, serving the file list and file contents and logging every
     * request.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Runs before each test, signing in first and then resetting app state.
     */
    @Before
    public void signIn() {
        SignedInUser.signIn();
        FreshApp.reset();
    }

    /**
     * Builds the screen, waits for the expected number of rows, then lays the list out so that
     * child views exist for them.
     */
    private static AttachmentDownloadListActivity open(Intent intent, int rows) {
        AttachmentDownloadListActivity screen = Robolectric.buildActivity(AttachmentDownloadListActivity.class, intent).setup().get();
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == rows);
        layout(list);
        return screen;
    }

    private static void layout(RecyclerView list) {
        // With no item animator, a changed row is rebound in place instead of being animated
        // through a second view, so getChildAt returns the current row.
        list.setItemAnimator(null);
        UnitTesting.layout(list);
    }

    /**
     * Treats child index as adapter position. This holds only while every row is laid out from the
     * top with no scrolling, as with the short lists here.
     */
    private static View row(AttachmentDownloadListActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        layout(list);
        return list.getChildAt(position);
    }

    private static boolean selected(AttachmentDownloadListActivity screen, int position) {
        // A row counts as selected when its select mark is in the selected state.
        return row(screen, position).findViewById(R.id.iv_select).isSelected();
    }

    @Test
    public void downloadsAndOpensAFeedbackFile() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttachmentDownloadListActivity.class)
                .putExtra("taskID", "101").putExtra("tag", 1);
        // Five rows, read by the assertions as user names at 0 and 3 and file names at 1 and 4.
        AttachmentDownloadListActivity screen = open(intent, 5);
        assertEquals("附件", ((TextView) screen.findViewById(R.id.tv_bar_title)).getText().toString());
        assertTrue(backend.requests("/mobile/v2/task/getFeedbackFileList.wt").get(0).contains("id=101"));
        assertEquals("张三", text(row(screen, 0), R.id.tv_user_name));
        assertEquals("学习心得.txt", text(row(screen, 1), R.id.tv_file_name));
        assertEquals("李四", text(row(screen, 3), R.id.tv_user_name));
        assertEquals("会议记录.pdf", text(row(screen, 4), R.id.tv_file_name));

        row(screen, 1).performClick();
        // The download runs asynchronously, so the test waits up to 20 s for the support
        // AlertDialog that appears after it.
        MainLooper.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog, 20000);
        // Exactly one GET for the file, so a single tap leads to a single download.
        assertTrue(backend.requests("/task/feedback/xinde.txt").size() == 1);
        String appName = screen.getString(R.string.appName);
        // The saved path is the app name as a folder under the external storage root, followed by
        // the file's own name.
        File saved = new File(Environment.getExternalStorageDirectory(), appName + "/学习心得.txt");
        assertEquals("学习心得：认真学习党章党规。\n", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        // The download posts exactly one notification.
        assertEquals(1, shadowOf(screen.getNotificationManager()).size());

        // "打开" hands the file to a viewer
        tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button starts an ACTION_VIEW intent; for a .txt file the expected type is
        // text/plain.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
    }

    @Test
    public void selectModeSelectsFilesOnly() {
        // Two files with keys under files/. Any download would log a GET starting with /files/,
        // which the check further down rules out.
        ArrayList<WorkTaskDetailBean.FileInfoBean> files = new ArrayList<>();
        for (String name : new String[]{"通知.docx", "附表.xlsx"}) {
            WorkTaskDetailBean.FileInfoBean file = new WorkTaskDetailBean.FileInfoBean();
            file.setName(name);
            file.setKey("files/" + name);
            file.setFileSize("3.0");
            files.add(file);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttachmentDownloadListActivity.class)
                .putExtra("tag", 2).putParcelableArrayListExtra("fileList", files);
        // Three rows: a title row at position 0 and the two files at 1 and 2.
        AttachmentDownloadListActivity screen = open(intent, 3);
        // outside select mode no row shows a select mark
        assertEquals(View.GONE, row(screen, 1).findViewById(R.id.iv_select).getVisibility());
        // the screen hides the select button, and nothing shows it again: it is pressed as it is
        TextView select = screen.findViewById(R.id.img_bar_right);
        assertEquals(View.GONE, select.getVisibility());
        // Entering select mode changes the button's text to 取消, shows tv_choice, hides the back
        // button and shows a select mark on each file row.
        tap(select);
        assertEquals("取消", select.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_choice).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.img_back).getVisibility());
        assertEquals(View.VISIBLE, row(screen, 1).findViewById(R.id.iv_select).getVisibility());

        // a tap selects a file instead of downloading it; the title row takes no tap
        row(screen, 1).performClick();
        // Row 0 is the title row, so this click must change no selection.
        row(screen, 0).performClick();
        assertTrue(selected(screen, 1));
        assertFalse(selected(screen, 2));
        // Select-all stays unselected while only one of the two files is selected, and turns
        // selected by itself once the second file is selected.
        assertFalse(screen.findViewById(R.id.tv_choice).isSelected());
        row(screen, 2).performClick();
        assertTrue(screen.findViewById(R.id.tv_choice).isSelected());
        // No request for a file was logged, so taps in select mode never download.
        assertTrue(backend.requests().stream().noneMatch(l -> l.startsWith("GET\t/files/")));

        // select-all clears when everything is selected, and selects every file otherwise
        tap(screen.findViewById(R.id.tv_choice));
        // Everything was selected, so this tap clears both files.
        assertFalse(selected(screen, 1) || selected(screen, 2));
        tap(screen.findViewById(R.id.tv_choice));
        // With nothing selected, the next tap selects both files.
        assertTrue(selected(screen, 1) && selected(screen, 2));

        // leaving select mode drops the selection
        tap(select);
        // Leaving the mode changes the text back to 选择 and hides the select marks.
        assertEquals("选择", select.getText().toString());
        assertEquals(View.GONE, row(screen, 1).findViewById(R.id.iv_select).getVisibility());
        tap(select);
        // After entering the mode again both files are unselected, so the selection did not
        // survive leaving it.
        assertFalse(selected(screen, 1) || selected(screen, 2));
    }
}

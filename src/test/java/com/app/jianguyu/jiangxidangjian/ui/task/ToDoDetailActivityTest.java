/*
 * Covers the task detail screen in two tests. The first opens task T01 by its ARouter path and
 * waits for the detail list and the action button to fill in. It checks rows of the list, follows
 * the button into the complete-task screen, checks that screen's prefilled fields and checks the
 * feedback it posts. The second drives the screen's lifecycle through an ActivityController and
 * checks that both presenter fields hold the screen as context while it lives, and null once it is
 * destroyed.
 */
package com.app.jianguyu.jiangxidangjian.ui.task;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.ListRows;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Task detail with its feedback, and completing the task and reporting back.
 */
@RunWith(RobolectricTestRunner.class)
public class ToDoDetailActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void showsTheTaskAndCompletesIt() {
        FreshApp.reset();
        SignedInUser.signIn();
        Activity host = Robolectric.setupActivity(Activity.class);
        // Opens T01 with type 1, plus the user's unit id and name, the same task id and type that
        // the my-tasks row passes.
        ARouter.getInstance().build("/base/toDoDetail").withString("taskID", "T01").withString("userUnitId", "20001")
                .withString("userUnitName", "第一党支部").withInt("type", 1).navigation(host);
        ToDoDetailActivity screen = (ToDoDetailActivity) NextScreen.open(host).get();
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        final TextView button = screen.findViewById(R.id.bt_task);
        // title, sponsor, participants, divider, time, attachment, divider, content; feedback title
        // and one feedback
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 10 && button.getText().length() > 0);
        assertEquals("工作任务: 报送上半年党建工作总结", text(ListRows.row(list, 0), R.id.tv_text));
        assertEquals("总结模板.docx", ((TextView) ListRows.row(list, 5).findViewById(R.id.tv_file_name)).getText().toString());
        // Following the order above, row 8 is the feedback title with its count, and row 9 is the
        // single feedback.
        assertEquals("任务反馈 (1)", text(ListRows.row(list, 8), R.id.tv_text));
        assertEquals("已报送", ((TextView) ListRows.row(list, 9).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("去完成任务", button.getText().toString());

        button.performClick();
        // NextScreen.open builds the activity that the detail screen started from its button.
        CompleteWorkTaskActivity complete = (CompleteWorkTaskActivity) NextScreen.open(screen).get();
        assertEquals("报送上半年党建工作总结", ((TextView) complete.findViewById(R.id.et_task_name)).getText().toString());
        // The complete screen is prefilled from the loaded task: its title, and its start date
        // with no time.
        assertEquals("2030-06-10", ((TextView) complete.findViewById(R.id.tv_start_time)).getText().toString());
        ((EditText) complete.findViewById(R.id.et_task_content)).setText("已按时报送");
        complete.findViewById(R.id.btn_send_event).performClick();
        MainLooper.idleUntil(() -> !backend.requests("/mobile/v2/task/completeWorkTask.wt").isEmpty());
        String sent = backend.requests("/mobile/v2/task/completeWorkTask.wt").get(0);
        assertTrue(sent, sent.contains("\"feedback\":\"已按时报送\""));
        // The body is JSON; it carries the typed feedback and T01, the task id passed to the
        // detail screen.
        assertTrue(sent, sent.contains("\"id\":\"T01\""));
    }

    /**
     * PresenterProxy: the screen's @Presenter presenters are made and bound to it, and released
     * when it closes.
     */
    @Test
    public void presentersAreBoundToTheScreenAndReleasedWithIt() {
        FreshApp.reset();
        SignedInUser.signIn();
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/toDoDetail").withString("taskID", "T01").withInt("type", 1).navigation(host);
        // Kept as an ActivityController rather than the activity, so the test can drive pause,
        // stop and destroy itself.
        ActivityController<ToDoDetailActivity> screen = NextScreen.open(host);
        // assertSame checks identity: each presenter holds this very activity as its context.
        assertSame(screen.get(), screen.get().participantPresenter.getContext());
        assertSame(screen.get(), screen.get().attachmentDownloadPresenter.getContext());
        // The steps run in the order a closing screen goes through, ending in destroy.
        screen.pause().stop().destroy();
        // After destroy, each presenter's context reads null, so neither presenter still points at
        // the closed screen.
        assertNull(screen.get().participantPresenter.getContext());
        assertNull(screen.get().attachmentDownloadPresenter.getContext());
    }
}

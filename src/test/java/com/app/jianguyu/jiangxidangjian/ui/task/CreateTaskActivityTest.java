/*
 * Tests the create-task screen. A task with a title, a description, a picked executor and a picked
 * end time is posted as JSON to the add-task endpoint, and the main screen is started next. A task
 * with no title is refused with a toast and no request. The setup opens a fresh screen by its
 * ARouter path from a bare host. pick() stands in for each picker screen by sending a result
 * intent back to the start that the screen requested.
 */
package com.app.jianguyu.jiangxidangjian.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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
 * A new work task is sent with its executors and end time; the checks made before sending.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTaskActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * The screen under test, rebuilt for each test by the setup method.
     */
    private CreateTaskActivity screen;

    @Before
    public void open() {
        FreshApp.reset();
        SignedInUser.signIn();
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/createTask").navigation(host);
        screen = (CreateTaskActivity) NextScreen.open(host).get();
    }

    /**
     * Clicks the view that opens a picker, waits until a for-result start is queued, and answers
     * that same intent with RESULT_OK and the given extras, so the screen handles it as a
     * returning picker.
     */
    private void pick(int viewId, Intent result) {
        screen.findViewById(viewId).performClick();
        MainLooper.idleUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        // the picker is on the list of plain starts too: take it off, so the screen's own next start is seen
        shadowOf(screen).getNextStartedActivity();
        // Answering with the started intent lets Robolectric match the request code the screen
        // used.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, result);
    }

    @Test
    public void sendsTheNewTask() {
        ((EditText) screen.findViewById(R.id.et_task_name)).setText("报送党费收缴情况");
        ((EditText) screen.findViewById(R.id.et_detail_desc)).setText("请于月底前报送");
        UserListBean executor = new UserListBean();
        executor.setUserId("10002");
        executor.setUnitId("20001");
        ArrayList<UserListBean> executors = new ArrayList<>();
        executors.add(executor);
        // Executor result: a single member, user 10002 in unit 20001, plus the chosen unit ids;
        // the request check below looks for that user id.
        pick(R.id.ll_select_executor, new Intent().putExtra("select_unit_ids", "20001")
                .putParcelableArrayListExtra("selected_mem_list", executors));
        // The end time goes back under the screen's own STOP_TIME key and is expected verbatim as
        // endTime in the JSON.
        pick(R.id.ll_select_time, new Intent().putExtra(CreateTaskActivity.STOP_TIME, "2030-07-31 18:00"));

        screen.findViewById(R.id.tv_confirm).performClick();
        // The send does not finish within the click, so the looper runs until the request is
        // logged.
        MainLooper.idleUntil(() -> !backend.requests("/mobile/v2/task/addWorkTask.wt").isEmpty());
        String sent = backend.requests("/mobile/v2/task/addWorkTask.wt").get(0);
        assertTrue(sent, sent.contains("\"title\":\"报送党费收缴情况\""));
        assertTrue(sent, sent.contains("\"endTime\":\"2030-07-31 18:00\""));
        assertTrue(sent, sent.contains("\"userId\":\"10002\""));
        // Once the task is sent, the next started activity is the main screen.
        assertEquals(MainActivity.class.getName(), NextScreen.intent(screen).getComponent().getClassName());
    }

    @Test
    public void refusesATaskWithoutTitle() {
        // With every field empty, the toast expected is the title message.
        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入任务标题", ShadowToast.getTextOfLatestToast());
        // Checked straight after the click: no request to the add-task endpoint may be logged.
        assertTrue(backend.requests("/mobile/v2/task/addWorkTask.wt").isEmpty());
    }
}

/*
 * Opens the my-tasks screen and checks, in order, that month tabs are marked only where there are
 * tasks, that the current month's page lists its task, and that tapping the task starts the detail
 * screen with the task's id and type. Tab marks and list rows fill in after loading, so each check
 * first idles the main looper until its view is ready. currentMonthList finds the page for today's
 * month by the month argument of its fragment.
 */
package com.app.jianguyu.jiangxidangjian.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/**
 * My work tasks of the month, months with tasks marked, a task opening its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTaskActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void showsTheMonthsTasksAndOpensOne() {
        FreshApp.reset();
        SignedInUser.signIn();
        Activity host = Robolectric.setupActivity(Activity.class);
        host.startActivity(new Intent(host, MineTaskActivity.class));
        MineTaskActivity screen = (MineTaskActivity) NextScreen.open(host).get();

        final TabLayout months = screen.findViewById(R.id.tb_month);
        // Waits until tab 5's tip shows, then expects tab 0's to stay GONE, matching the task
        // months in the data the backend rule serves.
        MainLooper.idleUntil(() -> months.getTabAt(5).getCustomView().findViewById(R.id.rtv_tip).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, months.getTabAt(0).getCustomView().findViewById(R.id.rtv_tip).getVisibility());

        // The month is read from the device clock, so the page checked depends on the date the
        // test runs.
        final RecyclerView list = currentMonthList(screen);
        // the loading view counts as an item too: wait for the task's row
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 1 && ListRows.row(list, 0).findViewById(R.id.tv_message_title) != null);
        View task = ListRows.row(list, 0);
        assertEquals("报送上半年党建工作总结", ((TextView) task.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("发起支部：机关党委", ((TextView) task.findViewById(R.id.tv_activity_unit)).getText().toString());

        task.performClick();
        Intent next = NextScreen.intent(screen);
        assertEquals(ToDoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("T01", next.getStringExtra("taskID"));
        assertEquals(1, next.getIntExtra("type", 0));
    }

    private static RecyclerView currentMonthList(MineTaskActivity screen) {
        // Calendar.MONTH counts from zero, so one is added: in July it returns 6, and the page
        // sought has month 7.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // A fragment may have no arguments, or no view before it is created, so both are
            // checked before its list is read.
            if (fragment.getArguments() != null && fragment.getArguments().getInt("month") == month && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.rcv_task_list);
            }
        }
        // Fails with the month number when no created page matches.
        throw new AssertionError("no page for month " + month);
    }
}

/*
 * Drives the organisation-structure screen through Robolectric against a TestBackend. A signed-in
 * user opens the workbench tile, and the test waits for the member ListView to fill. It then
 * checks the query of the structure request and lays the window out so the unit RecyclerView binds
 * its rows. Clicking the first unit row and the second member row each start a screen, and
 * Screens.follow reads each started screen from the structure screen.
 */
package com.app.jianguyu.jiangxidangjian.nim.unitstructure;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.app.jianguyu.jiangxidangjian.ui.chat.CustomP2PMessageActivity;
import com.app.jianguyu.jiangxidangjian.ui.unit.UnitStatusActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The organisation structure from the workbench: its units (the first opens the unit's
 * profile) and its members (one opens a chat).
 */
@RunWith(RobolectricTestRunner.class)
public class UnitStructureActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Runs before each test, so the workbench tile is opened by a signed-in user.
     */
    @Before
    public void signIn() {
        UnitTesting.signIn(1, "A0030D");
    }

    @Test
    public void structureFromTheWorkbench() throws Exception {
        final UnitStructureActivity screen = UnitTesting.openWorkbenchTile(backend, "ORGINSTRUCTURE", "组织架构");
        assertEquals("组织架构", text(screen, R.id.tv_structure_title));
        final ListView members = screen.findViewById(R.id.listview);
        // The adapter is attached only after the reply arrives, so the wait checks for null before
        // counting. The count must equal 1 + 2 exactly, so an extra or missing row keeps the loop
        // waiting.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return members.getAdapter() != null && members.getAdapter().getCount() == 1 + 2;
            }
        });
        // Only the first recorded request is read. The whole request is the assertion message, so
        // a failure shows which of unitId, type or isFirst is off.
        String asked = backend.requests("/mobile/v1/getUnitStructure.lm").get(0);
        assertTrue(asked, asked.contains("unitId=1001") && asked.contains("type=3") && asked.contains("isFirst=0"));
        // A RecyclerView creates no child rows until it is measured and laid out. The decor view
        // is given an exact 480 by 1600 size so that getChildAt has rows to return.
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        RecyclerView units = screen.findViewById(R.id.re_unit_structure);
        // awaitRows waits for 3 rows, yet only the first two are checked by text.
        UnitTesting.awaitRows(units, 3);
        assertEquals("基本情况", text(units.getChildAt(0), R.id.tv_structure));
        assertEquals("第一党小组", text(units.getChildAt(1), R.id.tv_structure));

        // The click is sent to the ll_unit_structure_item view inside the row, not to the row
        // root.
        units.getChildAt(0).findViewById(R.id.ll_unit_structure_item).performClick();
        UnitStatusActivity profile = Screens.follow(screen);
        assertEquals("1001", profile.getIntent().getStringExtra("unitId"));

        // Index 1 is the second member row; the row at index 0 is not checked. Clicking that
        // member starts the chat whose account extra is checked below.
        assertEquals("李四", text(members.getChildAt(1), R.id.tv_friend_name));
        members.getChildAt(1).performClick();
        CustomP2PMessageActivity chat = Screens.follow(screen);
        assertEquals("10002", chat.getIntent().getStringExtra("account"));
    }
}

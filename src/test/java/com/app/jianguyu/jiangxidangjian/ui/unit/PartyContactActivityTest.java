/*
 * Tests the organisation picker opened for organisation 1001, with six further organisations
 * served by the TestBackend rule. open() starts the picker for a result from a bare host.
 * awaitList waits until the adapter holds the header plus six rows, then lays the window out at
 * 480 by 1600 so that rows exist as child views. tap() clicks a row by adapter position and runs
 * the looper. The tests cover selection counts and the returned ids and names, pinyin grouping and
 * the letter index, search, starting from an earlier choice with select-all, and the
 * higher-organisation mode, which hides the index and the all option.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.contacts.SideBar;
import com.app.jianguyu.jiangxidangjian.bean.contacts.SortModel;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing organisations, as the task and mail screens open it; the A-Z grouping, the letter
 * index, the search, and multi-select returning the chosen ids and names.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyContactActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        UnitTesting.signIn(1, "A0030D");
    }

    @Test
    public void choosesBranches() {
        PartyContactActivity screen = open(null, null);
        ListView list = screen.findViewById(R.id.lv_contacts);
        // The unit list request carries the id given as oriUnitID.
        assertTrue(backend.requests("/mobile/v1/getUnitList.lm").get(0).contains("unitId=1001"));
        assertEquals("第一党支部", text(screen, R.id.tv_unit_name));
        // With no earlier choice, the own organisation starts selected, so the count begins at
        // one.
        assertEquals("1个支部", text(screen, R.id.tv_unit_num));
        // Positions count the header as 0, so 1 and 3 are the first and third organisations; the
        // result ids show these are 1002 and 1003.
        tap(list, 1);
        tap(list, 3);
        // The own organisation plus the two tapped gives three.
        assertEquals("3个支部", text(screen, R.id.tv_unit_num));

        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // Ids are joined by commas with none trailing; each name is followed by one space, the
        // last one included.
        assertEquals("1001,1002,1003", result.getStringExtra("selunitID"));
        assertEquals("第一党支部 第二党支部 机关党支部 ", result.getStringExtra("selunitName"));
    }

    @Test
    public void groupsUnderTheFirstLetterOfThePinyin() {
        PartyContactActivity screen = open(null, null);
        ListView list = screen.findViewById(R.id.lv_contacts);
        String[] names = {"第二党支部", "东湖社区党支部", "机关党支部", "离退休党支部", "青年党支部", "3号楼党小组"};
        // null marks a row whose letter matches the row above it, so its catalog header is hidden;
        // a name that starts with a digit goes under #.
        String[] letters = {"D", null, "J", "L", "Q", "#"};
        for (int i = 0; i < names.length; i++) {
            // Child i + 1 skips the header at child 0; the 1600-pixel layout from awaitList keeps
            // all seven rows as children.
            View row = list.getChildAt(i + 1);
            assertEquals(names[i], text(row, R.id.title));
            View catalog = row.findViewById(R.id.catalog);
            assertEquals(names[i], letters[i] == null ? View.GONE : View.VISIBLE, catalog.getVisibility());
            if (letters[i] != null) {
                assertEquals(letters[i], text(row, R.id.catalog));
            }
        }

        // the letter index jumps to the first organisation under the letter touched
        SideBar index = screen.findViewById(R.id.sidrbar);
        // y is the middle of L's band: the sidebar height split evenly over LETTERS, taken at L's
        // index plus one half.
        float y = index.getHeight() * (Arrays.asList(SideBar.LETTERS).indexOf("L") + 0.5f) / SideBar.LETTERS.length;
        index.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, index.getWidth() / 2f, y, 0));
        // While touched, the sidebar shows its letter in the dialog view.
        assertEquals("L", text(screen, R.id.dialog));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        // The list is laid out again at 480 by 120, so the jump it was given takes effect before
        // its first visible position is read.
        list.layout(0, 0, 480, 120);
        assertEquals(3, list.getFirstVisiblePosition());
    }

    @Test
    public void searchesByNameAndPinyin() {
        PartyContactActivity screen = open(null, null);
        ListView list = screen.findViewById(R.id.lv_contacts);
        EditText search = screen.findViewById(R.id.et_search);

        search.setText("党支部");
        // the own organisation matches too: its header stays, without the "all" option
        assertEquals(1 + 5, list.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_choice_all).getVisibility());
        // Pinyin input also matches; for jiguan only 机关党支部 remains, and the header is no longer in
        // the adapter.
        search.setText("jiguan");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("机关党支部", ((SortModel) list.getAdapter().getItem(0)).getUser_name());
        search.setText("东湖");
        assertEquals(1, list.getAdapter().getCount());
        // A query with no match shows the error line with the query quoted in it.
        search.setText("xyz");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_search_error).getVisibility());
        assertEquals("找不到关于“xyz”的组织", text(screen, R.id.tv_search_error));
        // Clearing the query restores the header and all six organisations and hides the error
        // line.
        search.setText("");
        assertEquals(1 + 6, list.getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_search_error).getVisibility());
    }

    @Test
    public void startsFromTheEarlierChoiceAndChoosesAll() {
        // The earlier choice is passed in the same form the picker returns: comma-joined ids and
        // space-trailed names.
        PartyContactActivity screen = open("1002,1005", "第二党支部 青年党支部 ");
        // the own organisation was not among the earlier choice
        assertEquals("2个支部", text(screen, R.id.tv_unit_num));
        screen.findViewById(R.id.ll_choice_all).performClick();
        // The count is read through idleUntil, so the looper runs until it shows six.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "6个支部".equals(text(screen, R.id.tv_unit_num));
            }
        });
        screen.findViewById(R.id.tv_confirm).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        // Select-all returns all six others; the own organisation, left out of the earlier choice,
        // is not added.
        assertEquals("1002,1003,1004,1005,1006,1007", result.getStringExtra("selunitID"));
        assertEquals("第二党支部 机关党支部 离退休党支部 青年党支部 东湖社区党支部 3号楼党小组 ", result.getStringExtra("selunitName"));
    }

    @Test
    public void higherOrganisationsHaveNoIndexNorAllOption() {
        Activity host = UnitTesting.host();
        Intent intent = new Intent(host, PartyContactActivity.class);
        intent.putExtra("oriUnitID", "1001");
        intent.putExtra("oriUnitName", "第一党支部");
        // selType upSelf is sent to the backend as mode=upSelf, and the index and the all option
        // are hidden.
        intent.putExtra("selType", "upSelf");
        host.startActivityForResult(intent, 1);
        PartyContactActivity screen = awaitList(Screens.<PartyContactActivity>follow(host));
        assertTrue(backend.requests("/mobile/v1/getUnitList.lm").get(0).contains("mode=upSelf"));
        assertEquals(View.GONE, screen.findViewById(R.id.sidrbar).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_choice_all).getVisibility());
    }

    /** Opens the picker as the task screen does, for the user's own branch. */
    private PartyContactActivity open(String selUnitIds, String selUnitNames) {
        Activity host = UnitTesting.host();
        Intent intent = new Intent(host, PartyContactActivity.class);
        intent.putExtra("oriUnitID", "1001");
        intent.putExtra("oriUnitName", "第一党支部");
        // Null extras mean there is no earlier choice, so the own organisation starts selected.
        intent.putExtra("selUnitIds", selUnitIds);
        intent.putExtra("selUnitNames", selUnitNames);
        // Started for a result, so confirm sets a result code and intent that the tests read
        // through shadowOf.
        host.startActivityForResult(intent, 9);
        return awaitList(Screens.<PartyContactActivity>follow(host));
    }

    private static PartyContactActivity awaitList(final PartyContactActivity screen) {
        final ListView list = screen.findViewById(R.id.lv_contacts);
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the adapter as well as the count, since the list has no adapter until
                // it loads; 1 + 6 is the header plus the six organisations.
                return list.getAdapter() != null && list.getAdapter().getCount() == 1 + 6;
            }
        });
        View decor = screen.getWindow().getDecorView();
        // The window is measured and laid out at 480 by 1600, tall enough for every row to be a
        // child for getChildAt, and for the sidebar to have a height to touch.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        return screen;
    }

    /** Taps the list's row at position (the header is row 0). */
    private static void tap(ListView list, int position) {
        // getChildAt takes an index among the visible children, so the first visible position is
        // subtracted; the position also serves as the row id.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The condition is true from the start, so the wait ends at idleUntil's first
                // check.
                return true;
            }
        });
    }
}

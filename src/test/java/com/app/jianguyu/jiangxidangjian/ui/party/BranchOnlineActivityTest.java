/*
 * Opens two function-grid screens through the router, each with an empty SignInfo. For each, the
 * test waits for the tile count, checks the bar title, some tiles by position and a badge, then
 * taps a tile found by its title and follows to the screen that tile starts.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfo;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.awaitRows;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.row;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;

/**
 * The branch-online and organisation-work function grids; a tile opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BranchOnlineActivityTest {

    /**
     * A fresh backend for each test, serving the tiles, the badge count and the next screen's
     * data.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * A new host for each test, used to start the grid screen.
     */
    private Activity host;

    @Before
    public void signIn() {
        // Each test starts signed in, with the arguments these grids are checked against.
        UnitTesting.signIn(1, "A0031D");
        host = UnitTesting.host();
    }

    @Test
    public void branchOnlineTiles() {
        ARouter.getInstance().build("/base/branchOnline").withParcelable("signInfo", new SignInfo()).navigation(host);
        BranchOnlineActivity screen = Screens.follow(host);
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // Waits for all 11 tiles before the positional checks, since tile 4 must already be laid
        // out.
        awaitRows(grid, 11);
        assertEquals("支部在线", text(screen, R.id.tv_bar_title));
        assertEquals("组织生活", text(grid.getChildAt(0), R.id.tv_title));
        assertEquals("学习强国", text(grid.getChildAt(4), R.id.tv_title));
        // row finds the grid child whose title text matches, so this badge check does not depend
        // on the tile's position. The badge must read 1.
        assertEquals("1", text(row(grid, R.id.tv_title, "通知公告"), R.id.rtv_count));

        row(grid, R.id.tv_title, "换届选举").performClick();
        // Screens.follow picks up the screen started from the grid screen, here the replacement
        // screen with its own title.
        ReplacementActivity next = Screens.follow(screen);
        assertEquals("换届管理", text(next, R.id.tv_bar_title));
    }

    @Test
    public void organisationWorkTiles() {
        ARouter.getInstance().build("/base/orgHome").withParcelable("signInfo", new SignInfo()).navigation(host);
        OrgHomeActivity screen = Screens.follow(host);
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        awaitRows(grid, 10);
        assertEquals("组织工作", text(screen, R.id.tv_bar_title));
        assertEquals("日常工作", text(grid.getChildAt(3), R.id.tv_title));

        row(grid, R.id.tv_title, "党员管理").performClick();
        MemberManageActivity next = Screens.follow(screen);
        // The member screen loads asynchronously, so the check waits for the total of 26.
        UnitTesting.awaitText(next, R.id.tv_all_menber, "26");
    }
}

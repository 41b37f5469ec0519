/*
 * Opens the main screen on the news tab, waits for its four channels through
 * RSNewsFragmentTest.channels, then works the channel editor opened by the add button. The
 * editor's grid mixes header rows and channel cells in one RecyclerView, so name reads whichever
 * of the two title views a child has. The test moves one channel in and one out, checks the edit
 * request the backend receives, and then checks that the news tab's pager follows once the editor
 * finishes.
 */
package com.app.jianguyu.jiangxidangjian.ui.news;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Editing my news channels from the news tab's "+" button.
 */
@RunWith(RobolectricTestRunner.class)
public class EditCategoryActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private MainActivity main;
    private ViewPager channels;

    @Before
    public void setUp() {
        SignedInUser.signIn();
        FreshApp.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_news).performClick();
        channels = RSNewsFragmentTest.channels(main);
    }

    /**
     * Header rows carry tv_category_title and channel cells carry tv_category; findViewById gives
     * null for the one a child lacks, so the other one is read.
     */
    private String name(RecyclerView grid, int position) {
        TextView title = grid.getChildAt(position).findViewById(R.id.tv_category_title);
        return (title != null ? title : (TextView) grid.getChildAt(position).findViewById(R.id.tv_category)).getText().toString();
    }

    @Test
    public void addsAndRemovesChannelsAndTheNewsTabFollows() {
        main.findViewById(R.id.fl_add_category).performClick();
        EditCategoryActivity editor = (EditCategoryActivity) NextScreen.open(main).get();
        final RecyclerView grid = editor.findViewById(R.id.rv_category);
        // Eight children, with the my-channels header at 0 and the addable header at 5, so my
        // channels sit at 1 to 4 and the addable ones at 6 and 7.
        MainLooper.idleUntil(() -> grid.getChildCount() == 8);
        assertEquals("我的频道", name(grid, 0));
        assertEquals("要闻", name(grid, 2));
        assertEquals("可添加的频道", name(grid, 5));
        assertEquals("廉政", name(grid, 7));

        // The header's edit button starts editing. Tapping the addable cell at 7 moves it to the
        // end of my channels at 5 and pushes the header to 6. Tapping the my-channel cell at 2
        // then sends it to the end of the grid at 7. The second edit tap ends editing and sends
        // the change.
        grid.getChildAt(0).findViewById(R.id.tv_category_edit).performClick();
        grid.getChildAt(7).performClick();
        MainLooper.idleUntil(() -> "廉政".equals(name(grid, 5)));
        grid.getChildAt(2).performClick();
        MainLooper.idleUntil(() -> "要闻".equals(name(grid, 7)));
        grid.getChildAt(0).findViewById(R.id.tv_category_edit).performClick();

        MainLooper.idleUntil(() -> !backend.requests("/mobile/v1/editUserContentChannel.lm").isEmpty());
        String sent = backend.requests("/mobile/v1/editUserContentChannel.lm").get(0);
        // Each changed channel is sent with its id, name, priority and a plus or minus action.
        assertTrue(sent, sent.contains("\"id\":677,\"name\":\"廉政\",\"priority\":4,\"action\":\"plus\""));
        assertTrue(sent, sent.contains("\"id\":672,\"name\":\"要闻\",\"priority\":2,\"action\":\"minus\""));
        MainLooper.idleUntil(() -> editor.isFinishing());

        // After the editor finishes, the news pager again holds four channels, and its titles at 2
        // and 3 reflect the new order.
        assertEquals(4, channels.getAdapter().getCount());
        assertEquals("党建", channels.getAdapter().getPageTitle(2));
        assertEquals("廉政", channels.getAdapter().getPageTitle(3));
    }
}

/*
 * Drives the favourites screen through its ARouter route against a TestBackend rule that records
 * requests by path. The @Before step opens the screen from a plain host activity with tagId 0. It
 * then runs the main looper until the list holds two items and lays the list out, so each test
 * starts with both saved items bound to child views. The tests read rows by child index, toggle
 * edit mode from the bar's right button, and check both the views and the recorded request bodies.
 * The last test makes its own launch on tag 2 and then sends a new intent for tag 3.
 */
package com.app.jianguyu.jiangxidangjian.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My favourites, and the edit mode that deletes only the chosen item.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFavActivityTest {

    /**
     * Records the app's requests; tests read them back by path with requests(path) and empty the
     * log with clearLog.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    private MyFavActivity screen;
    private RecyclerView list;

    @Before
    public void open() {
        FreshApp.reset();
        SignedInUser.signIn();
        // A bare activity is only the context ARouter launches from; NextScreen.open then builds
        // the activity that launch asked for.
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/myfav").withInt("tagId", 0).navigation(host);
        screen = NextScreen.<MyFavActivity>open(host).get();
        list = screen.findViewById(R.id.recyclerView);
        // Items come from the backend asynchronously, so the looper runs until exactly two are
        // counted; layout then attaches them as children so getChildAt(0) and getChildAt(1) are
        // non-null.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        UnitTesting.layout(list);
    }

    @Test
    public void listsSavedNews() {
        assertEquals("收藏", ((TextView) screen.findViewById(R.id.tv_bar_title)).getText().toString());
        assertEquals("学习贯彻党的二十大精神", text(list.getChildAt(0), R.id.tv_news_title));
        assertEquals("党员教育管理工作条例解读", text(list.getChildAt(1), R.id.tv_news_title));
        // Outside edit mode the delete icon on a row is gone.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
        // The tagId of 0 given at launch must appear in the first collection page request.
        assertTrue(backend.requests("/collection/collectionPage.lm").get(0).contains("0"));
    }

    @Test
    public void editModeDeletesOnlyTheChosenItem() {
        // The bar's right button enters edit mode and its label turns to the cancel text; the list
        // is laid out again so rows rebind with their delete icons visible.
        screen.findViewById(R.id.tv_bar_right).performClick();
        assertEquals("取消", ((TextView) screen.findViewById(R.id.tv_bar_right)).getText().toString());
        UnitTesting.layout(list);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_delete).getVisibility());

        // Deleting the second row must send exactly one request naming only its id 12 and not the
        // first row's 11; once the adapter drops to one item, the remaining row is the first
        // title.
        list.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        List<String> deletes = backend.requests("/collection/deleteInfomation.lm");
        assertEquals(1, deletes.size());
        assertTrue(deletes.get(0), deletes.get(0).contains("\"infomationList\":[\"12\"]"));
        assertFalse(deletes.get(0).contains("11"));
        UnitTesting.layout(list);
        assertEquals("学习贯彻党的二十大精神", text(list.getChildAt(0), R.id.tv_news_title));
    }

    /** Opening favourites on a named tab shows and loads that tab; a later link to another tab switches to it. */
    @Test
    public void opensOnTheNamedTabAndSwitchesTabForANewLink() {
        // Drops the requests logged by the @Before launch, so the wait below only matches a
        // request made by this launch with category 2.
        backend.clearLog();
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/myfav").withInt("tagId", 2).navigation(host);
        ActivityController<MyFavActivity> controller = NextScreen.open(host);
        ViewPager pager = controller.get().findViewById(R.id.pager);
        // Tag 2 selects pager page 2 as soon as the screen is built, before any data arrives.
        assertEquals(2, pager.getCurrentItem());
        MainLooper.idleUntil(() -> backend.requests("/collection/collectionPage.lm").stream().anyMatch(r -> r.contains("category=2")));

        // newIntent on the live controller delivers tag 3 to the same activity, and the pager
        // moves to page 3 without a new screen.
        controller.newIntent(new Intent(controller.get(), MyFavActivity.class).putExtra("tagId", 3));
        assertEquals(3, pager.getCurrentItem());
    }
}

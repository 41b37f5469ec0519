/*
 * Opens FavActivity through "/base/fav" as a signed-in user and waits for four items: a 活动 header,
 * an activity row, a 资讯 header and a news row. Tapping the news row must start a screen with
 * contentId 501 and the item's title.
 */
package com.app.jianguyu.jiangxidangjian.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;

/**
 * The older favourites list, activities above news; a news item opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class FavActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void listsActivitiesThenNews() {
        FreshApp.reset();
        SignedInUser.signIn();
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/fav").navigation(host);
        FavActivity screen = NextScreen.<FavActivity>open(host).get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The count is four because each section has a header item plus one entry, so headers
        // count as adapter items.
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        UnitTesting.layout(list);
        // Headers and entries use different layouts, so the text is read from tv_title,
        // tv_collect_title or tv_news_title depending on the row.
        assertEquals("活动", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("六月主题党日", text(list.getChildAt(1), R.id.tv_collect_title));
        assertEquals("资讯", text(list.getChildAt(2), R.id.tv_title));
        assertEquals("学习贯彻党的二十大精神", text(list.getChildAt(3), R.id.tv_news_title));

        list.getChildAt(3).performClick();
        Intent next = NextScreen.intent(screen);
        assertEquals(501, next.getIntExtra("contentId", 0));
        assertEquals("学习贯彻党的二十大精神", next.getStringExtra("title"));
    }
}

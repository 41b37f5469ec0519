/*
 * Robolectric tests for a unit's status page, opened by the ARouter route /base/unitStatus with a
 * unitId extra. The first test uses the backend's default introduction and member list, and checks
 * the text fields, the missing-picture placeholder and the unitId and page that are sent. The
 * second replaces the introduction with one that has only a name, a zero founding date and two
 * pictures, and checks which views show.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.awaitRows;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.awaitText;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A unit's profile (introduction, address, founding date, pictures) and its members.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitStatusActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        UnitTesting.signIn(0, "A0031D");
    }

    @Test
    public void unitProfileAndMembers() {
        Activity host = UnitTesting.host();
        ARouter.getInstance().build("/base/unitStatus").withString("unitId", "1002").navigation(host);
        UnitStatusActivity screen = Screens.follow(host);
        // The fields fill after the introduction reply arrives, so the test waits for the unit
        // name.
        awaitText(screen, R.id.tv_unit_name, "第一党支部");
        assertEquals("第一党支部成立于1998年，现有党员36名。", text(screen, R.id.tv_content));
        assertEquals("江西省南昌市东湖区八一大道1号", text(screen, R.id.tv_site));
        // The founding date shows as a day followed by 成立.
        assertEquals("1998-03-10 成立", text(screen, R.id.tv_unit_birth));
        // no pictures: the placeholder instead of the banner
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_no_img).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rollPagerView).getVisibility());
        assertTrue(backend.requests("/mobile/v1/getUnitIntroduceByUnitId.lm").get(0).contains("unitId=1002"));

        RecyclerView members = screen.findViewById(R.id.recyclerView);
        // The member rows come from a second request, for page 1, so they are waited for
        // separately; the members block is visible once they arrive.
        awaitRows(members, 2);
        assertEquals("李四", text(members.getChildAt(0), R.id.tv_user_name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_unit_users).getVisibility());
        String asked = backend.requests("/appUnit/getUnitMembers.uu").get(0);
        assertTrue(asked, asked.contains("unitId=1002") && asked.contains("page=1"));
    }

    @Test
    public void picturesMakeABanner() {
        // The path field lists both picture URLs separated by a comma, each pointing at the test
        // backend.
        backend.reply("mobile/v1/getUnitIntroduceByUnitId.lm", "{\"STATUS\": true, \"INFO\": \"\", \"result\": {\"unitName\": \"第二党支部\","
                + " \"unitCreateDate\": 0, \"path\": \"" + backend.url() + "a.jpg," + backend.url() + "b.jpg\"}}");
        Activity host = UnitTesting.host();
        ARouter.getInstance().build("/base/unitStatus").withString("unitId", "1002").navigation(host);
        UnitStatusActivity screen = Screens.follow(host);
        awaitText(screen, R.id.tv_unit_name, "第二党支部");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rollPagerView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_no_img).getVisibility());
        // no founding date, address or introduction: their rows stay hidden
        assertEquals(View.GONE, screen.findViewById(R.id.tv_unit_birth).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_site).getVisibility());
        // The banner's adapter reports a real count of 2, one page for each URL in the path.
        assertEquals(2, ((com.app.jianguyu.jiangxidangjian.ui.other.adapter.LoopPagerAdapter)
                ((com.app.jianguyu.jiangxidangjian.views.custom.RollPagerView) screen.findViewById(R.id.rollPagerView))
                        .getViewPager().getAdapter()).getRealCount());
    }
}

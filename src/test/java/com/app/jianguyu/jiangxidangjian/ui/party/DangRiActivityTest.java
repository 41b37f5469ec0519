/*
 * Signs in, opens the political-birthday screen through the router, and waits for the join-date
 * text. It then checks the years count and the greeting, one birthday card, and three anniversary
 * rows.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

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
 * My political birthday, my cards and this month's anniversaries in my unit.
 */
@RunWith(RobolectricTestRunner.class)
public class DangRiActivityTest {

    /**
     * A fresh backend serving the profile, the cards and the unit's anniversaries.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void joinDateCardsAndTheUnitsAnniversaries() {
        UnitTesting.signIn(1, "A0031D");
        Activity host = UnitTesting.host();
        ARouter.getInstance().build("/base/birthDay").navigation(host);
        DangRiActivity screen = Screens.follow(host);
        // The screen fills in asynchronously. The following checks read text directly, so they run
        // only after this wait.
        awaitText(screen, R.id.tv_time, "您的入党时间：2003-07-01");
        assertEquals("您已入党 20 周年", text(screen, R.id.tv_time1));
        assertEquals("尊敬的张伟", text(screen, R.id.tv_name));

        RecyclerView cards = screen.findViewById(R.id.rv_birth);
        awaitRows(cards, 1);
        // Only the end of the card's text is fixed; whatever comes before it is not checked.
        assertTrue(text(cards.getChildAt(0), R.id.tv_birth).endsWith("政治生日贺卡"));

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        awaitRows(list, 3);
        // Row 2 is the last of the three anniversary rows.
        assertEquals("陈静", text(list.getChildAt(2), R.id.tv_user_name));
    }
}

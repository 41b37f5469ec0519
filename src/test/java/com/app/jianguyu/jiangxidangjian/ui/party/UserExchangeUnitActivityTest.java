/*
 * Starts the unit picker directly with a bundle of two units and the current unit id, and checks
 * that the current unit's row is highlighted. Tapping the other row moves the highlight to it, and
 * confirming returns that row's id and name as the result. The helpers build a unit bean and fetch
 * a row's name view through ListRows.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.user.UserUnitBean;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.ListRows;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking one of my units (no screen opens it; started as its extras describe).
 */
@RunWith(RobolectricTestRunner.class)
public class UserExchangeUnitActivityTest {

    /**
     * Only the id and name are set; the picker's rows and result use just these two.
     */
    private static UserUnitBean unit(String id, String name) {
        UserUnitBean unit = new UserUnitBean();
        unit.setUnit_id(id);
        unit.setUnit_name(name);
        return unit;
    }

    private static TextView row(RecyclerView list, int position) {
        // Gets the row at a position through ListRows and returns its name view, whose text colour
        // shows the selection.
        return (TextView) ListRows.row(list, position).findViewById(R.id.tv_unit_name);
    }

    @Test
    public void picksAnotherUnit() {
        SignedInUser.signIn();
        FreshApp.reset();
        ArrayList<UserUnitBean> units = new ArrayList<>();
        units.add(unit("20001", "第一党支部"));
        units.add(unit("20002", "机关党委"));
        Bundle bundle = new Bundle();
        // The list sits inside a Bundle, and that Bundle is itself the "exchange_unit" extra.
        bundle.putParcelableArrayList("exchange_unit", units);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserExchangeUnitActivity.class)
                .putExtra("exchange_unit", bundle).putExtra("current_unit_id", "20001");
        UserExchangeUnitActivity screen = Robolectric.buildActivity(UserExchangeUnitActivity.class, intent).setup().get();
        assertEquals("选择组织", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.rcv_belong_unit);
        int highlight = screen.getResources().getColor(R.color.color_0097ee);
        // Row 0 has id 20001, equal to current_unit_id, so it starts highlighted.
        assertEquals(highlight, row(list, 0).getCurrentTextColor());

        row(list, 1).performClick();
        assertEquals("机关党委", row(list, 1).getText().toString());
        assertEquals(highlight, row(list, 1).getCurrentTextColor());
        // The earlier row goes back to center_color, so only one row is highlighted at a time.
        assertEquals(screen.getResources().getColor(R.color.center_color), row(list, 0).getCurrentTextColor());

        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result reuses the current_unit_id key from the input, now holding the tapped unit's
        // id.
        assertEquals("20002", shadowOf(screen).getResultIntent().getStringExtra("current_unit_id"));
        assertEquals("机关党委", shadowOf(screen).getResultIntent().getStringExtra("current_unit_name"));
    }
}

/*
 * Robolectric test of editing a branch profile: the host starts PartyUnitInfoActivity, and the
 * test waits for the loaded profile, turns on edit mode, changes the profile text and saves. It
 * then checks the toast, the fields sent to updateUnitDetail and the unit name kept in the app's
 * shared preferences.
 */
package com.app.jianguyu.jiangxidangjian.ui.unit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.Clicks;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.awaitText;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The branch profile, edited by the unit's contact and saved.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyUnitInfoActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        UnitTesting.signIn(1, "A0030D");
    }

    @Test
    public void editsAndSavesTheProfile() {
        // as the address book's "支部信息" opens it
        Activity host = UnitTesting.host();
        host.startActivity(new Intent(host, PartyUnitInfoActivity.class));
        final PartyUnitInfoActivity screen = Screens.follow(host);
        // The fields fill from the backend after the screen opens, so the test waits for the unit
        // name before reading the rest.
        awaitText(screen, R.id.et_unit_name, "第一党支部");
        assertEquals("江西省南昌市东湖区八一大道1号", text(screen, R.id.tv_address));
        assertEquals("第一党支部成立于1998年，现有党员36名。", text(screen, R.id.et_profile));
        // The confirm button stays hidden until edit mode is on.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_confirm).getVisibility());

        // Tapping edit turns on edit mode and relabels the same button 取消.
        Clicks.tap(screen.findViewById(R.id.tv_edit));
        assertEquals("取消", text(screen, R.id.tv_edit));
        ((EditText) screen.findViewById(R.id.et_profile)).setText("第一党支部现有党员38名。");
        screen.findViewById(R.id.tv_confirm).performClick();
        // The save goes through the backend before the screen closes, so the main looper runs
        // until the screen finishes.
        MainLooper.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String sent = backend.requests("/mobile/v1/updateUnitDetail.lm").get(0);
        // Only the profile text was edited, yet the request also carries the loaded areaCode and
        // the picture key activity.jpg, so untouched fields are sent back as they were loaded.
        assertTrue(sent, sent.contains("areaCode=360102") && sent.contains("fileKeys=activity.jpg"));
        // After the save the unit name is kept under unitName in the jiangxidangjian preferences.
        assertEquals("第一党支部", RuntimeEnvironment.getApplication().getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE)
                .getString("unitName", ""));
    }
}

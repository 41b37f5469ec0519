/*
 * Starts the executor picker directly with the extras a create screen passes: member type,
 * original unit and the members already chosen. It then walks both sub-pickers. The member picker
 * is started for a result but answers through an EventBus ContactSortResult, while the
 * organisation picker answers with an ordinary activity result holding space-separated ids and
 * names. Confirming returns both selections in the result intent.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.app.Activity;
import android.content.Intent;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.contacts.SortModel;
import com.app.jianguyu.jiangxidangjian.bean.party.UserListBean;
import com.app.jianguyu.jiangxidangjian.event.ContactSortResult;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.ui.unit.PartyContactActivity;
import com.app.jianguyu.jiangxidangjian.ui.unit.PartyUnitUserActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static com.app.jianguyu.jiangxidangjian.testing.Clicks.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing the executors of a task, organisations and members, as the create screens start
 * it for a result.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectExecutorActivityTest {

    @Test
    public void choosesOrganisationsAndMembers() {
        SignedInUser.signIn();
        FreshApp.reset();
        UserListBean member = new UserListBean();
        member.setUserId("10002");
        member.setUserName("李四");
        member.setUnitId("20001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectExecutorActivity.class)
                .putExtra("select_member_type", 1).putExtra("ori_unit_id", "20001").putExtra("ori_unit_name", "第一党支部")
                .putParcelableArrayListExtra("selected_mem_list", new ArrayList<>(Arrays.asList(member)));
        SelectExecutorActivity screen = Robolectric.buildActivity(SelectExecutorActivity.class, intent).setup().get();
        assertEquals("执行人", text(screen, R.id.tv_title));
        // With no organisation chosen yet, the organisation label shows the original unit's name
        // instead of a count.
        assertEquals("第一党支部", text(screen, R.id.tv_select_org_num));
        assertEquals("已选择1人", text(screen, R.id.tv_select_member_num));
        assertEquals("李四", text(screen, R.id.tv_selected_member_show));

        // members: the picker gets the unit and who is chosen, and answers with an event
        tap(screen.findViewById(R.id.rl_select_member));
        Intent members = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PartyUnitUserActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("20001", members.getStringExtra("unitID"));
        // The comma-joined string starts with the pre-chosen member's id, 10002.
        assertEquals("10002,20001", members.getStringExtra("selMemList"));
        assertTrue(members.getBooleanExtra("isOnlyPartyWorker", false));
        // The event holds the pre-chosen member again plus one new member, and the count becomes
        // 2, not 3, so the event's list replaces the selection instead of adding to it.
        EventBus.getDefault().post(new ContactSortResult(new ArrayList<>(Arrays.asList(
                new SortModel("李四", "10002", "L", "13800000002", "20001", "第一党支部"),
                new SortModel("王芳", "10003", "W", "13800000003", "20002", "第二党支部")))));
        assertEquals("已选择2人", text(screen, R.id.tv_select_member_num));
        // Names are joined with "、" in the event's order.
        assertEquals("李四、王芳", text(screen, R.id.tv_selected_member_show));

        // organisations: the picker answers with its own keys
        tap(screen.findViewById(R.id.rl_select_org));
        Intent orgs = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PartyContactActivity.class.getName(), orgs.getComponent().getClassName());
        // receiveResult delivers the answer to the screen's onActivityResult for the intent that
        // was started.
        shadowOf(screen).receiveResult(orgs, Activity.RESULT_OK,
                new Intent().putExtra("selunitID", "20001 20002").putExtra("selunitName", "第一党支部 第二党支部"));
        // Two ids in the space-separated string give "已选择2个组织".
        assertEquals("已选择2个组织", text(screen, R.id.tv_select_org_num));

        tap(screen.findViewById(R.id.tv_confirm));
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The organisation ids and names come back exactly as the picker sent them.
        assertEquals("20001 20002", result.getStringExtra("select_unit_ids"));
        assertEquals("第一党支部 第二党支部", result.getStringExtra("select_unit_names"));
        ArrayList<UserListBean> chosen = result.getParcelableArrayListExtra("selected_mem_list");
        // The second chosen entry is built from the event's SortModel, so its name and unit id
        // come from that model's fields.
        assertEquals("王芳", chosen.get(1).getUserName());
        assertEquals("20002", chosen.get(1).getUnitId());
    }
}

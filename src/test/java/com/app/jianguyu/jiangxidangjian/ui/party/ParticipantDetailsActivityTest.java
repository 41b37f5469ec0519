/*
 * Opens the participant-details screen for task "101" under each tag value and checks the grouped
 * list it builds from the test backend's replies. The open helper waits for the first rows and
 * lays them out; shown and title then read only the laid-out children, so each check sees what a
 * user would see, folded rows excluded. Tags map to modes as the tests show: 0 executors viewed or
 * not, 1 units completed or to do, 2 participants viewed or not, 3 signed in or not, 4 voted or
 * not. Two of the tests override a backend reply to push a group past its fold limit.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.app.jianguyu.jiangxidangjian.ui.sign.SignInManagerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Seeing who viewed a task or activity, and reminding them; then the rules of its lists: how
 * the people are split by state (viewed, executed, signed in, voted), and which rows stay folded.
 */
@RunWith(RobolectricTestRunner.class)
public class ParticipantDetailsActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        SignedInUser.signIn();
        FreshApp.reset();
    }

    /**
     * taskID goes in as the string "101" and tag as an int. The list loads asynchronously, so the
     * main looper is run until the adapter holds rows, and only then is the list laid out so that
     * child views exist.
     */
    private static ParticipantDetailsActivity open(int tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParticipantDetailsActivity.class)
                .putExtra("taskID", "101").putExtra("tag", tag);
        ParticipantDetailsActivity screen = Robolectric.buildActivity(ParticipantDetailsActivity.class, intent).setup().get();
        final RecyclerView list = screen.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        layout(list);
        return screen;
    }

    private static void layout(RecyclerView list) {
        // rows redrawn in place, without the change animation's leftover views
        list.setItemAnimator(null);
        UnitTesting.layout(list);
    }

    private static RecyclerView list(ParticipantDetailsActivity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    /** The texts of one view id in the rows shown, skipping rows folded away. */
    private static List<String> shown(ParticipantDetailsActivity screen, int id) {
        // The list is laid out again before reading, because a click that changes the adapter is
        // only reflected in the child views after a new layout.
        RecyclerView list = list(screen);
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(id);
            // Unit rows fold through the party container, while every other row folds through the
            // person container. A row without the fold view at all counts as shown.
            View fold = row.findViewById(id == R.id.tv_participant_detail_party_name
                    ? R.id.rcl_participant_detail_party : R.id.rcl_participant_detail_person);
            // A null text means the row has no view with this id, for example a header row when
            // names are read, and the row is skipped.
            if (text != null && (fold == null || fold.getVisibility() == View.VISIBLE)) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Returns the whole header row whose title matches exactly, so callers can reach its button or
     * icon. Only children that are currently laid out are searched, and the test fails when no
     * header matches.
     */
    private static View title(ParticipantDetailsActivity screen, String text) {
        RecyclerView list = list(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_participant_detail_title);
            if (title != null && text.equals(title.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no title " + text);
    }

    /**
     * Builds a JSON array of count users whose id and name are both the prefix plus a 1-based
     * index. For example, users("user_name", "user_id", "看", 2) gives
     * [{"user_id":"看1","user_name":"看1","path":"","userSex":1},{"user_id":"看2",...}].
     */
    private static String users(String nameKey, String idKey, String prefix, int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= count; i++) {
            // A comma goes before every element except the first, so count 0 yields "[]".
            json.append(i > 1 ? "," : "").append("{\"").append(idKey).append("\":\"").append(prefix).append(i)
                    .append("\",\"").append(nameKey).append("\":\"").append(prefix).append(i).append("\",\"path\":\"\",\"userSex\":1}");
        }
        return json.append("]").toString();
    }

    @Test
    public void remindsThoseWhoHaveNotViewed() {
        // Tag 2 asks for an activity's participants; the JSON request carries the id as the string
        // "101".
        ParticipantDetailsActivity screen = open(2);
        assertEquals("查看", ((TextView) screen.findViewById(R.id.ll_mail_title)).getText().toString());
        // The number in each header is the size of its group in the default backend data: two
        // viewed and one not.
        assertEquals(Arrays.asList("参与人员已查看该消息(2)", "参与人员未查看该消息(1)"), shown(screen, R.id.tv_participant_detail_title));
        // Names come in group order, the viewed group first and then the not-viewed group.
        assertEquals(Arrays.asList("张三", "李四", "王芳"), shown(screen, R.id.tv_participant_detail_person_name));
        assertTrue(backend.requests("/mobile/v1/getActivityParticipantUser.life").get(0).contains("\"activityId\":\"101\""));

        // The reminder button sits on the not-viewed header only.
        TextView remind = title(screen, "参与人员未查看该消息(1)").findViewById(R.id.tv_participant_detail_btn);
        assertEquals("再次提醒", remind.getText().toString());
        remind.performClick();
        // by app push and SMS
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sms_push).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        MainLooper.idleUntil(() -> "催办成功".equals(ShadowToast.getTextOfLatestToast()));
        String sent = backend.requests("/mobile/v1/remindJoinPerson.life").get(0);
        // Unlike the JSON list request, the remind request is sent as key=value pairs, and the
        // push-plus-SMS choice arrives as noticeType=3.
        assertTrue(sent, sent.contains("activityId=101") && sent.contains("noticeType=3"));
    }

    @Test
    public void viewersPastTenAreFoldedUntilUnfolded() {
        // The reply is overridden to 12 viewers and 1 non-viewer, which pushes the viewed group
        // past its fold limit.
        backend.reply("mobile/v1/getActivityParticipantUser.life", "{\"STATUS\": true, \"INFO\": 0, \"result\": {"
                + "\"clickUser\": " + users("user_name", "user_id", "看", 12) + ", \"notClickUser\": " + users("user_name", "user_id", "未", 1) + "}}");
        ParticipantDetailsActivity screen = open(2);
        // The headers still count all 12 viewers even though some of their rows are folded.
        assertEquals(Arrays.asList("参与人员已查看该消息(12)", "参与人员未查看该消息(1)"), shown(screen, R.id.tv_participant_detail_title));
        List<String> people = shown(screen, R.id.tv_participant_detail_person_name);
        // 11 rows are the first ten viewers plus the one non-viewer; viewers eleven and twelve
        // stay folded.
        assertEquals(11, people.size());
        assertEquals("看10", people.get(9));
        // Index 10 already holds the non-viewer, which shows that folding hides rows only inside
        // the viewed group.
        assertEquals("未1", people.get(10));

        TextView toggle = title(screen, "参与人员已查看该消息(12)").findViewById(R.id.tv_participant_detail_btn);
        assertEquals("展开", toggle.getText().toString());
        toggle.performClick();
        // After unfolding, all 12 viewers plus 1 non-viewer are shown, 13 rows in total.
        assertEquals(13, shown(screen, R.id.tv_participant_detail_person_name).size());
        // The header row is looked up again, because the relayout may have rebound the views.
        assertEquals("收起", ((TextView) title(screen, "参与人员已查看该消息(12)").findViewById(R.id.tv_participant_detail_btn)).getText().toString());
    }

    @Test
    public void executorsAreSplitIntoViewedAndNotViewed() {
        ParticipantDetailsActivity screen = open(0);
        assertEquals("查看", ((TextView) screen.findViewById(R.id.ll_mail_title)).getText().toString());
        // Tag 0 uses the same viewed and not-viewed split, but the headers name executors.
        assertEquals(Arrays.asList("执行人已查看该消息(2)", "执行人未查看该消息(1)"), shown(screen, R.id.tv_participant_detail_title));
        assertEquals(Arrays.asList("张三", "李四", "王芳"), shown(screen, R.id.tv_participant_detail_person_name));

        title(screen, "执行人未查看该消息(1)").findViewById(R.id.tv_participant_detail_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        MainLooper.idleUntil(() -> "催办成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reminding executors uses a different endpoint than participants; only the confirm button
        // is tapped here, and the request carries id=101 with type=1 and personType=1.
        String sent = backend.requests("/mobile/v2/task/remindTaskPerson.wt").get(0);
        assertTrue(sent, sent.contains("id=101") && sent.contains("type=1") && sent.contains("personType=1"));
    }

    @Test
    public void unitsAreSplitIntoCompletedAndToDo() {
        ParticipantDetailsActivity screen = open(1);
        // Tag 1 lists units instead of people, and the bar title changes with the mode.
        assertEquals("执行人", ((TextView) screen.findViewById(R.id.ll_mail_title)).getText().toString());
        assertEquals(Arrays.asList("已完成(2)", "未完成(1)"), shown(screen, R.id.tv_participant_detail_title));
        assertEquals(Arrays.asList("第一党支部", "第二党支部", "第三党支部"), shown(screen, R.id.tv_participant_detail_party_name));
        // Each unit's detail joins its members with "、", and completed members carry a "(已完成)"
        // mark.
        assertEquals(Arrays.asList("张三(已完成)、李四", "赵敏(已完成)", "孙磊"), shown(screen, R.id.tv_participant_detail_party_detail));
        // only completion type 2 was late
        assertEquals(View.GONE, list(screen).getChildAt(1).findViewById(R.id.tv_out_of_time).getVisibility());
        // Children 1 and 2 are the two completed units under the first header (child 0).
        assertEquals(View.VISIBLE, list(screen).getChildAt(2).findViewById(R.id.tv_out_of_time).getVisibility());
        assertEquals(View.VISIBLE, title(screen, "已完成(2)").findViewById(R.id.iv_participant_detail_help).getVisibility());
        // The completed header shows a help icon, and the to-do header carries the urge button.
        assertEquals("催办", ((TextView) title(screen, "未完成(1)").findViewById(R.id.tv_participant_detail_btn)).getText().toString());
    }

    @Test
    public void completedUnitsPastTwoAreFolded() {
        // Three completed units and an empty to-do list go past the unit fold limit of two.
        backend.reply("mobile/v2/task/getCompletionStatus.wt", "{\"STATUS\": true, \"INFO\": 0, \"result\": {\"completeList\": ["
                + "{\"unitName\": \"一支部\", \"completionType\": \"1\", \"userList\": []},"
                + "{\"unitName\": \"二支部\", \"completionType\": \"1\", \"userList\": []},"
                + "{\"unitName\": \"三支部\", \"completionType\": \"1\", \"userList\": []}], \"todoList\": []}}");
        ParticipantDetailsActivity screen = open(1);
        // Only the first two units are shown, while the header counts all three.
        assertEquals(Arrays.asList("一支部", "二支部"), shown(screen, R.id.tv_participant_detail_party_name));
        title(screen, "已完成(3)").findViewById(R.id.tv_participant_detail_btn).performClick();
        assertEquals(Arrays.asList("一支部", "二支部", "三支部"), shown(screen, R.id.tv_participant_detail_party_name));
    }

    @Test
    public void signInsAreSplitIntoSignedAndNotSigned() {
        ParticipantDetailsActivity screen = open(3);
        assertEquals("签到", ((TextView) screen.findViewById(R.id.ll_mail_title)).getText().toString());
        // The two groups are fetched by separate requests, so the first non-empty count is not
        // final; 8 is 2 headers plus 3 signed plus 3 not signed.
        MainLooper.idleUntil(() -> list(screen).getAdapter().getItemCount() == 8);
        // state 0 is asked first and listed as signed, state 1 as not signed
        List<String> asked = backend.requests("/mobile/v1/getUserActivitySignList.life");
        // The parameter name is spelled singType in the request.
        assertTrue(asked.get(0), asked.get(0).contains("singType=0"));
        assertTrue(asked.get(1), asked.get(1).contains("singType=1"));
        assertEquals(Arrays.asList("已签到(3)", "未签到(3)"), shown(screen, R.id.tv_participant_detail_title));

        TextView manage = title(screen, "未签到(3)").findViewById(R.id.tv_participant_detail_btn);
        assertEquals("签到管理", manage.getText().toString());
        // Sign-in management opens its screen with activityId as the string "101".
        manage.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SignInManagerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("activityId"));
    }

    @Test
    public void votersAreSplitIntoVotedAndNotVoted() {
        ParticipantDetailsActivity screen = open(4);
        assertEquals("投票", ((TextView) screen.findViewById(R.id.ll_mail_title)).getText().toString());
        // 6 is 2 headers plus 2 voted plus 2 not voted.
        MainLooper.idleUntil(() -> list(screen).getAdapter().getItemCount() == 6);
        // state 2 is asked first and listed as voted, state 1 as not voted
        List<String> asked = backend.requests("/mobile/v1/getVoteUserList.life");
        // The parameter name is spelled voteStatue in the request.
        assertTrue(asked.get(0), asked.get(0).contains("voteStatue=2"));
        assertTrue(asked.get(1), asked.get(1).contains("voteStatue=1"));
        assertEquals(Arrays.asList("已投票(2)", "未投票(2)"), shown(screen, R.id.tv_participant_detail_title));
        // In vote mode the not-voted header has no action button at all.
        assertEquals(View.GONE, title(screen, "未投票(2)").findViewById(R.id.tv_participant_detail_btn).getVisibility());
    }
}

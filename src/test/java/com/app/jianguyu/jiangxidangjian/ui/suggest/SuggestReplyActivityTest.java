/*
 * Drives the suggestion reply screen under Robolectric in two flows: a fresh reply entered by
 * dictation, and an edit of an existing reply. Each test signs in through the setup method and
 * opens the screen by its ARouter path, with the suggestion and an optional reply. It submits
 * through the title bar's right icon and waits for the screen to finish. It then checks the toast
 * and the first request the TestBackend rule logged for the matching endpoint. The dictated text
 * is handed over through a system property, which the after method clears.
 */
package com.app.jianguyu.jiangxidangjian.ui.suggest;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.suggest.ReplyBean;
import com.app.jianguyu.jiangxidangjian.bean.suggest.SuggestBean;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A leader replies to a suggestion by dictation, and edits an earlier reply.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestReplyActivityTest {

    /**
     * Records the requests the screen sends, per endpoint path; both tests read the first one
     * logged for their endpoint.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * One unanswered suggestion (isReply 0) with id 5002, parsed by Gson so the JSON keys match
     * the bean's fields; the new-reply request must carry this id.
     */
    private final SuggestBean suggest = new Gson().fromJson("{\"suggessId\": \"5002\", "
            + "\"suggess\": \"希望组织生活会能提前一周通知。\", \"userName\": \"王芳\", \"isReply\": 0}", SuggestBean.class);

    @Before
    public void signInAsLeader() {
        FreshApp.reset();
        SignedInUser.signIn();
        // Stored during setup, so it is in place before either test opens the screen.
        UnitTesting.put("postType", 1);
    }

    @After
    public void clearSpeech() {
        // The dictation text is a JVM-wide system property, so it is cleared after every test to
        // keep it from reaching the next one.
        System.clearProperty("speech.text");
    }

    /** Opens the reply screen as the list's reply icon (no reply) or the detail's edit (a reply) does. */
    private SuggestReplyActivity open(ReplyBean reply) {
        // A bare activity serves as the navigation host; Screens.follow returns the reply screen
        // that the host started.
        Activity host = Robolectric.setupActivity(Activity.class);
        // Passing null for reply gives the new-reply flow. A ReplyBean gives the edit flow, which
        // prefills the field and posts to the update endpoint, as the two tests check.
        ARouter.getInstance().build("/base/suggestReply").withParcelable("suggest", suggest).withParcelable("reply", reply).navigation(host);
        return Screens.follow(host);
    }

    @Test
    public void repliesByDictation() {
        // Record-audio permission is granted on the Robolectric application before the voice icon
        // is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        System.setProperty("speech.text", "好的，下次提前一周通知");
        final SuggestReplyActivity screen = open(null);
        final EditText content = screen.findViewById(R.id.et_upload_content);
        screen.findViewById(R.id.img_voice).performClick();
        // The dictated text arrives later, so the main looper is run until the field starts with
        // it. The request check below compares against the field's final text, not the property.
        MainLooper.idleUntil(() -> content.getText().toString().startsWith("好的"));

        FreshApp.reset();
        screen.findViewById(R.id.img_bar_right).performClick();
        MainLooper.idleUntil(() -> screen.isFinishing());
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        String sent = backend.requests("/suggess/replySuggess.lm").get(0);
        // The message argument prints the whole request body if the check fails.
        assertTrue(sent, sent.contains("suggessId=5002") && sent.contains("reply=" + content.getText()));
    }

    @Test
    public void editsAnEarlierReply() {
        // The earlier reply's id, 6002, must come back as suggessReplyId in the update request.
        ReplyBean reply = new Gson().fromJson("{\"replyId\": \"6002\", \"reply\": \"同意。\", \"userId\": \"10001\"}", ReplyBean.class);
        final SuggestReplyActivity screen = open(reply);
        EditText content = screen.findViewById(R.id.et_upload_content);
        assertEquals("同意。", content.getText().toString());
        content.setText("同意，图书由支部统一征订。");

        FreshApp.reset();
        screen.findViewById(R.id.img_bar_right).performClick();
        MainLooper.idleUntil(() -> screen.isFinishing());
        // The toast and the endpoint both differ from the new-reply flow, which shows that the
        // screen took the edit branch.
        assertEquals("更新回复成功", ShadowToast.getTextOfLatestToast());
        String sent = backend.requests("/suggess/updateByPrimaryKey.lm").get(0);
        assertTrue(sent, sent.contains("suggessReplyId=6002") && sent.contains("reply=同意，图书由支部统一征订。"));
    }
}

/*
 * Drives MailActivity under Robolectric against the TestBackend rule. open() resets the app, signs
 * a user in, starts the screen and waits until its list holds two mails. One test opens the first
 * mail's detail screen and checks the sender, the attachment and the mailId sent for the details.
 * It then switches to the outbox through the folder popup. The other test replies to the first
 * mail and checks the prefilled subject and the ids posted to insertMail.lm.
 */
package com.app.jianguyu.jiangxidangjian.ui.mail;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.Screens;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.layout;
import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading mail, replying to a mail.
 */
@RunWith(RobolectricTestRunner.class)
public class MailActivityTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own backend, and the
     * requests lists read below hold only that test's calls.
     */
    @Rule
    public TestBackend backend = new TestBackend();

    private MailActivity mailbox;
    private RecyclerView list;

    /**
     * Runs before each test. The activity is created only after the app is reset and a user is
     * signed in. Waiting for exactly two items and then laying the list out gives the tests child
     * views at positions 0 and 1.
     */
    @Before
    public void open() {
        FreshApp.reset();
        SignedInUser.signIn();
        mailbox = Robolectric.setupActivity(MailActivity.class);
        list = mailbox.findViewById(R.id.recyclerView);
        MainLooper.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
    }

    @Test
    public void readsAnInboxMailAndSwitchesFolder() {
        assertEquals("关于报送学习材料的通知", text(list.getChildAt(0), R.id.tv_mail_title));
        list.getChildAt(0).performClick();
        InboxMailDetailActivity detail = Screens.follow(mailbox);
        // The detail text is filled after the screen opens, so the test polls for the sender line
        // instead of reading it at once.
        MainLooper.idleUntil(() -> "发件人：李四".equals(text(detail.getWindow().getDecorView(), R.id.tv_mail_sender)));
        assertEquals("学习材料.docx", text(detail.getWindow().getDecorView(), R.id.tv_mail_files));
        // get(0) is the first details request made, and it must name the mail that was clicked.
        assertTrue(backend.requests("/mobile/v1/getMailDetails.lm").get(0).contains("mailId=301"));

        mailbox.findViewById(R.id.ll_mail_title).performClick();
        // The folder chooser is a PopupWindow, so it is taken from the application shadow rather
        // than found among the activity's views.
        PopupWindow folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        folders.getContentView().findViewById(R.id.tv_send_mail).performClick();
        // The list is laid out on each poll because new rows become children only after layout.
        // The child-count check keeps getChildAt(0) from being null while the outbox loads.
        MainLooper.idleUntil(() -> {
            layout(list);
            return list.getChildCount() > 0 && "学习材料已报送".equals(text(list.getChildAt(0), R.id.tv_mail_title));
        });
        // This tv_mail_title is the header's own view, not the row field with the same id read
        // above; after the switch it names the outbox.
        assertEquals("发件箱", ((TextView) mailbox.findViewById(R.id.tv_mail_title)).getText().toString());
    }

    @Test
    public void repliesToAMail() {
        list.getChildAt(0).performClick();
        InboxMailDetailActivity detail = Screens.follow(mailbox);
        MainLooper.idleUntil(() -> "发件人：李四".equals(text(detail.getWindow().getDecorView(), R.id.tv_mail_sender)));
        detail.findViewById(R.id.tv_reply).performClick();
        SendMailActivity compose = Screens.follow(detail);
        assertEquals("回复：关于报送学习材料的通知", ((TextView) compose.findViewById(R.id.et_task_name)).getText().toString());

        compose.findViewById(R.id.send_mail).performClick();
        // The test waits for the compose screen to finish before it reads the insertMail.lm
        // request.
        MainLooper.idleUntil(compose::isFinishing);
        String sent = backend.requests("/mobile/v1/insertMail.lm").get(0);
        // the sender answers in the main list, the other receiver (not me) in the copies
        assertTrue(sent, sent.contains("zsUserIds=10002") && sent.contains("csUserIds=10004") && sent.contains("fatherMailId=301"));
    }
}

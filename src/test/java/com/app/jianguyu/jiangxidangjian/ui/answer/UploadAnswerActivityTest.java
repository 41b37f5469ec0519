/*
 * Drives the question-and-answer upload screen in its two modes. Without a type it asks a
 * question: typed text searches for similar questions, the bar button moves to a second step
 * fragment carrying the text as title, and the second button sends the question. With type 1 it
 * writes an answer to the given question, sends it and returns RESULT_OK; a topicFlag prefills the
 * topic, and text of only the topic is refused. The last test adds a picture through the picker
 * result and, with the upload token refused, checks that the loading dialog closes, a toast shows
 * and nothing is sent.
 */
package com.app.jianguyu.jiangxidangjian.ui.answer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.Clicks;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Asking a question (similar questions while typing, then the text) and answering one.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadAnswerActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Made fresh in signIn before each test, after sign-in, and used only as the context the
     * routes navigate from.
     */
    private Activity host;

    @Before
    public void signIn() {
        FreshApp.reset();
        SignedInUser.signIn();
        host = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void asksAQuestion() {
        // Set before the screen opens, so the first search already gets this one-question list.
        backend.reply("qaSearch/getQASearchList.qa", "{\"STATUS\": true, \"INFO\": 0, \"result\": {\"list\": ["
                + "{\"questionId\": \"301\", \"questionTitle\": \"如何按时交纳党费？\", \"questionAnswerCount\": 2}]}}");
        ARouter.getInstance().build("/base/uploadAnswer").navigation(host);
        final UploadAnswerActivity screen = (UploadAnswerActivity) NextScreen.open(host).get();

        ((EditText) screen.findViewById(R.id.et_upload_content)).setText("党费");
        final RecyclerView similar = screen.findViewById(R.id.recyclerView);
        // Typing starts the search; the list fills with the one reply entry, and the request
        // carries the typed text as searchKey.
        MainLooper.idleUntil(() -> similar.getAdapter().getItemCount() == 1);
        assertTrue(backend.requests("/qaSearch/getQASearchList.qa").get(0).contains("searchKey=党费"));

        Clicks.tap(screen.findViewById(R.id.img_bar_right));
        // The second step is a fragment on the same activity, so the test waits for it to be on
        // top before reading its view.
        MainLooper.idleUntil(() -> screen.getTopFragment() instanceof UploadAnswer2Fragment);
        View step2 = screen.getTopFragment().getView();
        // The first step's text is carried over as the question title.
        assertEquals("党费", ((TextView) step2.findViewById(R.id.et_upload_title)).getText().toString());
        ((EditText) step2.findViewById(R.id.et_upload_content)).setText("每月几号之前交？");
        Clicks.tap(step2.findViewById(R.id.img_bar_right));

        MainLooper.idleUntil(() -> !backend.requests("/question/addQuestion.qa").isEmpty());
        String sent = backend.requests("/question/addQuestion.qa").get(0);
        // The question goes out with the step-one text as title and the step-two text as
        // introduction.
        assertTrue(sent, sent.contains("title=党费") && sent.contains("introduction=每月几号之前交？"));
        // The screen finishes after the send, with the success toast as the latest one.
        MainLooper.idleUntil(screen::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answersAQuestion() {
        // type 1 switches the screen to answering; the question's title and id come with the
        // route, and the id comes back in the request.
        ARouter.getInstance().build("/base/uploadAnswer").withInt("type", 1)
                .withString("questionTitle", "如何按时交纳党费？").withString("questionId", "301")
                .navigation(host);
        final UploadAnswerActivity screen = (UploadAnswerActivity) NextScreen.open(host).get();
        assertEquals("撰写回答", ((TextView) screen.findViewById(R.id.tv_bar_title)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_upload_content)).setText("每月在党费栏目中交纳即可。");
        Clicks.tap(screen.findViewById(R.id.img_bar_right));

        MainLooper.idleUntil(screen::isFinishing);
        String sent = backend.requests("/answer/addAnswer.qa").get(0);
        assertTrue(sent, sent.contains("questionId=301") && sent.contains("answer=每月在党费栏目中交纳即可。"));
        // The screen finishes with RESULT_OK for the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void refusesAnAnswerOfOnlyTheTopic() {
        ARouter.getInstance().build("/base/uploadAnswer").withInt("type", 1)
                .withString("questionTitle", "学习心得").withString("questionId", "302").withString("topicFlag", "两学一做")
                .navigation(host);
        UploadAnswerActivity screen = (UploadAnswerActivity) NextScreen.open(host).get();
        // topicFlag prefills the content with the topic wrapped in #, here #两学一做#.
        assertEquals("#两学一做#", ((EditText) screen.findViewById(R.id.et_upload_content)).getText().toString());

        Clicks.tap(screen.findViewById(R.id.img_bar_right));
        MainLooper.idleUntil(() -> true);
        // Content that is only the prefilled topic counts as no answer: a toast is shown and no
        // request is made.
        assertEquals("请添加回答", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("/answer/addAnswer.qa").isEmpty());
    }

    /** Answering with a picture while the server refuses the upload token: the wait ends with the failure shown, and no answer is sent. */
    @Test
    public void aFailedPictureUploadEndsTheWait() throws Exception {
        // Set before the screen opens, so the token request made for the picture upload is
        // refused.
        backend.reply("token/getToken.lm", "{\"STATUS\": false, \"INFO\": 15}");
        ARouter.getInstance().build("/base/uploadAnswer").withInt("type", 1)
                .withString("questionTitle", "如何按时交纳党费？").withString("questionId", "301")
                .navigation(host);
        UploadAnswerActivity screen = (UploadAnswerActivity) NextScreen.open(host).get();
        ((EditText) screen.findViewById(R.id.et_upload_content)).setText("见附图，每月在党费栏目中交纳即可。");

        // the add tile; the picker hands back one picture
        RecyclerView pictures = screen.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition finds only laid-out holders, so the list is laid out
        // first; position 0 is the add tile.
        UnitTesting.layout(pictures);
        Clicks.tap(pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv));
        // The tap on the add tile starts the picker for a result; its intent is taken so the
        // result can be delivered to it.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = new File(screen.getCacheDir(), "receipt.jpg");
        // A real 64 by 48 JPEG is written so the picked path names an existing image file.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(picture.getPath(), 0, PictureMimeType.ofImage(), "image/jpeg"));
        // The picked list goes back under picture_result, the extra the screen reads the pictures
        // from.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("picture_result", picked));

        Clicks.tap(screen.findViewById(R.id.img_bar_right));
        // The loading dialog is up right after the tap, before any idling.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Waits until the failure closes the dialog; then the toast names the network failure, no
        // answer is sent and the screen stays open.
        MainLooper.idleUntil(() -> !loading.isShowing());
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("/answer/addAnswer.qa").isEmpty());
        assertFalse(screen.isFinishing());
    }
}

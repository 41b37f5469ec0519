/*
 * Drives the birthday card and the speech screens through ARouter navigation from a host activity,
 * with NextScreen picking up the screen that starts. The card test loads a page in RSWebView and
 * plays page calls through WebPage.calls to check the native side. The writing test goes from the
 * empty speech screen to the editor, checks the save request, and hands the editor's result back
 * so the new speech appears.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.app.jianguyu.jiangxidangjian.testing.WebPage;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.app.jianguyu.jiangxidangjian.testing.UnitTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The party-birthday card, and my birthday speech, written through /base/uploadPatrySpeak.
 */
@RunWith(RobolectricTestRunner.class)
public class PartyBirthActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * The host is made anew before each test and is the context every navigation starts from.
     */
    private Activity host;

    @Before
    public void signIn() {
        SignedInUser.signIn();
        host = UnitTesting.host();
    }

    @Test
    public void theCardOpensMySpeech() throws Exception {
        // The card's URL carries the card id and a passport in its query; the route passes that
        // URL together with the card id.
        String url = backend.url() + "card/birth/?id=88&passport=passport-10001";
        ARouter.getInstance().build("/base/partyBirth").withString("url", url)
                .withString("infoCardBirthdayId", "88").navigation(host);
        PartyBirthActivity card = (PartyBirthActivity) NextScreen.open(host).get();
        RSWebView web = card.findViewById(R.id.rsWebView);
        // The web view loads the given URL unchanged.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // the card's "my speech" link
        WebPage.calls(web, "view.goto", "{\"url\":\"native://myBirthSpeech\",\"query\":{\"speech\":\"不忘初心，牢记使命。\"}}");
        PartyDaySpeak speech = FreshApp.started(PartyDaySpeak.class);
        assertEquals("不忘初心，牢记使命。", text(speech, R.id.tv_speak));
        // The card id comes from the route's extra, not from the page's call.
        assertEquals("88", speech.getIntent().getStringExtra("infoCardBirthdayId"));

        WebPage.calls(web, "view.close", "{}");
        assertTrue(card.isFinishing());
        // Closing from the page finishes the card and sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
    }

    @Test
    public void writesMySpeech() {
        ARouter.getInstance().build("/base/patrySpeak").withString("infoCardBirthdayId", "88").navigation(host);
        PartyDaySpeak speech = (PartyDaySpeak) NextScreen.open(host).get();
        // With no speech yet, the placeholder shows and the speech text is hidden.
        assertEquals(View.VISIBLE, speech.findViewById(R.id.tv_no_speak).getVisibility());
        assertEquals(View.GONE, speech.findViewById(R.id.tv_speak).getVisibility());

        speech.findViewById(R.id.tv_to_write).performClick();
        // The editor is built from the intent the speech screen started, so it gets the same
        // extras, including the card id.
        Intent write = NextScreen.intent(speech);
        UploadPartySpeakActivity editor = Robolectric.buildActivity(UploadPartySpeakActivity.class, write).setup().get();
        ((EditText) editor.findViewById(R.id.et_speak)).setText("入党二十年，初心不改。");
        editor.findViewById(R.id.tv_bar_right).performClick();
        // The editor finishes only after the save request has answered, so the test runs the main
        // looper until then.
        MainLooper.idleUntil(editor::isFinishing);
        String sent = backend.requests("/mobile/v1/infoCardBirthday/saveBirthdaySpeech.lm").get(0);
        // The save request is sent as key=value pairs carrying the speech and the card id.
        assertTrue(sent, sent.contains("speech=入党二十年，初心不改。") && sent.contains("infoCardBirthdayId=88"));

        // The editor's result code and intent are handed back against the same intent, as the
        // system would do when the editor closes.
        shadowOf(speech).receiveResult(write, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("入党二十年，初心不改。", text(speech, R.id.tv_speak));
        assertEquals(View.GONE, speech.findViewById(R.id.tv_no_speak).getVisibility());
        // Once a speech exists, the edit control appears and the placeholder is hidden.
        assertEquals(View.VISIBLE, speech.findViewById(R.id.tv_compile).getVisibility());
    }
}

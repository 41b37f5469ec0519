/*
 * Follows a voice import from the library web page through to the backend. The page's
 * "app.doc.audioImport" call opens the voice screen. The text in the "speech.text" system property
 * is what the dictation produces. Saving asks for a file name and then registers the document with
 * insertDocument, after which the screen closes with a toast. tearDown clears the property, so it
 * cannot reach another test.
 */
package com.app.jianguyu.jiangxidangjian.ui.library;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.WebPage;
import com.app.jianguyu.jiangxidangjian.views.webview.RSWebView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dictating a document into the library, from the library page's voice import action.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceImportActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @After
    public void tearDown() {
        // The property is global to the JVM, so it would otherwise stay set for later tests.
        System.clearProperty("speech.text");
    }

    @Test
    public void dictatesSavesAndRegistersTheDocument() throws Exception {
        SignedInUser.signIn();
        FreshApp.reset();
        // Recording needs the microphone permission granted before the tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity home = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/libraryWeb").withString("url", ApiClient.baseUrl + "doc/index")
                .withString("title", "资料库").navigation(home);
        LibraryWebActivity library = (LibraryWebActivity) NextScreen.open(home).get();
        // The page's voice import call has an empty payload and starts VoiceImportActivity.
        WebPage.calls((RSWebView) library.findViewById(R.id.rsWebView), "app.doc.audioImport", "{}");
        final VoiceImportActivity voice = (VoiceImportActivity) NextScreen.open(library).get();

        // Set before the microphone tap so the dictation result is known: the edit text must end
        // up holding exactly this.
        System.setProperty("speech.text", "支部学习会议记录");
        voice.findViewById(R.id.iv_voice).performClick();
        final EditText text = voice.findViewById(R.id.et_voice);
        MainLooper.idleUntil(() -> text.getText().length() > 0);
        assertEquals("支部学习会议记录", text.getText().toString());

        // Save opens a dialog for the file name; the confirm button starts the save.
        voice.findViewById(R.id.tv_save).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.et_file_name)).setText("会议记录");
        save.findViewById(R.id.tv_confirm).performClick();

        // Uses a longer wait limit, 20000, than the other waits.
        MainLooper.idleUntil(() -> !backend.requests("/importdocument/insertDocument.qa").isEmpty(), 20000);
        String sent = backend.requests("/importdocument/insertDocument.qa").get(0);
        // The name typed, "会议记录", is sent with a ".txt" ending, type txt and importType 3.
        assertTrue(sent, sent.contains("\"fileName\":\"会议记录.txt\"") && sent.contains("\"mineType\":\"txt\"")
                && sent.contains("\"importType\":3"));
        // The screen finishes after a successful import, and the last toast reports it.
        MainLooper.idleUntil(() -> voice.isFinishing());
        assertEquals("导入成功", ShadowToast.getTextOfLatestToast());
    }
}

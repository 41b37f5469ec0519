/*
 * Covers the report upload screen in create and edit modes, each opened through its router path.
 * Creating fills in the text, attaches a picture through NewReleaseActivityTest's helper and
 * submits. It checks that the result screen starts and that the uploaded file's key appears in the
 * insert request. Editing waits for the stored report to load, changes the text and checks the
 * update request. A failed detail answer must close the editor with a toast.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.app.jianguyu.jiangxidangjian.ui.report.SummitThoughtResultActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.app.jianguyu.jiangxidangjian.testing.Clicks.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Writing a thought report with a picture, and editing one, as ThoughtReportFragment opens
 * /base/uploadReport.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadReportActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private Activity host;

    @Before
    public void signIn() {
        SignedInUser.signIn();
        host = UnitTesting.host();
    }

    @Test
    public void writesAThoughtReport() throws Exception {
        // reportType 1 shows the "思想汇报" title and is sent back as reportType=1.
        ARouter.getInstance().build("/base/uploadReport").withInt("reportType", 1).navigation(host);
        UploadReportActivity screen = (UploadReportActivity) NextScreen.open(host).get();
        assertEquals("思想汇报", ((TextView) screen.findViewById(R.id.report_title)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_comment_content)).setText("学习党章的体会");
        NewReleaseActivityTest.pickPicture(screen, screen.findViewById(R.id.recyclerView));
        tap(screen.findViewById(R.id.tv_submit));

        assertEquals(SummitThoughtResultActivity.class.getName(), NextScreen.intent(screen).getComponent().getClassName());
        // The first logged line starting with "PUT" is the picture upload.
        String put = backend.requests().stream().filter(l -> l.startsWith("PUT")).findFirst().get();
        String sent = backend.requests("/mobile/v1/insertNewReportSXHB.lm").get(0);
        // The logged PUT line's second tab field, minus its first character, is the key;
        // "PUT\t/x/y.jpg" gives "x/y.jpg", which must appear as the keys field.
        assertTrue(sent, sent.contains("keys=" + put.split("\t")[1].substring(1)) && sent.contains("reportName=学习党章的体会")
                && sent.contains("reportType=1"));
    }

    @Test
    public void editsAReport() {
        // Replaces the detail answer for this test: a title and one stored file.
        backend.reply("mobile/v1/getReportSXHBDetails.lm", "{\"STATUS\": true, \"INFO\": 0, \"reportName\": \"学习新党章的思想汇报\","
                + " \"reportFiles\": [{\"fileName\": \"report/sxhb1.jpg\", \"size\": \"35.2\"}]}");
        ARouter.getInstance().build("/base/uploadReport").withInt("reportType", 1).withBoolean("isCompile", true)
                .withString("reportId", "55").navigation(host);
        UploadReportActivity screen = (UploadReportActivity) NextScreen.open(host).get();
        final EditText text = screen.findViewById(R.id.et_comment_content);
        // The details arrive after the screen opens, so wait until the text field is filled.
        MainLooper.idleUntil(() -> text.getText().length() > 0);
        assertEquals("学习新党章的思想汇报", text.getText().toString());
        final RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // the stored picture and the add tile
        MainLooper.idleUntil(() -> grid.getAdapter().getItemCount() == 2);

        // setText replaces the loaded text, so the update carries only the new title.
        text.setText("学习新党章的思想汇报（修改）");
        tap(screen.findViewById(R.id.tv_submit));
        // The update is answered asynchronously; the screen finishes after it, and only then are
        // the toast and request checked.
        MainLooper.idleUntil(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String sent = backend.requests("/mobile/v1/updateReport.lm").get(0);
        assertTrue(sent, sent.contains("reportId=55") && sent.contains("reportName=学习新党章的思想汇报（修改）"));
    }

    @Test
    public void closesTheEditorWhenTheReportFailsToLoad() {
        // STATUS false is the failed answer that should make the editor give up.
        backend.reply("mobile/v1/getReportSXHBDetails.lm", "{\"STATUS\": false, \"INFO\": 0}");
        ARouter.getInstance().build("/base/uploadReport").withInt("reportType", 1).withBoolean("isCompile", true)
                .withString("reportId", "55").navigation(host);
        UploadReportActivity screen = (UploadReportActivity) NextScreen.open(host).get();
        MainLooper.idleUntil(screen::isFinishing);
        assertEquals("加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}

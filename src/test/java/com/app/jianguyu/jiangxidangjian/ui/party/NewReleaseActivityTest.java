/*
 * Drives the activity-comment screen end to end under Robolectric: intent extras fill the header,
 * a JPEG goes in through the gallery's result, and tapping release sends it. The test then checks
 * which screen opens next and what the test backend logged. The PUT upload's path gives the stored
 * object's key, and that key must come back as fileKey in the comment request, which ties the two
 * requests together.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.ui.sign.ReleaseResultActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static com.app.jianguyu.jiangxidangjian.testing.Clicks.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A comment with a photo on an organisation-life activity; the photo goes to OSS first.
 */
@RunWith(RobolectricTestRunner.class)
public class NewReleaseActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /** The add tile of the media grid, the gallery, and a picture picked there. */
    static void pickPicture(Activity screen, RecyclerView grid) throws IOException {
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // these two calls findViewHolderForAdapterPosition would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 600);
        // The add tile is the adapter's last position, so it is found by count minus one rather
        // than by a fixed index.
        tap(grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.fiv));
        // The dialog opened by the add tile offers a picture option, and that option starts the
        // gallery.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_pic));
        // taken from the started list, so that the next start seen is the screen's own
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // The photo is a real 64x48 JPEG written into the app's cache dir, so the upload step has
        // a readable file at the path handed over below.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // The media entry carries the file path, a zero duration, the image mime kind and the JPEG
        // mime string.
        picked.add(new LocalMedia(file.getPath(), 0, PictureMimeType.ofImage(), "image/jpeg"));
        // The result is delivered against the very intent the screen started, with RESULT_OK and
        // the list under "picture_result", just as the picker would answer.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("picture_result", picked));
    }

    @Test
    public void postsACommentWithAPhoto() throws IOException {
        SignedInUser.signIn();
        FreshApp.reset();
        // activityID goes in as an int, and the result screen is checked for the same int further
        // down.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewReleaseActivity.class)
                .putExtra("activityID", 101).putExtra("activityname", "六月主题党日")
                .putExtra("starttime", "2030-06-01 09:00:00").putExtra("endtime", "2030-06-02 11:00:00")
                .putExtra("site", "党员活动室").putExtra("create", "第一党支部");
        NewReleaseActivity screen = Robolectric.buildActivity(NewReleaseActivity.class, intent).setup().get();
        assertEquals("六月主题党日", ((TextView) screen.findViewById(R.id.tv_activity_name)).getText().toString());
        // The header keeps only the dates of the start and end times, written with dots and joined
        // by a dash; the time of day is dropped.
        assertEquals("2030.06.01-2030.06.02", ((TextView) screen.findViewById(R.id.tv_activity_time)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_comment_content)).setText("重温入党誓词，很受教育。");
        pickPicture(screen, screen.findViewById(R.id.recyclerView));
        tap(screen.findViewById(R.id.tv_release));

        // A successful release must end by starting the result screen and passing the activity id
        // on to it.
        Intent result = NextScreen.intent(screen);
        assertEquals(ReleaseResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(101, result.getIntExtra("activityID", 0));
        // Each logged line is a method and a path separated by a tab; the first PUT is the photo's
        // upload.
        String put = backend.requests().stream().filter(l -> l.startsWith("PUT")).findFirst().get();
        // The path is taken after the tab and its leading slash is dropped, so "PUT\t/a/b.jpg"
        // yields the key "a/b.jpg".
        String key = put.split("\t")[1].substring(1);
        // JSON encoders may escape slashes as "\/", so a key that holds a slash is unescaped here
        // before the literal match.
        String sent = backend.requests("/mobile/v1/addActivityCommentsAndFiles.life").get(0).replace("\\/", "/");
        // The request body is passed as the message so that a failure shows what was actually
        // sent.
        assertTrue(sent, sent.contains("\"activityId\":101") && sent.contains("重温入党誓词，很受教育。")
                && sent.contains("\"fileKey\":\"" + key + "\""));
    }
}

/*
 * Drives the screen that edits or creates a service, with the ShadowInetAddresses shadow
 * installed, a user signed in and a bare host activity that launches it by route. The edit test
 * opens service 71, waits for its fields to load, changes the title, adds a picture through the
 * picker's result, confirms and waits for the screen to close. It then takes the file name from
 * the upload's PUT request and checks that the update body carries it along with the kept picture.
 * The other tests check that confirming without pictures only shows a toast, and how a full
 * nine-picture grid handles a delete. picture writes real JPEG files for the picked entries to
 * point at.
 */
package com.app.jianguyu.jiangxidangjian.ui.hearttoheart;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.Clicks;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.ListRows;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.ShadowInetAddresses;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing a heart-to-heart service and adding a picture, which goes to OSS before the
 * service is saved (OssFileTransfer's upload with the STS token from token/getToken.lm);
 * and the rule that a service needs a picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInetAddresses.class)
public class HeartToHeartPublishActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Set up afresh before each test; every screen under test is started from it by route.
     */
    private Activity host;

    @Before
    public void signIn() {
        FreshApp.reset();
        SignedInUser.signIn();
        // Created after the sign-in, so it is in place once the session is set.
        host = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void editsAServiceWithAnAddedPicture() throws IOException {
        // With id 71 the screen loads an existing service to edit rather than starting a new one.
        ARouter.getInstance().build("/base/heartToHeartPublish").withLong("id", 71L).navigation(host);
        final HeartToHeartPublishActivity screen = (HeartToHeartPublishActivity) NextScreen.open(host).get();
        final EditText title = screen.findViewById(R.id.et_title);
        // The title gets filled only once the service's reply has loaded, so a non-empty title
        // means the loaded data is shown.
        MainLooper.idleUntil(() -> title.getText().length() > 0);
        // The type label is filled from the same loaded service.
        assertEquals("助老服务", ((TextView) screen.findViewById(R.id.tv_type)).getText().toString());
        title.setText("为社区老人义务理发（第二期）");

        // the add tile, then "album"; the picker hands back the shown picture and a new one
        RecyclerView photos = screen.findViewById(R.id.recyclerView);
        // The grid is measured and laid out so its view holders exist for the lookup below.
        photos.measure(0, 0);
        photos.layout(0, 0, 1080, 600);
        // Position 1 is the add tile, after the one picture the service already has; its dialog's
        // tv_select_pic is the album choice.
        Clicks.tap(photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fiv));
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_pic));
        // The picker's start is read from the shadow; its "media" extra holds the pictures already
        // shown, and the test appends a new one before returning the list as "picture_result", as
        // the picker would.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> picked = pick.getParcelableArrayListExtra("media");
        // The entry points at a JPEG that picture writes to the cache folder, so the file exists
        // when the screen uploads it.
        picked.add(new LocalMedia(picture().getPath(), 0, PictureMimeType.ofImage(), "image/jpeg"));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("picture_result", picked));

        // Confirming uploads the new picture and then saves the service; the wait ends when the
        // screen finishes, with the longer limit of 20000 passed to idleUntil.
        Clicks.tap(screen.findViewById(R.id.tv_confirm));
        MainLooper.idleUntil(screen::isFinishing, 20000);
        // The first request starting with PUT is the picture upload; its second tab-separated
        // field is the path, whose last segment is the uploaded name, so a path /a/b/x.jpg gives
        // x.jpg.
        String put = backend.requests().stream().filter(l -> l.startsWith("PUT")).findFirst().get();
        String path = put.split("\t")[1];
        String uploaded = path.substring(path.lastIndexOf('/') + 1);
        // org.json writes "/" as "\/"
        String sent = backend.requests("/heartToHeartApp/updateHeartToHeart.life").get(0).replace("\\/", "/");
        // The update must carry id 71, the new title, the kept picture's path and the new upload's
        // name.
        assertTrue(sent, sent.contains("\"id\":71") && sent.contains("为社区老人义务理发（第二期）")
                && sent.contains("13900000000/h2h/haircut.jpg") && sent.contains(uploaded));
    }

    @Test
    public void refusesAServiceWithoutPictures() {
        // Without an id the screen creates a new service, so a save would go to the insert
        // request.
        ARouter.getInstance().build("/base/heartToHeartPublish").navigation(host);
        HeartToHeartPublishActivity screen = (HeartToHeartPublishActivity) NextScreen.open(host).get();
        ((EditText) screen.findViewById(R.id.et_title)).setText("清理小区楼道杂物");
        ((EditText) screen.findViewById(R.id.et_content)).setText("组织党员清理楼道杂物。");

        Clicks.tap(screen.findViewById(R.id.tv_confirm));
        // The toast comes right after the tap, with no waiting, and the insert request is never
        // made.
        assertEquals("您尚未上传图片", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("/heartToHeartApp/insertHeartToHeart.life").isEmpty());
    }

    /** With nine pictures picked the add tile is gone; deleting one brings it back after the other eight, and the list is told so. */
    @Test
    public void deletingAPictureFromAFullGridBringsBackTheAddTile() throws IOException {
        ARouter.getInstance().build("/base/heartToHeartPublish").navigation(host);
        HeartToHeartPublishActivity screen = (HeartToHeartPublishActivity) NextScreen.open(host).get();
        RecyclerView photos = screen.findViewById(R.id.recyclerView);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // Nine entries, each backed by a JPEG written under its own name.
        for (int i = 0; i < 9; i++) {
            picked.add(new LocalMedia(picture("photo" + i + ".jpg").getPath(), 0, PictureMimeType.ofImage(), "image/jpeg"));
        }
        // The grid is filled from the album through the tile at position 0.
        ListRows.fillPictureGridFromAlbum(screen, photos, 0, picked);
        ListRows.deleteFromFullPictureGrid(photos);
    }

    private static File picture() throws IOException {
        return picture("service.jpg");
    }

    /**
     * Writes a 64 by 48 JPEG, all black as a new TYPE_INT_RGB image is, into the app's cache
     * folder under the given name, overwriting any file already there.
     */
    private static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }
}

/*
 * Tests VideoEditActivity opened through its launch method from a bare Activity. The cut test
 * writes a small file as the clip, registers it with ShadowMediaPlayer as 20000 ms long, gives the
 * editor its TextureView surface and presses confirm. It expects InfoPublishActivity with
 * publish_type 2 and a videos list whose file lies under FilePaths.editDir and holds the clip's
 * bytes. The cancel test presses cancel before any surface exists and expects the editor to
 * finish.
 */
package com.app.jianguyu.jiangxidangjian.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.view.TextureView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.ui.circle.InfoPublishActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Trimming a video for a circle post (VideoEditActivity.launch). The video surface and the
 * player are a device: the test hands the screen its surface and tells the player the clip's
 * length.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {

    @Test
    public void cutsTheClipAndOpensTheCirclePostWithIt() throws Exception {
        SignedInUser.signIn();
        FreshApp.reset();
        // External storage is marked mounted so that getExternalFilesDir below gives a folder the
        // clip can be written into.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity circle = Robolectric.setupActivity(Activity.class);
        File clip = new File(circle.getExternalFilesDir(null), "clip.mp4");
        byte[] bytes = "视频数据".getBytes("UTF-8");
        Files.write(clip.toPath(), bytes);
        // The MediaInfo gives ShadowMediaPlayer a 20000 ms length for this data source, matching
        // the 20000 passed to LocalMedia just below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(20000, 0));
        LocalMedia media = new LocalMedia(clip.getPath(), 20000, 2, "video/mp4");

        VideoEditActivity.launch(circle, media);
        final VideoEditActivity editor = (VideoEditActivity) NextScreen.open(circle).get();
        TextureView texture = editor.findViewById(R.id.textureView);
        // The texture never becomes available by itself under Robolectric, so the listener is
        // called directly with a 720 by 1280 surface, letting the editor set up playback.
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        // An always-true condition idles once, so work queued by the surface setup runs before
        // confirm is pressed.
        MainLooper.idleUntil(() -> true);

        editor.findViewById(R.id.tv_confirm).performClick();
        Intent post = NextScreen.intent(editor);
        assertEquals(InfoPublishActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(2, post.getIntExtra("publish_type", 0));
        ArrayList<LocalMedia> videos = post.getParcelableArrayListExtra("videos");
        File cut = new File(videos.get(0).getPath());
        assertTrue(cut.getPath(), cut.getPath().startsWith(FilePaths.editDir));
        // The cut file is compared byte for byte with the data written above, so with no trim
        // range changed the output must hold the same bytes.
        assertArrayEquals(bytes, Files.readAllBytes(cut.toPath()));
    }

    @Test
    public void cancelsBeforeTheVideoIsShown() {
        SignedInUser.signIn();
        FreshApp.reset();
        Activity circle = Robolectric.setupActivity(Activity.class);
        // This path need not exist: cancel is pressed before any surface arrives, and the test
        // only checks that the editor finishes.
        VideoEditActivity.launch(circle, new LocalMedia("/sdcard/clip.mp4", 20000, 2, "video/mp4"));
        VideoEditActivity editor = (VideoEditActivity) NextScreen.open(circle).get();
        editor.findViewById(R.id.tv_cancel).performClick();
        assertTrue(editor.isFinishing());
    }
}

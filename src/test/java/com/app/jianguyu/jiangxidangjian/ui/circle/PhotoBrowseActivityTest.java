package com.app.jianguyu.jiangxidangjian.ui.circle;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.Clicks;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.liulishuo.okdownload.OkDownloadProvider;

import cn.jzvd.JZVideoPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A circle photo full screen; a long press saves it to the phone; a post's video full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoBrowseActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void freshApp() {
        FreshApp.reset();
    }

    @Test
    public void savesThePhoto() {
        // Robolectric installs no content providers; a device installs okdownload's at start
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        // and a phone has free space on its storage
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        Activity host = Robolectric.setupActivity(Activity.class);
        PhotoBrowseActivity.startForResult(host, Collections.singletonList(backend.url() + "upload/circle/photo1.png"), 0, 1);
        PhotoBrowseActivity browse = (PhotoBrowseActivity) NextScreen.open(host).get();
        final ViewGroup pager = browse.findViewById(R.id.photo_viewpager);
        MainLooper.idleUntil(() -> pager.getChildCount() == 1);

        pager.getChildAt(0).performLongClick();
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_pic));

        final File folder = new File(Environment.getExternalStorageDirectory(), "dangjian");
        MainLooper.idleUntil(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown.findViewById(R.id.tv_select_pic) == null && shown.isShowing();
        });
        assertTrue(backend.requests("/upload/circle/photo1.png").size() > 0);
        String[] saved = folder.list();
        assertTrue(saved != null && saved.length == 1);
    }

    @Test
    public void playsAPostsVideoOnceItsThumbnailHasGrown() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // a post's video cell, from whose rect the thumbnail grows
        VideoBrowseActivity.startActivity(host, new View(host), backend.url() + "upload/circle/v.mp4",
                backend.url() + "upload/circle/photo1.png");
        ActivityController<VideoBrowseActivity> controller = Robolectric.buildActivity(VideoBrowseActivity.class, NextScreen.intent(host));
        VideoBrowseActivity browse = controller.create().start().postCreate(null).resume().get();
        // shown as the system shows it, with the main thread run one task at a time: a thumbnail
        // that never gets a size would post itself again for ever
        ReflectionHelpers.setField(browse, "mDecor", browse.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(browse, "makeVisible");
        JZVideoPlayer player = browse.findViewById(R.id.videoplayer);
        for (int i = 0; i < 1000 && !player.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(player.isShown());
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
    }
}

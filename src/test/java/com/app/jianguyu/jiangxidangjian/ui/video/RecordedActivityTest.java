/*
 * Drives RecordedActivity as a photo camera, started for a result with an empty select_list,
 * use_type 1 and from 4. The test reports the preview surface as created by hand, presses the
 * shutter, then presses finish. The returned images list must hold one existing JPEG file under
 * FilePaths.pictureDir.
 */
package com.app.jianguyu.jiangxidangjian.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Taking a photo for the unit's information, as PartyUnitInfoActivity opens the camera
 * screen (select_list, use_type 1, from 4, request 4). The camera is Robolectric's.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordedActivityTest {

    @Test
    public void takesAPhotoAndHandsItBack() {
        Activity unitInfo = UnitTesting.host();
        Intent intent = new Intent(unitInfo, RecordedActivity.class);
        intent.putParcelableArrayListExtra("select_list", new ArrayList<LocalMedia>());
        intent.putExtra("use_type", 1);
        intent.putExtra("from", 4);
        // Starting for a result with request 4 makes Robolectric record the intent; buildActivity
        // is then given that same intent, so the camera screen sees these extras.
        unitInfo.startActivityForResult(intent, 4);
        ActivityController<RecordedActivity> controller =
                Robolectric.buildActivity(RecordedActivity.class, shadowOf(unitInfo).getNextStartedActivity()).setup();
        RecordedActivity camera = controller.get();
        SurfaceView preview = camera.findViewById(R.id.sv_ffmpeg);
        // Robolectric creates no real surface, so each callback registered on the fake holder is
        // told surfaceCreated by hand; otherwise the camera would have no preview to start.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }

        camera.findViewById(R.id.rb_start).performClick();
        // Once the shutter is pressed, the photo view and the bottom bar must both be visible
        // before finish can be pressed.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.iv_photo).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.rl_bottom).getVisibility());
        camera.findViewById(R.id.tv_finish).performClick();

        // Nothing receives the result in this test, so the result code and intent are read from
        // the finished screen's shadow.
        assertTrue(camera.isFinishing());
        ShadowActivity shadow = shadowOf(camera);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<LocalMedia> images = shadow.getResultIntent().getParcelableArrayListExtra("images");
        assertEquals(1, images.size());
        assertTrue(images.get(0).getPath().startsWith(FilePaths.pictureDir));
        assertTrue(new File(images.get(0).getPath()).exists());
        assertEquals("image/jpeg", images.get(0).getPictureType());
    }
}

/*
 * Checks that the avatar preview shows the image stored as userHeader.jpg in the app's internal
 * files dir. The test writes a 96 by 64 JPEG there, launches the screen from a host activity and
 * compares the size of the shown bitmap with the file's.
 */
package com.app.jianguyu.jiangxidangjian.ui.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;

/**
 * My avatar full size, as the user centre opens it, from the avatar file the app keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    @Test
    public void showsTheStoredAvatar() throws Exception {
        Activity userCentre = UnitTesting.host();
        // A blank image is enough. Width and height differ, so a rotated or square-scaled bitmap
        // would fail one of the two size checks.
        ImageIO.write(new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(userCentre.getFilesDir(), "userHeader.jpg"));
        // The intent carries no extras, so the file written above is the only input.
        userCentre.startActivity(new Intent(userCentre, ImagePreviewActivity.class));
        // The intent is captured from the host and replayed into a built activity, the way the
        // user centre starts the screen.
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
                org.robolectric.Shadows.shadowOf(userCentre).getNextStartedActivity()).setup().get();

        BitmapDrawable avatar = (BitmapDrawable) ((ImageView) preview.findViewById(R.id.icon_big)).getDrawable();
        assertEquals(96, avatar.getBitmap().getWidth());
        assertEquals(64, avatar.getBitmap().getHeight());
    }
}

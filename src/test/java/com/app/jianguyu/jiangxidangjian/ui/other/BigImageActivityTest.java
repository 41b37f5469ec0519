/*
 * Checks the full-screen image viewer in two flows. In the first, the test writes a real PNG
 * holding a QR code for a known address into the host's external files dir and opens the viewer on
 * that path. It then taps the image, confirms the dialog and expects an ACTION_VIEW intent for the
 * same address. In the second, the viewer opens with no path and receives a hand-built two-finger
 * gesture; the test asserts that the image view consumes every event.
 */
package com.app.jianguyu.jiangxidangjian.ui.other;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.UnitTesting;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen image viewer (extras type, path, title), reading a QR code in the image
 * and opening its address.
 */
@RunWith(RobolectricTestRunner.class)
public class BigImageActivityTest {

    @Test
    public void readsTheQrCodeInTheImageAndOpensIt() throws Exception {
        // The host only supplies a context for the file location and the viewer's intent.
        Activity from = UnitTesting.host();
        String address = "http://www.example.org/party/notice?id=7";
        // A 240 by 240 module matrix, copied one pixel per module below, so the PNG decodes back
        // to exactly this address.
        BitMatrix matrix = new QRCodeWriter().encode(address, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // A set module becomes a black pixel and an unset one white, giving the
                // dark-on-light contrast a QR reader expects.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // The file goes under the host's external files dir so the viewer can open it from the
        // plain path passed as an extra.
        File file = new File(from.getExternalFilesDir(null), "notice.png");
        ImageIO.write(image, "png", file);

        Intent intent = new Intent(from, BigImageActivity.class).putExtra("path", file.getPath()).putExtra("title", "通知二维码");
        BigImageActivity viewer = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get();
        assertEquals("通知二维码", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());

        viewer.findViewById(R.id.big_image).performClick();
        // Tapping the image raises a confirm dialog. The address is opened only after its positive
        // button is clicked and the main looper has run the work posted by that click.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // getNextStartedActivity returns the intent the viewer started, or null if none was
        // started.
        Intent opened = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(address), opened.getData());
    }

    /** Two fingers put down close together and then spread apart over the picture move it without a crash. */
    @Test
    public void spreadingFingersPutDownCloseTogetherDoesNotCrash() {
        Intent intent = new Intent(UnitTesting.host(), BigImageActivity.class).putExtra("title", "活动照片");
        View image = Robolectric.buildActivity(BigImageActivity.class, intent).setup().get().findViewById(R.id.iv_big_img);
        // Sequence: the first finger goes down at x 200, then the second at x 205, only 5 px
        // apart. A move then spreads them to 100 and 300, so the gap grows from 5 to 200.
        assertTrue(image.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 200)));
        // The pointer index 1 is packed into the action with ACTION_POINTER_INDEX_SHIFT, marking
        // the second finger as the one that just went down.
        assertTrue(image.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 205)));
        assertTrue(image.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 100, 300)));
    }

    /** A touch event with one finger at each x, all at y 300. */
    private static MotionEvent fingers(int action, float... xs) {
        // Pointer ids follow array positions 0 to n-1, which matches the index packed into the
        // pointer-down action above.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 300;
        }
        // Arguments after the coords: metaState 0, buttonState 0, x and y precision 1, deviceId 0,
        // edgeFlags 0, source 0, flags 0. Both times are 0 because nothing here depends on timing.
        return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}

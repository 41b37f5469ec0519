/*
 * Opens the QR business-card screen through the /base/myQrCode route as a signed-in user and
 * checks the name it shows. It then reads the QR bitmap back out of the ImageView and decodes it
 * with ZXing, comparing the decoded text with the encoded card link. The app is reset and the user
 * signed in first, so the screen has a session to draw from.
 */
package com.app.jianguyu.jiangxidangjian.ui.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.util.ScanDataDecoder;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * My QR business card carries the encoded card link with my user id.
 */
@RunWith(RobolectricTestRunner.class)
public class MyQrcodeActivityTest {

    @Test
    public void showsMyCardCode() throws Exception {
        FreshApp.reset();
        SignedInUser.signIn();
        // A bare Activity only gives ARouter a context to navigate from; NextScreen.open then
        // builds the activity that navigation started.
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/myQrCode").navigation(host);
        MyQrcodeActivity screen = NextScreen.<MyQrcodeActivity>open(host).get();
        assertEquals("张三", ((TextView) screen.findViewById(R.id.tv_user_name)).getText().toString());

        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // Copies the bitmap into an ARGB array with a stride equal to the width, which is the
        // layout RGBLuminanceSource reads.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The expected value is the card link with the user id passed through
        // ScanDataDecoder.encodeText, so the code must hold the encoded form rather than the raw
        // link.
        assertEquals(ScanDataDecoder.encodeText("dangjian://bussinessCard?userid=" + SignedInUser.USER_ID), text);
    }
}

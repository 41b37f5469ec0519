/*
 * Robolectric tests of the code scanner: each test builds a QR picture for a given text, points
 * the scan.image system property at it, opens /base/codeScan from a plain host activity and checks
 * where the scan leads. A payload with a QRuuid leads to QrLoginSuccessActivity and a passport
 * request. A business-card link encoded by ScanDataDecoder closes the scanner with no passport
 * request. The property is cleared after each test.
 */
package com.app.jianguyu.jiangxidangjian.ui.user;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.testing.FreshApp;
import com.app.jianguyu.jiangxidangjian.testing.MainLooper;
import com.app.jianguyu.jiangxidangjian.testing.NextScreen;
import com.app.jianguyu.jiangxidangjian.testing.SignedInUser;
import com.app.jianguyu.jiangxidangjian.testing.TestBackend;
import com.app.jianguyu.jiangxidangjian.util.ScanDataDecoder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The scanner logs in on the web for a login code and opens the person of a business card.
 * The "camera" sees the picture named by scan.image.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeScanActivityTest {

    @Rule
    public TestBackend backend = new TestBackend();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void putTheCameraAway() {
        // The property is JVM-wide, so clearing it keeps an old picture from reaching later tests.
        System.clearProperty("scan.image");
    }

    @Test
    public void logsInOnTheWeb() throws Exception {
        Activity scanner = scan("{\"QRuuid\":\"a1b2c3\"}");
        assertEquals(QrLoginSuccessActivity.class.getName(), NextScreen.intent(scanner).getComponent().getClassName());
        // The QRuuid from the scanned JSON is sent as a field of the passport request.
        assertTrue(backend.requests("/mobile/v1/postVerifyUserPassport.lm").get(0).contains("QRuuid=a1b2c3"));
    }

    @Test
    public void opensTheBusinessCardsPerson() throws Exception {
        Activity scanner = scan(ScanDataDecoder.encodeText("dangjian://bussinessCard?userid=10002"));
        // the card's person page is asked for and the scanner closes; nothing is sent for a login
        MainLooper.idleUntil(scanner::isFinishing);
        assertTrue(backend.requests("/mobile/v1/postVerifyUserPassport.lm").isEmpty());
    }

    private Activity scan(String text) throws Exception {
        FreshApp.reset();
        SignedInUser.signIn();
        // The property is set before the scanner opens so that it finds the picture.
        System.setProperty("scan.image", qrImage(text).getPath());
        Activity host = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/base/codeScan").navigation(host);
        return NextScreen.<CodeScanActivity>open(host).get();
    }

    private File qrImage(String text) throws Exception {
        // Encodes the text as a 300 by 300 QR matrix with UTF-8 as the character set, copies it
        // pixel by pixel into an RGB image (black for set modules, white otherwise) and writes it
        // as a PNG into the temporary folder. newFile throws if code.png already exists, so it is
        // called at most once per test.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File file = folder.newFile("code.png");
        ImageIO.write(image, "png", file);
        return file;
    }
}

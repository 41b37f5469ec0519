package com.app.jianguyu.jiangxidangjian.testing;

import android.content.Context;
import android.os.Bundle;

import com.tencent.smtt.sdk.TbsReaderView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Tencent's document reader needs the X5 core a device downloads; without it the view refuses
 * to be built ("Current SDK not support TbsReaderView"). In its place the view takes the file it
 * is asked to open and shows nothing. Needs instrumentedPackages = "com.tencent.smtt.sdk".
 */
@Implements(value = TbsReaderView.class, isInAndroidSdk = false)
public class ShadowTbsReaderView extends ShadowViewGroup {

    private String openedFile;

    @Implementation
    protected void __constructor__(Context context, TbsReaderView.ReaderCallback callback) {
    }

    @Implementation
    protected boolean preOpen(String type, boolean b) {
        return true;
    }

    @Implementation
    protected void openFile(Bundle bundle) {
        openedFile = bundle.getString("filePath");
    }

    @Implementation
    protected void onStop() {
    }

    public String getOpenedFile() {
        return openedFile;
    }
}

/*
 * Checks that AVChatProfile.launchActivity starts AVChatActivity from the application context,
 * passing the source as an extra. It also checks that the started screen marks a call in progress
 * and finishes when the hang-up view is clicked.
 */
package com.app.jianguyu.jiangxidangjian.nim;

import android.content.Intent;
import android.os.Looper;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.nim.avchat.activity.AVChatActivity;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An incoming call starts the call screen from the app's context a moment later; hanging up
 * ends the call.
 */
@RunWith(RobolectricTestRunner.class)
public class AVChatProfileTest {

    @Test
    public void incomingCallOpensTheCallScreen() {
        AVChatProfile.getInstance().launchActivity(new AVChatData(), 1);
        // The start does not happen at once, so the main looper is advanced by 200 ms before the
        // started intent is read from the application.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AVChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("source", 0));

        // The call screen is built from the same intent, so it receives source 1.
        AVChatActivity call = Robolectric.buildActivity(AVChatActivity.class, intent).setup().get();
        assertTrue(AVChatProfile.getInstance().isAVChatting());
        call.findViewById(R.id.tv_hang_up).performClick();
        assertTrue(call.isFinishing());
    }
}

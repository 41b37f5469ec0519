// Stand-in for the iFlytek speech synthesizer (not served). Speech is a device and vendor service:
// here a text is "spoken" at once, reported through the listener (begin, progress, completed), and
// a pause holds the completion until resume.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays no audio, unlike the iFlytek synthesizer, which synthesizes and speaks the text. Here
 * begin, buffer progress, full progress and completion are posted to the main looper straight
 * away, and setParameter ignores every key.
 */
public class SpeechSynthesizer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SynthesizerListener listener;
    private boolean paused;
    private Runnable heldEnd;

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener initListener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (initListener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return synthesizer;
    }

    /** Voice, speed and the like change nothing here. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(final String text, final SynthesizerListener synthesizerListener) {
        handler.removeCallbacksAndMessages(null);
        listener = synthesizerListener;
        paused = false;
        heldEnd = null;
        final int length = text == null ? 0 : text.length();
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    heldEnd = this;
                } else if (listener == synthesizerListener) {
                    synthesizerListener.onSpeakProgress(100, 0, length);
                    synthesizerListener.onCompleted(null);
                }
            }
        };
        handler.post(new Runnable() {
            @Override
            public void run() {
                synthesizerListener.onSpeakBegin();
                synthesizerListener.onBufferProgress(100, 0, length, null);
                handler.post(end);
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void pauseSpeaking() {
        if (listener != null && !paused) {
            paused = true;
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (listener != null && paused) {
            paused = false;
            listener.onSpeakResumed();
            if (heldEnd != null) {
                handler.post(heldEnd);
                heldEnd = null;
            }
        }
    }

    public boolean destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        return true;
    }
}

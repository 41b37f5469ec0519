// Stand-in for the iFlytek dictation dialog (not served). The microphone and the recogniser are a
// device and a vendor service: here the "spoken" text is the system property speech.text, handed back
// as one final result in the service's JSON shape ({"sn":1,"ls":true,"ws":[{"cw":[{"w":text}]}]}).
// Without the property it reports that nothing was heard.
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONObject;

public class RecognizerDialog {
    private static final int NOTHING_HEARD = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerDialogListener listener;
    private boolean showing;

    public RecognizerDialog(Context context, final InitListener initListener) {
        if (initListener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        showing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                showing = false;
                if (listener == null) {
                    return;
                }
                String text = System.getProperty("speech.text");
                if (text == null || text.isEmpty()) {
                    listener.onError(new SpeechError(NOTHING_HEARD, "没有听到说话"));
                } else {
                    listener.onResult(new RecognizerResult("{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":"
                            + JSONObject.quote(text) + "}]}]}"), true);
                }
            }
        });
    }
}

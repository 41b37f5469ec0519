package com.app.jianguyu.jiangxidangjian.nim.avchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.nim.AVChatProfile;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Screen of an incoming audio/video call. The call itself needs the device's camera and microphone
 * and the IM's call service, which are not here: the screen only shows the call and hangs up.
 */
public class AVChatActivity extends AppCompatActivity {

    /**
     * context may be the application's, so the screen starts in a new task.
     */
    public static void launch(Context context, AVChatData config, int source) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra("config", config);
        intent.putExtra("source", source);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avchat);
        AVChatProfile.getInstance().setAVChatting(true);
        findViewById(R.id.tv_hang_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        AVChatProfile.getInstance().setAVChatting(false);
        super.onDestroy();
    }
}

/*
 * Prefills an edit box from the "speak" extra and keeps the card id from "infoCardBirthdayId". The
 * bar's right button calls save. save rejects text that is empty after trimming and sends the
 * trimmed text with the id to saveBirthdaySpeech. On success it returns that same text as
 * RESULT_OK and closes. On error it shows a toast and stays open for a retry, and back closes with
 * no result.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.evverio.component.base.BaseActivity;

/**
 * Writes or edits the birthday speech of a greeting card. PartyDaySpeak opens it for request 1
 * with extras "speak" and "infoCardBirthdayId"; once saved the text goes back as "speak".
 */
@Route(path = "/base/uploadPatrySpeak")
public class UploadPartySpeakActivity extends BaseActivity {

    private EditText etSpeak;
    private String infoCardBirthdayId;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_upload_party_speak;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_bar_title)).setText("生日感言");
        etSpeak = findViewById(R.id.et_speak);
        // A missing extra gives null, and TextView shows null as empty text.
        etSpeak.setText(getIntent().getStringExtra("speak"));
        infoCardBirthdayId = getIntent().getStringExtra("infoCardBirthdayId");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_bar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Trimmed before both the empty check and the upload, so "  hi  " is saved and returned as
        // "hi".
        final String speak = etSpeak.getText().toString().trim();
        if (TextUtils.isEmpty(speak)) {
            ToastUtils.showToast(this, "请输入生日感言");
            return;
        }
        // speak is final so the success callback can return exactly the text that was sent.
        subscribeOn(ApiClient.getInstance().getOfficeInterface().saveBirthdaySpeech(speak, infoCardBirthdayId), new HttpSubscriber<Object>(this, "") {
            @Override
            public void onSuccess(Object o) {
                Intent data = new Intent();
                data.putExtra("speak", speak);
                // The result is set before finish so the caller's onActivityResult receives it.
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(UploadPartySpeakActivity.this, "保存失败，请重试");
            }
        });
    }
}

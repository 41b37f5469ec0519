/*
 * Shows a birthday speech text, or a prompt to write one when there is none, and routes both the
 * write and edit buttons to the /base/uploadPatrySpeak editor. speak starts from router extras.
 * When the editor returns RESULT_OK for request code 1, speak is replaced by the editor's "speak"
 * extra and the view is redrawn. showView picks between the two layouts, and each layout method
 * sets all four toggled views, so switching back and forth leaves no stale visibility.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.view.round.RoundTextView;

@Route(path = "/base/patrySpeak")
public class PartyDaySpeak extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.tv_bar_right)
    TextView tvBarRight;
    @BindView(R.id.tv_no_speak)
    TextView tvNoSpeak;
    @BindView(R.id.tv_to_write)
    RoundTextView tvToWrite;
    @BindView(R.id.tv_speak)
    TextView tvSpeak;
    @BindView(R.id.tv_compile)
    RoundTextView tvCompile;
    @BindView(R.id.ll_party_day_speak)
    LinearLayout ll_party_day_speak;

    @Autowired
    String speak;

    @Autowired
    String infoCardBirthdayId;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_party_day_speak;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Injection fills speak and infoCardBirthdayId before showView reads speak just below.
        ARouter.getInstance().inject(this);
        tvBarTitle.setText("生日感言");
        showView();
    }

    @OnClick({R.id.img_back, R.id.tv_compile, R.id.tv_to_write})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_compile:
            case R.id.tv_to_write:
                // Passes the current speak so the editor starts from it; request code 1 must match
                // the check in onActivityResult or the new text is never picked up.
                ARouter.getInstance().build("/base/uploadPatrySpeak").withString("speak", speak).withString("infoCardBirthdayId", infoCardBirthdayId).navigation(this, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                speak = data.getStringExtra("speak");
                showView();
            }
        }
    }

    private void showView() {
        // Any speak that StringUtils2 counts as empty falls through to the write prompt.
        if (StringUtils2.isNotEmpty(speak)) {
            showSpeak();
        } else {
            showNoSpeak();
        }
    }

    private void showSpeak() {
        tvNoSpeak.setVisibility(View.GONE);
        tvToWrite.setVisibility(View.GONE);
        // White background while the speech is shown; showNoSpeak uses a light grey instead.
        ll_party_day_speak.setBackgroundColor(Color.parseColor("#ffffff"));
        tvSpeak.setText(speak);
        tvSpeak.setVisibility(View.VISIBLE);
        tvCompile.setVisibility(View.VISIBLE);
    }

    private void showNoSpeak() {
        tvSpeak.setVisibility(View.GONE);
        tvCompile.setVisibility(View.GONE);
        ll_party_day_speak.setBackgroundColor(Color.parseColor("#f5f5f5"));
        tvNoSpeak.setVisibility(View.VISIBLE);
        tvToWrite.setVisibility(View.VISIBLE);
    }

}

/*
 * Builds a one-to-one chat's information screen from a single "account" extra. startActivity puts
 * the account in the intent, and onCreate reads it back once into a field. Every view and listener
 * then uses that field for the avatar and name lookups, the profile route and the pin setting.
 */
package com.app.jianguyu.jiangxidangjian.nim.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.ChartUtils;

/**
 * Information of a one-to-one chat: the contact, whose profile opens on a tap, and whether the chat
 * is pinned to the top.
 */
public class MessageInfoActivity extends AppCompatActivity {
    private String account;

    public static void startActivity(Context context, String account) {
        Intent intent = new Intent(context, MessageInfoActivity.class);
        intent.putExtra("account", account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_info);
        // getStringExtra gives null if the screen was started without the extra, and that null
        // reaches every lookup below.
        account = getIntent().getStringExtra("account");
        ((TextView) findViewById(R.id.tv_bar_title)).setText("聊天信息");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        HeadImageView portrait = findViewById(R.id.civ_portrait);
        portrait.setOpenDrawText(true);
        portrait.loadBuddyAvatar(account);
        ((TextView) findViewById(R.id.tv_name)).setText(UserInfoHelper.getUserName(account));
        findViewById(R.id.ll_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact's id goes to the profile screen under the key "userId", not
                // "account".
                ARouter.getInstance().build("/base/personalCenter").withString("userId", account).navigation();
            }
        });
        SwitchButton topSwitch = findViewById(R.id.sb_top);
        // The initial state is set before the listener is attached, so showing the screen writes
        // nothing back to ChartUtils.
        topSwitch.setChecked(ChartUtils.isTopChart(this, account));
        topSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is stored at once; there is no save step on leaving the screen.
                ChartUtils.setTopChart(MessageInfoActivity.this, account, isChecked);
            }
        });
    }
}

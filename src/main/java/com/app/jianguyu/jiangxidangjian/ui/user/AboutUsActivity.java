/*
 * Shows the installed version, read from the package info, beneath the layout's fixed content.
 */
package com.app.jianguyu.jiangxidangjian.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;

/**
 * 关于我们: the app's name and installed version, opened from the settings screen.
 */
public class AboutUsActivity extends BaseCompatActivity {

    @Override
    protected int setLayoutID() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView version = (TextView) findViewById(R.id.tv_about_version);
        // The version name is read when the screen opens, so it always matches the installed
        // build, e.g. "版本 " followed by the versionName.
        version.setText("版本 " + StringUtils2.getPackageInfo(this).versionName);
    }
}

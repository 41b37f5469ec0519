package com.app.jianguyu.jiangxidangjian.ui.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qihoo360.replugin.RePlugin;

/**
 * The user centre's plugin entry: opens the Dahua plugin's phone records, once the plugin is
 * installed.
 */
@Route(path = "/plugin/dahua")
public class DahuaPluginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (RePlugin.isPluginInstalled("com.guotailimin.plugin.dahua")) {
            DahuaPlugin.openRecordActivity(this);
        } else {
            Toast.makeText(this, "插件尚未安装", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}

/*
 * Shows a title bar with a back button above a two-tab pager. The titles "通知" and "消息" pair in
 * order with a PushMessageFragment and a NoticeMessageFragment. The pager adapter hands back fixed
 * instances held in a final array, and the tab strip follows the pager.
 */
package com.app.jianguyu.jiangxidangjian.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.app.jianguyu.jiangxidangjian.R;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.base.BaseFragmentPagerAdapter;
import com.evverio.component.view.tableLayout.DachshundTabLayout;

/**
 * 消息通知: the push notices saved on the phone and the community messages, one tab each.
 */
public class MessageNoticeActivity2 extends BaseActivity {

    @Override
    protected int setLayoutID() {
        return R.layout.activity_message_notice2;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_bar_title)).setText("消息通知");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created once per initView, and getItem returns these same instances: index 0 is the "通知"
        // tab and index 1 the "消息" tab.
        final Fragment[] fragments = new Fragment[]{new PushMessageFragment(), new NoticeMessageFragment()};
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), "通知", "消息") {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        });
        ((DachshundTabLayout) findViewById(R.id.tabStrip)).setupWithViewPager(pager);
    }
}

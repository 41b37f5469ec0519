/*
 * Shows the user's activity reminders as one page per month, with a scrollable row of custom month
 * tabs above a pager of child fragments. A flag chooses between the join and upload lists.
 * Switching it recolours the two bottom buttons, posts a CheckedFlag event and refreshes the
 * per-month tip dots. Tip dots come from a server list of strings whose part after the dash is a
 * month number, and they are hidden in upload mode. Manager users also see the bottom switch and a
 * right-hand icon that opens another screen.
 */
package com.app.jianguyu.jiangxidangjian.ui.reminder;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.CheckedFlag;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.evverio.component.util.ContextUtils;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.base.BaseFragmentStatePagerAdapter;
import com.evverio.component.view.round.RoundLinearLayout;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Route(path = "/base/activityRemind")
public class ActivityRemindActivity extends BaseActivity {

    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.rv_month)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_mine_join)
    TextView tvMineJoin;
    @BindView(R.id.tv_mine_upload)
    TextView tvMineUpload;
    @BindView(R.id.img_bar_right)
    ImageView imgBarRight;
    @BindView(R.id.rll_bottom)
    RoundLinearLayout rllBottom;

    /**
     * False selects the join list and true the upload list. It starts false, which is why initView
     * paints the join button as selected. It is read both when the pager creates fragments and
     * when tips are fetched.
     */
    private boolean isMineUpload;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_remind_activity;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvBarTitle.setText("我的提醒");
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        String[] months = getResources().getStringArray(R.array.month_array);
        if (UserSession.getInstance().isManager()) {
            rllBottom.setVisibility(View.VISIBLE);
        } else {
            rllBottom.setVisibility(View.GONE);
        }
        // Calendar.MONTH is zero-based, so it matches a tab index directly: the fourth month gives
        // 3 and selects tab 3.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        BaseFragmentStatePagerAdapter fragmentPagerAdapter = new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), months) {
            @Override
            public Fragment getItem(int position) {
                // Pages are zero-based but fragments take a one-based month, so position 0 becomes
                // month 1. The flag is read only at creation, so later switches reach existing
                // pages through the CheckedFlag event.
                return ActivityReminderChildFragment.newInstance(isMineUpload, position + 1);
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);
        // setupWithViewPager fills the tabs from the adapter; they are removed at once and rebuilt
        // with the custom month layout, so each tab has its own label and tip view.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.removeAllTabs();
        for (int i = 0; i < months.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(R.layout.item_reminder_month);
            tabLayout.addTab(tab);
            // This selection happens before the tab-selected listener is added, so the red text
            // for the current month has to be set by hand below.
            if (i == month) {
                tab.select();
            }
            TextView rtvMonth = tab.getCustomView().findViewById(R.id.rtv_month);
            rtvMonth.setText(months[i]);
            if (i == month) {
                rtvMonth.setTextColor(ContextCompat.getColor(this, R.color.base_red_color));
            }
        }
        // Keeps the pager on the same month as the preselected tab.
        viewPager.setCurrentItem(month);
        int color = ContextCompat.getColor(this, R.color.newPrimary_color);
        tvMineJoin.setBackgroundColor(color);
        tvMineJoin.setTextColor(Color.WHITE);
        if (UserSession.getInstance().isManager()) {
            imgBarRight.setVisibility(View.VISIBLE);
            imgBarRight.setImageResource(R.drawable.ic_part_aff_add);
        }
        final int redColor = ContextCompat.getColor(this, R.color.base_red_color);
        final int colorTitle = ContextCompat.getColor(this, R.color.title_color);
        // From here on, the selected month label turns red and the label of the tab just left
        // returns to the title colour.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView rtvMonth = tab.getCustomView().findViewById(R.id.rtv_month);
                rtvMonth.setTextColor(redColor);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView rtvMonth = tab.getCustomView().findViewById(R.id.rtv_month);
                rtvMonth.setTextColor(colorTitle);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Fetches tips for the default join mode.
        getReminderTip();
    }

    @OnClick({R.id.img_back, R.id.img_bar_right, R.id.tv_mine_join, R.id.tv_mine_upload})
    public void onClick(View view) {
        // Each toggle paints the chosen button in the primary colour and the other in
        // color_cccccc. It sets the flag before posting it, so the field and the event agree.
        int colorBlue = ContextCompat.getColor(this, R.color.color_cccccc);
        int primaryColor = ContextCompat.getColor(this, R.color.newPrimary_color);
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_bar_right:
                ARouter.getInstance().build("/base/needDoWork").navigation();
                break;
            case R.id.tv_mine_join:
                tvMineJoin.setBackgroundColor(primaryColor);
                tvMineUpload.setBackgroundColor(colorBlue);
                isMineUpload = false;
                EventBus.getDefault().post(new CheckedFlag(false));
                getReminderTip();
                break;
            case R.id.tv_mine_upload:
                tvMineJoin.setBackgroundColor(colorBlue);
                tvMineUpload.setBackgroundColor(primaryColor);
                isMineUpload = true;
                EventBus.getDefault().post(new CheckedFlag(true));
                getReminderTip();
                break;
        }
    }

    private void getReminderTip() {
        // Upload mode shows no tips, so every dot is hidden without a request.
        if (isMineUpload) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab=tabLayout.getTabAt(i);
                tab.getCustomView().findViewById(R.id.rtv_tip).setVisibility(View.INVISIBLE);
            }
        } else {
            subscribeOn(ApiClient.getInstance().getCommunityInterface().getRemindTips(), new HttpSubscriber<List<String>>(this) {
                // A failed request leaves the dots as they were.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onSuccess(List<String> reminderTips) {
                    showTips(reminderTips);
                }

                /**
                 * 活动提示用月份提示
                 */
                public void showTips(List<String> tips) {
                    Set<Integer> months = new HashSet<>(12);
                    // Each string contributes the number after its first dash: "x-05" gives index
                    // 1, substring "05" and month 5, which lights tab 4. A null or empty list
                    // leaves the set empty and hides every dot, while non-numeric text after the
                    // dash makes parseInt throw.
                    if (!ContextUtils.isEmpty(tips)) {
                        for (String date : tips) {
                            int index = date.indexOf("-");
                            String endMonth = date.substring(index + 1);
                            months.add(Integer.parseInt(endMonth));
                        }
                    }
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        TabLayout.Tab tab = tabLayout.getTabAt(i);
                        // Tab i stands for month i + 1, matching the one-based numbers collected
                        // above.
                        boolean showTip = months.contains(i + 1);
                        View tip = tab.getCustomView().findViewById(R.id.rtv_tip);
                        tip.setVisibility(showTip ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posted so it runs after the tab row has been laid out and its tab views exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (tabLayout != null) {
                    try {
                        // Reads TabLayout's private mTabStrip container by reflection. If the
                        // field is missing or inaccessible, the stack trace is printed and the
                        // tabs keep their default sizes.
                        Field field = tabLayout.getClass().getDeclaredField("mTabStrip");
                        field.setAccessible(true);
                        LinearLayout linearLayout = (LinearLayout) field.get(tabLayout);
                        int padding = DensityUtils.dp2px(ActivityRemindActivity.this, 10);
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            View view = linearLayout.getChildAt(i);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                            // Tabs 0 to 9 get 45 dp and tabs from index 10 on get 65 dp. With
                            // padding at 10 dp, each tab also gets 5 dp on either side.
                            params.width = DensityUtils.dp2px(ActivityRemindActivity.this, i > 9 ? 65f : 45);
                            params.leftMargin = padding / 2;
                            params.rightMargin = padding / 2;
                            view.setLayoutParams(params);
                            view.invalidate();
                        }
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the dots and re-posts the current flag each time the screen returns to the
        // front, so subscribers match the selected button.
        getReminderTip();
        EventBus.getDefault().post(new CheckedFlag(isMineUpload));
    }

}

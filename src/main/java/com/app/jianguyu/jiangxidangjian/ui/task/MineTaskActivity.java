/*
 * Shows the user's own tasks month by month: a scrollable month tab bar drives a pager whose pages
 * are task fragments for the selected year and month, and a dropdown popup switches the year. The
 * year lives in selectedYear, which starts as the current year and changes only through the popup.
 * Month and year changes reach the pages as DateChangeEvent posts on the default EventBus, not by
 * rebuilding the pages. Each tab has a tip marker (rtv_tip) toggled from a per-month list fetched
 * from the server, refetched on year change and on restart. Tab widths are adjusted through
 * reflection after each onStart.
 */
package com.app.jianguyu.jiangxidangjian.ui.task;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.DateChangeEvent;
import com.app.jianguyu.jiangxidangjian.bean.party.SelectYearBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.util.DateUtils2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.base.BaseFragmentPagerAdapter;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 我的任务
 */
public class MineTaskActivity extends BaseActivity {

    /**
     * These view fields are assigned by MineTaskActivity_ViewBinding and set back to null by its
     * unbind(), so they are only usable in between.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tb_month)
    TabLayout tbMonth;
    @BindView(R.id.vp_mine_task)
    ViewPager vpMineTask;
    @BindView(R.id.tv_year_select)
    TextView tvYearSelect;
    @BindView(R.id.ll_select_zone)
    LinearLayout llSelectZone;
    @BindView(R.id.ll_year_select)
    LinearLayout llYearSelect;
    private List<SelectYearBean> yearList = new ArrayList<>();
    /**
     * A full year number; it is read when pages are created, when date events are posted and when
     * tips are requested.
     */
    private int selectedYear;
    /**
     * Built lazily on first open and reused afterwards, so its width and adapter stay as set on
     * that first open.
     */
    private PopupWindow yearPopup;
    /**
     * Same object as this activity, kept so anonymous classes below can pass it as a Context.
     */
    private Context context;
    private int yearCount = 1;//年份的个数
    private int startYear = 2018;//设置一个初始年份

    /**
     * Gives other code the year chosen in the popup; it equals the current year until the user
     * picks another.
     */
    public int getSelectedYear() {
        return selectedYear;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_mine_task;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        context = this;
        tvTitle.setText("我的任务");
        tvConfirm.setVisibility(View.GONE);
        // The create-task icon keeps the visibility the layout declares unless the session allows
        // task creation; this code only ever makes it visible.
        if (UserSession.getInstance().canCreateTask()) {//显示创建任务按钮
            ivRight.setVisibility(View.VISIBLE);
        }
        initYearList();
    }

    private void initYearList() {
        int currentYear = DateUtils2.currentYear();
        selectedYear = currentYear;
        tvYearSelect.setText(selectedYear + "");
        // There is one entry per year from the current year back to startYear, newest first. If
        // the current year is startYear + 3, yearCount is 4 and the list runs from the current
        // year down to startYear. If the clock reads startYear or earlier, the list holds only the
        // current year.
        yearCount = currentYear - startYear > 0 ? 1 + (currentYear - startYear) : 1;//当前年份排在列表第一项
        for (int i = 0; i < yearCount; i++) {
            SelectYearBean selectYearBean = new SelectYearBean();
            int year = currentYear - i;
            selectYearBean.setYearName(year + "年");
            selectYearBean.setYear(year);
            yearList.add(selectYearBean);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadMonthTips();
    }

    @Override
    protected void initData() {
        String[] monthArray = getResources().getStringArray(R.array.month_array);
        tbMonth.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Each page is built with the year selected at creation time plus a 1-based month, so page
        // 0 is month 1. Later year changes reach existing pages only through DateChangeEvent.
        vpMineTask.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), monthArray) {
            @Override
            public Fragment getItem(int position) {
                return MineTaskFragment.newInstance(selectedYear, position + 1);
            }
        });
        vpMineTask.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                vpMineTask.setCurrentItem(position);
                EventBus.getDefault().post(new DateChangeEvent(selectedYear, position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps one page on each side of the visible month alive.
        vpMineTask.setOffscreenPageLimit(1);
        // setupWithViewPager links tab selection and paging. The tabs it creates are removed at
        // once and replaced by the custom-view tabs added in the loop below.
        tbMonth.setupWithViewPager(vpMineTask);
        tbMonth.removeAllTabs();
        int selectedColor = ContextCompat.getColor(this, R.color.base_red_color);
        int normalColor = ContextCompat.getColor(this, R.color.title_color);
        // Registered before the tabs are added, so the select() calls made while adding them
        // already recolour the month labels. The selected tab turns base_red_color and the tab
        // losing selection returns to title_color.
        tbMonth.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView rtvMonth = tab.getCustomView().findViewById(R.id.rtv_month);
                rtvMonth.setTextColor(selectedColor);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView rtvMonth = tab.getCustomView().findViewById(R.id.rtv_month);
                rtvMonth.setTextColor(normalColor);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        Calendar calendar = Calendar.getInstance();
        TabLayout.Tab tab;
        // Calendar.MONTH is zero-based, so it is directly the tab index: March gives 2, selecting
        // the third tab, whose page asks for month 3.
        int mCurrentMonth = calendar.get(Calendar.MONTH);//获取当前是本年的第几个月
        for (int i = 0; i < monthArray.length; i++) {
            tab = tbMonth.newTab();
            tab.setCustomView(R.layout.item_reminder_month);
            tbMonth.addTab(tab);
            if (i == mCurrentMonth)
                tab.select();
            TextView rtvMonth = tab.getCustomView().findViewById(R.id.rtv_month);
            rtvMonth.setText(monthArray[i]);
        }
        // The pager opens on the current month's page, matching the tab selected in the loop.
        vpMineTask.setCurrentItem(mCurrentMonth);
        loadMonthTips();
        super.initData();
    }

    /**
     * 加载各月份的任务提示标记
     */
    private void loadMonthTips() {
        // The server returns a list of integers for selectedYear, and index i maps to tab i, that
        // is month i + 1. A value of 1 shows that tab's rtv_tip marker, and any other value hides
        // it.
        subscribeOn(ApiClient.getInstance().getOfficeInterface()
                        .getMonthListTipsNum(selectedYear),
                new HttpSubscriber<List<Integer>>(context, "result") {
                    @Override
                    public void onSuccess(List<Integer> result) {
                        setMonthTipVisibility(result);
                    }

                    //显示隐藏tip
                    public void setMonthTipVisibility(List<Integer> result) {
                        for (int i = 0; i < result.size(); i++) {
                            tbMonth.getTabAt(i).getCustomView()
                                    .findViewById(R.id.rtv_tip)
                                    .setVisibility((result.get(i) == 1) ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the markers keep whatever state they had.
                        Log.d("MineTaskActivity", String.valueOf(e));
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.ll_year_select, R.id.iv_right})
    public void onViewClicked(View view) {
        // The three views bound for clicks all land here. The back arrow closes the activity, the
        // year row opens the popup, and the right icon routes through ARouter to the
        // "/base/createTask" path.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_year_select:
                showYearPopup();
                break;
            case R.id.iv_right:
                ARouter.getInstance().build("/base/createTask").navigation();
                break;
        }
    }

    private void showYearPopup() {
        // The popup and its list are built on the first tap only. Its width is copied from
        // llYearSelect at that moment, which is laid out by the time the user can tap it.
        if (yearPopup == null) {
            View popupView = View.inflate(this, R.layout.popupwindow_year_list, null);
            yearPopup = new PopupWindow(context);
            yearPopup.setOutsideTouchable(true);
            yearPopup.setContentView(popupView);
            int measuredWidth = llYearSelect.getWidth();
            yearPopup.setWidth(measuredWidth);
            yearPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            yearPopup.setFocusable(true);
            yearPopup.setOutsideTouchable(true);
            yearPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            yearPopup.setAnimationStyle(R.style.AnimationPreview);
            RecyclerView yearView = popupView.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            yearView.setLayoutManager(layoutManager);
            yearView.setHasFixedSize(true);
            // Rows show every year in yearList, colouring the one equal to selectedYear with
            // color_0097ee and the rest with center_color.
            BaseQuickAdapter adapter = new BaseQuickAdapter<SelectYearBean, BaseViewHolder>(R.layout.item_replace_sub, yearList) {
                @Override
                protected void convert(BaseViewHolder helper, SelectYearBean item) {
                    bindYear(helper, item);
                }

                protected void bindYear(BaseViewHolder helper, SelectYearBean item) {
                    if (selectedYear == item.getYear()) {
                        helper.setTextColor(R.id.tv_unit_name, getResources().getColor(R.color.color_0097ee));
                    } else {
                        helper.setTextColor(R.id.tv_unit_name, getResources().getColor(R.color.center_color));
                    }
                    helper.setText(R.id.tv_unit_name, item.getYear() + "年");
                }
            };
            yearView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Choosing a year updates the label and redraws the rows so the highlight
                    // moves. It then tells the pages the new year with the selected month (tab
                    // index + 1), reloads that year's markers and closes the popup.
                    selectedYear = yearList.get(position).getYear();
                    tvYearSelect.setText(selectedYear + "");
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new DateChangeEvent(selectedYear, tbMonth.getSelectedTabPosition() + 1));
                    loadMonthTips();
                    dismissPopup(yearPopup);
                }
            });
        }
        yearPopup.showAsDropDown(tvYearSelect);
        // Set again on every open; dismissal restores the window to full opacity and clears the
        // dim flag through setWindowAlpha.
        yearPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Applies a window-wide alpha; values below 1 also turn on FLAG_DIM_BEHIND, while 1 or more
     * clears it.
     */
    private void setWindowAlpha(Float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        if (alpha < 1) getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(layoutParams);
    }

    private void dismissPopup(PopupWindow popupWindow) {
        // Only a popup that exists and is showing is dismissed, so calling this at other times
        // does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posted to the tab bar, so it runs after onStart returns and acts on the tab views
        // present at that time.
        tbMonth.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // mTabStrip is a private field of TabLayout reached by reflection. If the
                    // field is absent or inaccessible, the exception is printed and the tabs keep
                    // their default sizes.
                    Field mTabStrip = tbMonth.getClass().getDeclaredField("mTabStrip");
                    mTabStrip.setAccessible(true);
                    LinearLayout ll_tab = (LinearLayout) mTabStrip.get(tbMonth);
                    int margin = DensityUtils.dp2px(context, 10.0F);
                    for (int i = 0; i < ll_tab.getChildCount(); i++) {
                        View child = ll_tab.getChildAt(i);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        // Tabs at index 0 to 9 get 60dp, and those from index 10 on get 75dp. Each
                        // side gets half of the 10dp margin, so neighbouring tabs sit 10dp apart.
                        params.width = DensityUtils.dp2px(context, i > 9 ? 75.0F : 60.0F);
                        params.leftMargin = margin / 2;
                        params.rightMargin = margin / 2;
                        child.setLayoutParams(params);
                        child.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}

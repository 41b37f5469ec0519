/*
 * Shows the sign-in screen. It has the user's sign button, today's signed and unsigned headcounts,
 * and either a paged list of members' sign states or, for users who are not party members, only a
 * calendar fragment. Which layout is built depends on the routed SignInfo and on party membership:
 * type 1 gets a date-based list from getFirstBzbSignList, and party members get two tabs. Signing
 * first asks the location presenter for a fix; locationSuc then calls the sign presenter, and
 * signSuc reloads the list from page one. All list requests share currentPage, mItemResults and
 * the adapter. The selected tab decides which endpoint onLoadMore and signSuc call.
 */
package com.app.jianguyu.jiangxidangjian.ui.sign;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfo;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfoShuji;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignUserInfo;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.event.ExpandedHolder;
import com.app.jianguyu.jiangxidangjian.event.VisibleHolder;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.paging.RefreshHelper;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.LocationContract;
import com.app.jianguyu.jiangxidangjian.ui.party.presenter.LocationPresenter;
import com.app.jianguyu.jiangxidangjian.ui.sign.contract.SignContract;
import com.app.jianguyu.jiangxidangjian.ui.sign.presenter.IntPairCallback;
import com.app.jianguyu.jiangxidangjian.ui.sign.presenter.SignPresenter;
import com.app.jianguyu.jiangxidangjian.util.DateUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.custom.RoundImageView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseActivity;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.util.ContextUtils;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.evverio.component.view.round.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/base/signManager")
public class SignManagerActivity extends BaseActivity
        implements LocationContract.LocationView, SignContract.SignView, IntPairCallback, OnLoadMoreListener, OnRefreshListener {
    /**
     * Filled from the launching intent by ARouter.inject in initView. It stays null when the extra
     * is absent, so most reads check it first. signSuc replaces it with the server's latest state.
     */
    @Autowired
    SignInfo signInfo;//1 表示书记
    @BindView(R.id.rtv_sign)
    TextView rtvSign;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.img_allow_down)
    View imgAllowDown;
    @BindView(R.id.img_switch)
    TextView tvSwitch;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_bzb)
    TextView tvBzbView;
    @BindView(R.id.tv_firstsj)
    TextView tvFirstSjView;
    @BindView(R.id.ll_bzb_sj_swick)
    LinearLayout llBzbSjLayout;
    @BindView(R.id.tv_sign_date)
    TextView tvSignDate;
    @BindView(R.id.tv_sign_has)
    TextView tvSignHas;
    @BindView(R.id.tv_sign_no)
    TextView tvSignNo;
    @BindView(R.id.tv_sign_date1)
    TextView tvSignDate1;
    @BindView(R.id.tv_rest_location)
    TextView tvRestLocation;
    @BindView(R.id.sign_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_sign_date4)
    TextView tvSignDate4;

    /**
     * Built over mItemResults itself, so request callbacks change that list and then call
     * notifyDataSetChanged instead of giving the adapter new data.
     */
    private SignAdapter signAdapter;

    private RecyclerEmptyHelper emptyView;

    @Presenter
    LocationPresenter locationPresenter;
    @Presenter
    SignPresenter signPresenter;

    /**
     * 1-based page index shared by all three list requests. Tab changes and signSuc reset it to 1,
     * onLoadMore increments it, and onListRequestError undoes a failed increment.
     */
    private int currentPage = 1;
    /**
     * Rows requested per page, passed to every list endpoint.
     */
    private int pageSize = 20;

    /**
     * Backing list of the adapter. It stays null for non-member users because neither list setup
     * runs for them, which is why signSuc checks it before loading the date-based list.
     */
    private List<MultiItemResult> mItemResults;
    /**
     * Passed to SignCalendarFragment when the calendar is opened; the tab clicks set it.
     */
    private boolean isSJSign;//是否签书记
    /**
     * Read by locationSuc: true means a fix only refreshes location, with a toast for type 1,
     * while false sends the fix to the sign presenter. Only the sign button sets it to false.
     */
    private boolean isOnlyLocation; // true仅仅定位，false签到
    /**
     * Remembers the tab last chosen while no fragment was stacked, 0 for tvBzbView and 1 for
     * tvFirstSjView; recoverySaveState restores the selection from it.
     */
    private int saveLastPos;

    /**
     * Item view types stored in MultiItemResult rows; SignAdapter registers a layout for SIGN_BZB,
     * SIGN_DISJ, SIGN_ADDRESS, SIGN_TODAY and SIGN_DETAIL.
     */
    public static final int SIGN_BZB = 1;//党支部
    public static final int SIGN_DISJ = 2;//党第一书记
    public static final int SIGN_CALENDAR = 3;//日历
    public static final int SIGN_ADDRESS = 4;//签到地址
    public static final int SIGN_TODAY = 5;//当天状态
    public static final int SIGN_DETAIL = 6;//详细时间
    public static final int SIGN_TITLE = 7;//签到title
    public static final int SIGN_LOCATION = 8;

    public SignInfo getSignInfo() {
        return signInfo;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_new_sign;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Injection must run before anything reads signInfo, since every branch below depends on
        // it.
        ARouter.getInstance().inject(this);
        // Fills tvSignDate with today's date, which requestFirstSignData later parses back into
        // its query date.
        setSignDate();
        if (signInfo != null && signInfo.getType() == 1) {
            initShuJiManagerView();
        } else {
            // Callers without type 1: party members get the paged list with tabs, and everyone
            // else gets only the calendar and the sign button.
            if (UserSession.getInstance().isPartyMember()) {
                initPartManagerView();
            } else {
                setSignDate();
                tvSwitch.setVisibility(View.GONE);
                imgAllowDown.setVisibility(View.GONE);
                // Calendar fragment loaded as root; isSJSign is still false at this point.
                loadRootFragment(R.id.fl_container, SignCalendarFragment.newInstance(false, this));
                if (signInfo != null) {
                    // signState 0 means not yet signed; any other value shows the signed label.
                    if (signInfo.getSignState() == 0) {
                        rtvSign.setText("签到");
                    } else {
                        rtvSign.setText("已签到");
                    }
                } else {
                    rtvSign.setText("签到");
                }
            }
        }
    }


    /**
     * Renders each row of mItemResults by its item type. Rows are MultiItemResult objects whose
     * data and tag vary per type, and bindSignItem casts them accordingly.
     */
    public static class SignAdapter extends BaseMultiItemQuickAdapter {

        public SignAdapter(List data) {
            super(data);
            addItemType(SIGN_BZB, R.layout.item_new_sign);
            addItemType(SIGN_DISJ, R.layout.item_firstsj_new_sign);
            addItemType(SIGN_ADDRESS, R.layout.item_firstsj_sign_address);
            addItemType(SIGN_TODAY, R.layout.item_firstsj_sign_today);
            addItemType(SIGN_DETAIL, R.layout.item_firstsj_sign_detail);

            // Only member rows (SIGN_BZB and SIGN_DISJ) react to clicks. They open the personal
            // sign page with the member's id and name, and isSj is true only for SIGN_DISJ rows.
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MultiItemResult itemResult = (MultiItemResult) getItem(position);
                    if (itemResult != null) {
                        if (itemResult.getItemType() == SIGN_BZB || itemResult.getItemType() == SIGN_DISJ) {
                            SignUserInfo.SignUserInfoBean signUserInfoBean = (SignUserInfo.SignUserInfoBean) itemResult.getData();
                            ARouter.getInstance().build("/base/personalSign")
                                    .withString("userId", signUserInfoBean.getUserId())
                                    .withString("userName", signUserInfoBean.getUserName())
                                    .withBoolean("isSj", itemResult.getItemType() == SIGN_DISJ)
                                    .navigation();
                        }

                    }

                }
            });


        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object item) {
            bindSignItem(baseViewHolder, (MultiItemResult) item);
        }

        /**
         * Each case casts results.getData() to the type its producer stored, so a row built with
         * another data type throws ClassCastException here.
         */
        protected void bindSignItem(BaseViewHolder helper, MultiItemResult results) {
            int itemType = results.getItemType();
            switch (itemType) {
                case SIGN_BZB:
                    // Sign state 1 gets white text on an orange fill with a transparent stroke.
                    // Any other state gets grey text on white with a light grey stroke.
                    SignUserInfo.SignUserInfoBean signUserInfoBean = (SignUserInfo.SignUserInfoBean) results.getData();
                    helper.setText(R.id.tv_name, signUserInfoBean.getUserName())
                            .setText(R.id.rtv_sign, signUserInfoBean.getSignState() == 1 ? "已签到" : "未签到");
                    RoundTextView rtvSign = helper.getView(R.id.rtv_sign);
                    rtvSign.setTextColor(signUserInfoBean.getSignState() == 1 ? Color.WHITE : Color.parseColor("#999999"));
                    rtvSign.getDelegate().setBackgroundColor(signUserInfoBean.getSignState() == 1 ? Color.parseColor("#FFA132") : Color.WHITE);
                    rtvSign.getDelegate().setStrokeWidth(1);
                    rtvSign.getDelegate().setStrokeColor(signUserInfoBean.getSignState() == 1 ? Color.TRANSPARENT : Color.parseColor("#E6E6E6"));

                    RoundImageView roundImageView = helper.getView(R.id.riv_portrait);
                    roundImageView.setUserInfo(signUserInfoBean.getUserIcon(), signUserInfoBean.getUserName(), true);

                    // A missing post name shows an empty string rather than the text "null".
                    helper.setText(R.id.tv_post, TextUtils.isEmpty(signUserInfoBean.getPostName()) ? "" : signUserInfoBean.getPostName());
                    break;
                case SIGN_DISJ:
                    SignUserInfo.SignUserInfoBean signUserInfoBean2 = (SignUserInfo.SignUserInfoBean) results.getData();
                    helper.setText(R.id.tv_name, signUserInfoBean2.getUserName())
                            .setText(R.id.rtv_sign, signUserInfoBean2.getSignState() == 1 ? "已签到" : "未签到");
                    RoundTextView rtvSign2 = helper.getView(R.id.rtv_sign);
                    rtvSign2.setTextColor(signUserInfoBean2.getSignState() == 1 ? Color.WHITE : Color.parseColor("#999999"));
                    rtvSign2.getDelegate().setBackgroundColor(signUserInfoBean2.getSignState() == 1 ? Color.parseColor("#FFA132") : Color.WHITE);
                    rtvSign2.getDelegate().setStrokeWidth(1);
                    rtvSign2.getDelegate().setStrokeColor(signUserInfoBean2.getSignState() == 1 ? Color.TRANSPARENT : Color.parseColor("#E6E6E6"));
                    RoundImageView roundImageView2 = helper.getView(R.id.riv_portrait);
                    roundImageView2.setUserInfo(signUserInfoBean2.getUserIcon(), signUserInfoBean2.getUserName(), true);
                    // The address line and its location icon are both shown only when the address
                    // is non-empty, because setGone keeps a view visible when passed true.
                    helper.setText(R.id.tv_info, "签到地址:" + signUserInfoBean2.getAddress())
                            .setGone(R.id.tv_info, !TextUtils.isEmpty(signUserInfoBean2.getAddress()));
                    helper.setGone(R.id.iv_ic_location, !TextUtils.isEmpty(signUserInfoBean2.getAddress()));

                    // When a post name exists, the unit name is put directly in front of it with
                    // no separator.
                    helper.setText(R.id.tv_post, TextUtils.isEmpty(signUserInfoBean2.getPostName()) ? "" : (signUserInfoBean2.getUnitName() + signUserInfoBean2.getPostName()));
                    break;
                case SIGN_ADDRESS:
                    // The data is shown as the address text; a null value leaves only the label.
                    helper.setText(R.id.tv_info, "签到地址:  " + (results.getData() != null ? results.getData().toString() : ""));
                    break;
                case SIGN_TODAY://1休息日，2未打卡
                    String tag = (String) results.getTag();
                    // Both the time and confirm views are hidden first, because a recycled holder
                    // may still show them from an earlier row. Only tag "2" on a day other than
                    // today shows them again.
                    helper.setGone(R.id.tv_sign_time_hour, false)
                            .setGone(R.id.rtv_sign_confirm, false);
                    ImageView iv_sign_state = helper.getView(R.id.iv_sign_state_icon);

                    if ("1".equals(tag)) {
                        helper.setText(R.id.tv_sign_state_text, "当天休息").setVisible(R.id.tv_sign_state_text, true);
                        iv_sign_state.setImageResource(R.drawable.sign_holiday_icon);
                        iv_sign_state.setVisibility(View.VISIBLE);
                    } else if ("2".equals(tag)) {
                        // Tag "2" requires the data to be a SignInfoShuji; the other tags never
                        // read the data.
                        SignInfoShuji signInfoShuji = (SignInfoShuji) results.getData();
                        helper.setText(R.id.tv_sign_state_text, "当天没有打卡记录").setVisible(R.id.tv_sign_state_text, true);
                        iv_sign_state.setImageResource(R.drawable.nosign_address_icon);
                        iv_sign_state.setVisibility(View.VISIBLE);
                        if (!signInfoShuji.isToday()) {
                            helper.setVisible(R.id.tv_sign_time_hour, true)
                                    .setVisible(R.id.rtv_sign_confirm, true);
                        }
                    } else {
                        // Any tag other than "1" or "2" hides the status text and icon entirely.
                        helper.setGone(R.id.tv_sign_state_text, false);
                        iv_sign_state.setVisibility(View.GONE);
                    }
                    break;
                case SIGN_DETAIL:
                    SignInfoShuji.SignListTheDayBean signListBean = (SignInfoShuji.SignListTheDayBean) results.getData();
                    String tagType = (String) results.getTag();
                    // The hour is read from the first two characters of the formatted time, so
                    // that text must start with a two-digit hour. For example "14:30" gives 14 and
                    // the afternoon icon, and "09:15" gives 9 and the morning icon. A non-numeric
                    // start throws NumberFormatException.
                    String dateStr = DateUtils2.formatSmartDate(DateUtils2.parseDateTime(signListBean.getGmt_create()));
                    int hour = Integer.parseInt(dateStr.substring(0, 2));
                    if (hour >= 12) {
                        helper.setImageResource(R.id.iv_start_time, R.drawable.sign_time_starticon_after);
                    } else {
                        helper.setImageResource(R.id.iv_start_time, R.drawable.sign_time_starticon_morning);
                    }
                    helper.setText(R.id.tv_sign_time_hour, "签到时间   " + dateStr);
                    if (TextUtils.isEmpty(signListBean.getAddress())) {
                        helper.setGone(R.id.tv_info, false).setGone(R.id.iv_ic_location, false);
                    } else {
                        helper.setVisible(R.id.tv_info, true).setVisible(R.id.iv_ic_location, true);
                        helper.setText(R.id.tv_info, signListBean.getAddress());
                    }

                    // Tag "2" hides the connecting time line with setVisible(false), which keeps
                    // its space in the layout.
                    if ("2".equals(tagType)) {
                        helper.setVisible(R.id.v_time_line, false);
                    } else {
                        helper.setVisible(R.id.v_time_line, true);
                    }
                    // An empty state from the server is shown as the default normal label.
                    helper.setText(R.id.rtv_sign_confirm, TextUtils.isEmpty(signListBean.getState()) ? "正常" : signListBean.getState());
                    break;

            }
        }
    }


    /**
     * Pull-to-refresh is disabled in both list setups; reloads instead happen through the tab
     * clicks and signSuc with refresh set to true.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    /**
     * Writes today's date as year, month and day with unpadded numbers, and sets the switch label
     * to the month. Calendar.MONTH is zero-based, hence the +1.
     */
    private void setSignDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        tvSignDate.setText(String.format(Locale.getDefault(), "%d年%d月%d日", year, month, day));
        updateSwitchText(month + "月");
    }

    /**
     * The null check allows this public method to be called while tvSwitch is not bound.
     */
    public void updateSwitchText(String text) {
        if (tvSwitch != null) {
            tvSwitch.setText(text);
        }
    }

    /**
     * Builds the type 1 view: a load-more list without tabs or location text, headcounts from the
     * routed signInfo, and a location-only fix. It must only be called with a non-null signInfo.
     */
    private void initShuJiManagerView() {
        mItemResults = new ArrayList<>();

        signAdapter = new SignAdapter(mItemResults);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(signAdapter);

        emptyView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(this, recyclerView)
                .setNoDataText("暂无更多")
                .build();

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(this);
        tvLocation.setVisibility(View.GONE);
        tvRestLocation.setVisibility(View.GONE);
        llBzbSjLayout.setVisibility(View.GONE);
        tvSignHas.setText(signInfo.getSignedCount() + "人");
        // The unsigned count is derived as total minus signed; for example, 30 total and 12 signed
        // shows "18人".
        tvSignNo.setText(String.format("%d人", signInfo.getTotal() - signInfo.getSignedCount()));
        if (signInfo.getSignState() == 0) {
            rtvSign.setText("签到");
        } else {
            rtvSign.setText("已签到");
        }
        // Location-only mode: the fix just shows a toast in locationSuc and does not sign in.
        isOnlyLocation = true;
        locationPresenter.getLocation();
        emptyView.showLoading();
        // Loads the first page and appends it to the still-empty list.
        requestFirstSignData(false);
    }

    /**
     * Builds the party-member view: the same list setup plus a tab row starting on tvBzbView,
     * whose rows come from getGeneralBSignList.
     */
    private void initPartManagerView() {
        mItemResults = new ArrayList<>();

        signAdapter = new SignAdapter(mItemResults);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(signAdapter);

        emptyView = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(this, recyclerView)
                .build();

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        tvLocation.setVisibility(View.GONE);
        tvRestLocation.setVisibility(View.GONE);
        // Visible by default; when signInfo exists, the tab row is hidden again unless
        // getDysjCount() is positive.
        llBzbSjLayout.setVisibility(View.VISIBLE);
        // The selected tab drives the endpoint chosen in onLoadMore and signSuc, so one tab must
        // start selected.
        tvBzbView.setSelected(true);
        if (signInfo != null) {
            tvSignHas.setText(String.format(Locale.getDefault(), "%d人", signInfo.getSignedCount()));
            tvSignNo.setText(String.format(Locale.getDefault(), "%d人", signInfo.getTotal() - signInfo.getSignedCount()));
            if (signInfo.getSignState() == 0) {
                rtvSign.setText("签到");
            } else {
                rtvSign.setText("已签到");
            }

            if (signInfo.getDysjCount() > 0) {
                llBzbSjLayout.setVisibility(View.VISIBLE);
            } else {
                llBzbSjLayout.setVisibility(View.GONE);
            }
            isOnlyLocation = true;
            locationPresenter.getLocation();
        }

        emptyView.showLoading();
        requestSignData(false);
    }

    /**
     * With more than one stacked fragment it only pops. With exactly one, party members get a pop
     * plus restored tabs. Otherwise the activity closes.
     */
    @Override
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1 && UserSession.getInstance().isPartyMember()) {
            recoverySaveState();
        } else {
            finish();
        }
    }

    /**
     * Pops the stacked fragment, resets the header to today, then restores the tab row and the tab
     * chosen earlier from saveLastPos; type 1 keeps the tabs hidden.
     */
    private void recoverySaveState() {
        pop();
        setSignDate();
        if (signInfo != null) {
            if (signInfo.getType() == 1) {
                return;
            }
            if (signInfo.getDysjCount() > 0) {
                llBzbSjLayout.setVisibility(View.VISIBLE);
                // saveLastPos 0 selects tvBzbView, and any other value selects tvFirstSjView.
                tvBzbView.setSelected(saveLastPos == 0 ? true : false);
                tvFirstSjView.setSelected(saveLastPos == 0 ? false : true);
            } else {
                llBzbSjLayout.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.img_back, R.id.rtv_sign, R.id.img_allow_down, R.id.img_switch, R.id.tv_bzb, R.id.tv_firstsj, R.id.tv_rest_location, 2131298320, 2131298321})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Signing starts with a location fix, and isOnlyLocation false tells locationSuc to
            // submit the sign. A null signInfo is treated as already signed.
            case R.id.rtv_sign:
                if (signInfo != null && signInfo.getSignState() == 0) {
                    isOnlyLocation = false;
                    locationPresenter.getLocation();
                } else {
                    ToastUtils.showToast(this, "你已经签到过了");
                }
                break;
            case R.id.img_allow_down:
            case R.id.img_switch:
                // Acts as a toggle. With no fragment on top it hides the tabs and opens the
                // calendar; otherwise it pops the top fragment and, if a calendar remains, shows
                // the tabs again under the same type and getDysjCount() rules.
                if (getTopFragment() == null) {
                    llBzbSjLayout.setVisibility(View.GONE);
                    loadRootFragment(R.id.fl_container, SignCalendarFragment.newInstance(isSJSign, this));
                } else {
                    // The top fragment must be a BaseFragment for this cast to succeed.
                    BaseFragment baseFragment = (BaseFragment) getTopFragment();
                    baseFragment.pop();
                    if (getTopFragment() != null && getTopFragment() instanceof SignCalendarFragment && signInfo != null) {
                        if (signInfo.getType() == 1) {
                            return;
                        }
                        if (signInfo.getDysjCount() > 0) {
                            llBzbSjLayout.setVisibility(View.VISIBLE);

                        } else {
                            llBzbSjLayout.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case R.id.tv_bzb:
                // Clicking the already selected tab does nothing. While a fragment is stacked, the
                // switch is forwarded as an ExpandedHolder event instead of reloading. Otherwise
                // the list restarts at page 1 with refresh true, so old rows are cleared.
                if (tvBzbView.isSelected()) {
                    return;
                }
                tvBzbView.setSelected(true);
                tvFirstSjView.setSelected(false);
                if (isHasBackStack()) {
                    EventBus.getDefault().post(new ExpandedHolder(false));
                } else {
                    isSJSign = false;
                    saveLastPos = 0;
                    currentPage = 1;
                    requestSignData(true);
                }
                break;
            case R.id.tv_firstsj:
                // Same as the tvBzbView case but for the other tab: ExpandedHolder carries true,
                // saveLastPos becomes 1, and rows come from getShuJiSignList.
                if (tvFirstSjView.isSelected()) {
                    return;
                }
                tvBzbView.setSelected(false);
                tvFirstSjView.setSelected(true);
                if (isHasBackStack()) {
                    EventBus.getDefault().post(new ExpandedHolder(true));
                } else {
                    isSJSign = true;
                    saveLastPos = 1;
                    currentPage = 1;
                    requestShuJiSignData(true);
                }
                break;

            case R.id.tv_rest_location:
                // Fetches the location again without signing.
                isOnlyLocation = true;
                locationPresenter.getLocation();
                break;
        }

    }

    /**
     * Parses one date segment for requestFirstSignData and falls back to 0 when it is not an
     * integer. A malformed part therefore becomes "00" in the query date instead of stopping the
     * request.
     */
    private int strToInt(String str) {
        int result;
        try {
            result = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    @Override
    public void locationSuc(AMapLocation aMapLocation) {
        // Sign mode hands the fix to signPresenter.sign; signSuc, signFail and signError are the
        // SignView callbacks that report outcomes.
        if (!isOnlyLocation) {
            signPresenter.sign(aMapLocation, true, "1");
        } else {
            if (signInfo != null && signInfo.getType() == 1) {
                ToastUtils.showLongToast(this, "定位成功");
            }
        }
    }

    @Override
    public void locationFailure(String errorMsg) {
        ToastUtils.showToast(this, "定位失败，请重试");
    }

    @Override
    public void signSuc(SignInfo signInfo) {
        // The server's SignInfo replaces the routed one, so later checks of signState and
        // getDysjCount() use it.
        this.signInfo = signInfo;
        tvLocation.setText(signInfo.getAddress());
        if (signInfo.getSignState() == 1) {
            rtvSign.setText("已签到");
            ToastUtils.showToast(this, "签到成功");
        } else {
            rtvSign.setText("签到");
            // When signState is not 1, getVillageSign() picks the message. Value 1 means no
            // first-secretary location is configured, 2 means the location failed, 4 means outside
            // the valid range, and 3 is still shown as signed.
            if (signInfo.getVillageSign() == 1) {
                ToastUtils.showToast(this, "未设置第一书记打卡地点，请联系党务管理员");
            } else if (signInfo.getVillageSign() == 2) {
                ToastUtils.showToast(this, "当前位置定位失败");
            } else if (signInfo.getVillageSign() == 4) {
                ToastUtils.showToast(this, "您没有在签到有效范围内");
            } else if (signInfo.getVillageSign() == 3) {
                rtvSign.setText("已签到");
                ToastUtils.showToast(this, "签到成功");
            }
        }

        // Reloads from page 1 with refresh true, so the new sign state replaces the list. The
        // selected tab picks the endpoint; with no tab selected but a list present, the date-based
        // list reloads.
        currentPage = 1;
        if (tvBzbView.isSelected()) {
            requestSignData(true);
        } else if (tvFirstSjView.isSelected()) {
            requestShuJiSignData(true);
        } else if (mItemResults != null) {
            requestFirstSignData(true);
        }

    }

    /**
     * Only shows a message; the button text and list are left as they were.
     */
    @Override
    public void signFail() {
        ToastUtils.showToast(this, "超出打卡范围");
    }

    @Override
    public void signError() {
        ToastUtils.showToast(this, "签到失败，请重试");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, and onListRequestError steps it back if the
        // request fails. Rows are appended because refresh is false.
        currentPage++;
        if (tvBzbView.isSelected()) {
            requestSignData(false);
        } else if (tvFirstSjView.isSelected()) {
            requestShuJiSignData(false);
        } else {
            requestFirstSignData(false);
        }
    }

    @Override
    public void call(int year, int month) {
        tvSwitch.setText(String.format(Locale.getDefault(), "%d月", month));
    }

    /**
     * Loads one page of members for the current day from getGeneralBSignList. With refresh true
     * the list is cleared before the page is added, and the headcounts come from the response.
     */
    private void requestSignData(final boolean refresh) {
        // The query date is today formatted as yyyy-MM-dd, unlike requestFirstSignData, which
        // parses the header text.
        subscribeIOOn(ApiClient.getInstance().getOfficeInterface().getGeneralBSignList(currentPage, pageSize, DateUtils2.formatCurrentDate("yyyy-MM-dd")),
                new HttpSubscriber<SignUserInfo>(this, "result") {
                    @Override
                    public void onSuccess(SignUserInfo obj) {
                        handleSignDataResponse(obj);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onListRequestError();
                    }

                    public void handleSignDataResponse(final SignUserInfo signUserInfo) {
                        // The list and view updates run through runOnUiThread so they happen on
                        // the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Ends the load-more animation whether or not any rows arrived.
                                refreshLayout.finishLoadMore();
                                if (refresh) {
                                    mItemResults.clear();
                                }
                                if (signUserInfo != null && !ContextUtils.isEmpty(signUserInfo.getList())) {
                                    for (SignUserInfo.SignUserInfoBean signUserInfoBean : signUserInfo.getList()) {
                                        mItemResults.add(new MultiItemResult(SIGN_BZB, signUserInfoBean, "requestSignData"));
                                    }
                                } else {
                                    // An empty or missing page is treated as the end of the data.
                                    showNoMore();
                                }
                                signAdapter.notifyDataSetChanged();
                                if (signUserInfo != null) {
                                    tvSignHas.setText(signUserInfo.getSignedCount() + "人");
                                    tvSignNo.setText(signUserInfo.getUnSignedCount() + "人");
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Works like requestSignData but reads from getShuJiSignList and tags rows SIGN_DISJ, so they
     * render with address and unit name.
     */
    private void requestShuJiSignData(final boolean refresh) {
        subscribeIOOn(ApiClient.getInstance().getOfficeInterface().getShuJiSignList(currentPage, pageSize, DateUtils2.formatCurrentDate("yyyy-MM-dd")),
                new HttpSubscriber<SignUserInfo>(this, "result") {
                    @Override
                    public void onSuccess(SignUserInfo obj) {
                        handleShuJiSignDataResponse(obj);
                    }
                    @Override
                    public void onError(Throwable e) {
                        onListRequestError();
                    }

                    public void handleShuJiSignDataResponse(final SignUserInfo signUserInfo) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.finishLoadMore();
                                if (refresh) {
                                    mItemResults.clear();
                                }
                                if (signUserInfo != null && !ContextUtils.isEmpty(signUserInfo.getList())) {
                                    for (SignUserInfo.SignUserInfoBean signUserInfoBean : signUserInfo.getList()) {
                                        mItemResults.add(new MultiItemResult(SIGN_DISJ, signUserInfoBean, "requestShuJiSignData"));
                                    }
                                } else {
                                    showNoMore();
                                }
                                signAdapter.notifyDataSetChanged();
                                if (signUserInfo != null) {
                                    tvSignHas.setText(signUserInfo.getSignedCount() + "人");
                                    tvSignNo.setText(signUserInfo.getUnSignedCount() + "人");
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 查询第一书记数据
     */
    private void requestFirstSignData(final boolean refresh) {
        // Rebuilds a yyyy-MM-dd query date from the header text, padding month and day below 10:
        // month 3 becomes "03", while day 12 stays "12".
        String currentDate = tvSignDate.getText().toString();
        String queryTime = "";
        if (!TextUtils.isEmpty(currentDate) && currentDate.contains("年") && currentDate.contains("月") && currentDate.contains("日")) {
            int year = strToInt(currentDate.substring(0, currentDate.indexOf("年")));
            int month = strToInt(currentDate.substring(currentDate.indexOf("年") + 1, currentDate.indexOf("月")));
            int day = strToInt(currentDate.substring(currentDate.indexOf("月") + 1, currentDate.indexOf("日")));
            queryTime = year + "-" + (month > 9 ? Integer.valueOf(month) : ("0" + month)) + "-" + (day > 9 ? Integer.valueOf(day) : ("0" + day));
        }
        // If the header cannot be parsed, no request is sent and the empty state is shown instead.
        if (TextUtils.isEmpty(queryTime)) {
            emptyView.showNoData();
            return;
        }

        subscribeIOOn(ApiClient.getInstance().getOfficeInterface().getFirstBzbSignList(currentPage, pageSize, queryTime),
                new HttpSubscriber<SignUserInfo>(this, "result") {
                    @Override
                    public void onSuccess(SignUserInfo obj) {
                        handleFirstSignDataResponse(obj);
                    }
                    @Override
                    public void onError(Throwable e) {
                        onListRequestError();
                    }

                    public void handleFirstSignDataResponse(final SignUserInfo signUserInfo) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.finishLoadMore();
                                if (refresh) {
                                    mItemResults.clear();
                                }
                                // Unlike the other two loaders, this one updates the adapter and
                                // headcounts only when the page has rows.
                                if (signUserInfo != null && !ContextUtils.isEmpty(signUserInfo.getList())) {
                                    for (SignUserInfo.SignUserInfoBean signUserInfoBean : signUserInfo.getList()) {
                                        mItemResults.add(new MultiItemResult(SIGN_BZB, signUserInfoBean, "requestFirstSignData"));
                                    }
                                    signAdapter.notifyDataSetChanged();
                                    tvSignHas.setText(signUserInfo.getSignedCount() + "人");
                                    tvSignNo.setText(signUserInfo.getUnSignedCount() + "人");
                                } else {
                                    showNoMore();
                                }

                            }
                        });

                    }
                });
    }

    /**
     * On failure a load-more page is rolled back so the next pull retries the same page. On page
     * 1, the empty state appears only if nothing is listed yet.
     */
    private void onListRequestError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishLoadMore();
                if (currentPage > 1) {
                    currentPage--;
                } else if (mItemResults.isEmpty()) {
                    emptyView.showNoData();
                }
                ToastUtils.showToast(SignManagerActivity.this, "加载失败，请重试");
            }
        });
    }

    /**
     * On page 1 nothing was returned, so the no-data view shows. On later pages, a no-more footer
     * appears only if the list is scrolled to its end; otherwise any footer is removed.
     */
    private void showNoMore() {
        if (currentPage == 1) {
            emptyView.showNoData();
        } else {
            if (RefreshHelper.isListAtEnd(recyclerView)) {
                emptyView.showNoMoreFooter();
            } else {
                emptyView.removeFooter();
            }
        }
    }

    /**
     * True when at least one fragment is stacked; the tab clicks use this to forward the switch as
     * an event instead of reloading.
     */
    private boolean isHasBackStack() {
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        return backStackCount >= 1 ? true : false;
    }


    /**
     * Shows the tab row only if the event asks for it and signInfo reports a positive
     * getDysjCount(); a null signInfo always hides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowTabEvent(VisibleHolder visible) {
        if (visible.visible && signInfo != null && signInfo.getDysjCount() > 0) {
            llBzbSjLayout.setVisibility(View.VISIBLE);
        } else {
            llBzbSjLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reports whether the tvFirstSjView tab is currently selected.
     */
    public boolean isFirstSJTab(){
       return tvFirstSjView.isSelected();
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}

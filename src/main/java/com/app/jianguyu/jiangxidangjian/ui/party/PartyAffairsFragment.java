/*
 * Shows a party-affairs home screen. Rows of mixed types come from the presenter and are laid out
 * in a four-column grid, where only module tiles (type 6) take a single column. On start, a
 * location request is made, and both of its outcomes call SignPresenter.sign; signSuc then fills
 * the sign-in bar. Pull-to-refresh, becoming visible and the empty-view retry all call
 * loadPartData, and onItemsLoaded hands the rows to PartAffairAdapter. Taps are routed through
 * ARouter by item type, parent type, reminder type or function code. EventBus handlers refresh the
 * title, switch between the simple and full layouts, replay sign-in results and mark reminders as
 * read.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterViewFlipper;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.config.AppConfig;
import com.app.jianguyu.jiangxidangjian.bean.MultiItemResult;
import com.app.jianguyu.jiangxidangjian.bean.home.StatisResult;
import com.app.jianguyu.jiangxidangjian.bean.party.PartAffairBean;
import com.app.jianguyu.jiangxidangjian.bean.party.PartyReminder;
import com.app.jianguyu.jiangxidangjian.bean.sign.SignInfo;
import com.app.jianguyu.jiangxidangjian.bean.suggest.SuggestBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.event.MarkerTwo;
import com.app.jianguyu.jiangxidangjian.event.SelectionFlag;
import com.app.jianguyu.jiangxidangjian.event.SignInfoHolder;
import com.app.jianguyu.jiangxidangjian.event.TitleUrlPair;
import com.app.jianguyu.jiangxidangjian.nim.unitstructure.UnitStructureActivity;
import com.app.jianguyu.jiangxidangjian.ui.branch.BranchSummaryActivity;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.LocationContract;
import com.app.jianguyu.jiangxidangjian.ui.party.contract.PersonSelectContract;
import com.app.jianguyu.jiangxidangjian.ui.party.presenter.LocationPresenter;
import com.app.jianguyu.jiangxidangjian.ui.party.presenter.PartAffairPresenter;
import com.app.jianguyu.jiangxidangjian.ui.plugin.DahuaPlugin;
import com.app.jianguyu.jiangxidangjian.ui.sign.contract.SignContract;
import com.app.jianguyu.jiangxidangjian.ui.sign.presenter.SignPresenter;
import com.app.jianguyu.jiangxidangjian.ui.task.MineTaskActivity;
import com.app.jianguyu.jiangxidangjian.util.ResourceUtils;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.app.jianguyu.jiangxidangjian.views.custom.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.annotation.Presenter;
import com.evverio.component.base.BaseFragment;
import com.evverio.component.util.ContextUtils;
import com.evverio.component.util.DensityUtils;
import com.evverio.component.util.DisplayUtils;
import com.evverio.component.util.PrefsUtils;
import com.evverio.component.util.SpannableUtils;
import com.evverio.component.view.ListDividerDecoration;
import com.evverio.component.view.RoundedCornersTransformation;
import com.evverio.component.view.SpanAwareItemDecoration;
import com.evverio.component.view.adapter.BaseListAdapter;
import com.evverio.component.view.empty.RecyclerEmptyHelper;
import com.evverio.component.view.round.RoundRelativeLayout;
import com.evverio.component.view.round.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Home tab for party affairs. In the simple version it only hosts SimplePartAffairsFragment in
 * fl_container, and the list fields (affairAdapter, statusLayout) stay null. Otherwise it builds a
 * four-column grid of mixed item types. It also turns location results into a sign-in request and
 * runs the camera permission flow for code scanning through PartyAffairsCameraPermissions.
 */
@RuntimePermissions
public class PartyAffairsFragment extends BaseFragment<PartAffairPresenter> implements LocationContract.LocationView,
        PersonSelectContract.PersonSelectView, SignContract.SignView {

    /**
     * Made visible in initView; tapping it starts the camera permission flow before the code-scan
     * screen opens.
     */
    @BindView(R.id.iv_code_scan)
    ImageView ivCodeScan;

    @BindView(R.id.img_post_switch)
    ImageView imgPostSwitch;
    @BindView(R.id.tv_sign)
    RoundTextView tvSign;
    @BindView(R.id.tv_sign_info)
    TextView tvSignInfo;
    /**
     * Sign-in bar: hidden when the session's sign flag is 0, and slid into place by signSuc.
     */
    @BindView(R.id.ll_sign)
    View llSign;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Its locationSuc and locationFailure callbacks both lead into signPresenter.sign, so every
     * location request also refreshes the sign-in bar.
     */
    @Presenter
    LocationPresenter locationPresenter;
    PartAffairAdapter affairAdapter;
    /**
     * Holds the current SignInfo, which several routes pass on as the "signInfo" parcelable;
     * onSignEvent replaces it.
     */
    @Presenter
    SignPresenter signPresenter;
    RecyclerEmptyHelper statusLayout;
    @BindView(R.id.ll_notice)
    View noticeView;
    /**
     * Built on the first showMonthPopup call and reused afterwards, so its grid adapter and click
     * listener are set up only once.
     */
    PopupWindow monthPopup;
    /**
     * Refreshed from the presenter on every showMonthPopup call, and read lazily by the popup
     * grid's getCount.
     */
    private int monthCount;

    /**
     * Written by the background thread in loadServerYear and read on the main thread when a month
     * is picked; volatile makes that write visible across threads. A value of 0 means no year has
     * been stored yet, and the device year is used instead.
     */
    private volatile int serverYear;
    /**
     * Notice flipper in the fragment's own header. onNamesLoaded feeds it, separately from the
     * flipper inside type 12 rows.
     */
    @BindView(R.id.filpper)
    AdapterViewFlipper filpper;
    /**
     * Exam tip shown by showExamTip; tapping it opens the exam screen.
     */
    @BindView(R.id.cl_test)
    ConstraintLayout cl_test;
    /**
     * Date of the initView call in yyyy-MM-dd form, compared with a stored preference in
     * onCountLoaded.
     */
    private String today;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_party_affairs;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Runs the screen set-up in order: header widgets, then the simple or full body, then a
     * location request that feeds sign-in, then the title-count request whose answer reaches
     * onCountLoaded.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ivCodeScan.setVisibility(View.VISIBLE);
        tvBarTitle.setText(UserSession.getInstance().getDeskName());
        if (UserSession.getInstance().isSimpleVersion()) {
            loadRootFragment(R.id.fl_container, new SimplePartAffairsFragment());
        } else {
            initList();
            // statusLayout exists only after initList, so the loading state is shown only in the
            // full version.
            statusLayout.showLoading();
        }
        // The answer arrives in locationSuc or locationFailure, and each of these calls
        // signPresenter.sign.
        locationPresenter.getLocation();
        // today must be set before getGoingTitleCount, because onCountLoaded calls
        // today.equals(...) and would fail on null.
        today = StringUtils2.formatDate(System.currentTimeMillis(),
                "yyyy-MM-dd");
        mPresenter.getGoingTitleCount();
    }


    // Reads the current year from a time server, falling back to the device clock.
    void loadServerYear() {
        // A new thread is started because execute() blocks, and Android does not allow network
        // calls on the main thread. initList calls this on every run, so each call starts another
        // thread.
        new Thread((new Runnable() {
            @Override
            public void run() {
                // The device clock is the default, so an unsuccessful response still leaves a
                // usable time.
                long time = System.currentTimeMillis();
                try {
                    // Proxy.NO_PROXY makes the request bypass any proxy set on the device; the URL
                    // is passed through AppConfig.backendUrl before use.
                    Response response = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY)
                            .build().newCall(new Request.Builder()
                                    .url(AppConfig.backendUrl("http://cgi.im.qq.com/cgi-bin/cgi_svrtime")).build
                                            ()).execute();
                    // Only a successful response replaces the default, and its body is parsed as
                    // "yyyy-MM-dd HH:mm:ss". Any exception from the call, the body read or the
                    // parse goes to the catch, which falls back to the device clock.
                    if (response.isSuccessful()) {
                        String value = response.body().string();
                        time = StringUtils2.parseDate(value, "yyyy-MM-dd " +
                                "HH:mm:ss");
                    }
                    response.close();
                } catch (Exception e) {
                    time = System.currentTimeMillis();
                    e.printStackTrace();
                }
                // Only the four-digit year of the chosen time is kept. If formatDate returns null,
                // Calendar supplies the device's current year instead.
                String datetempString = StringUtils2.formatDate(time, "yyyy");
                if (datetempString != null) {
                    serverYear = Integer.parseInt(datetempString);
                } else {
                    Calendar calendar = Calendar.getInstance();
                    serverYear = calendar.get(Calendar.YEAR);
                }
            }
        })).start();

    }

    /**
     * Can run more than once: from initView, and again from onVersionSwtichEvent when the full
     * version is selected. Header visibility and the final loads run every time, while adapter and
     * listener set-up runs only while affairAdapter is still null.
     */
    private void initList() {
        // A sign flag of 0 removes the sign-in bar from the layout entirely.
        llSign.setVisibility(UserSession.getInstance().getSignFlag() == 0 ? View.GONE : View.VISIBLE);
        // Stays hidden until onNamesLoaded delivers at least one name.
        noticeView.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the icon's space, so the header layout does not shift
        // for users who cannot switch roles.
        imgPostSwitch.setVisibility(UserSession.getInstance().canSwitchRole() ? View.VISIBLE : View.INVISIBLE);

        // This guard keeps a second initList call from stacking duplicate item decorations and
        // listeners on the RecyclerView.
        if (affairAdapter == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                    4));
            affairAdapter = new PartAffairAdapter(getContext());
            recyclerView.setAdapter(affairAdapter);
            // The retry button on the empty/error view reloads the same data as pull-to-refresh,
            // but does not request a new location.
            statusLayout = new RecyclerEmptyHelper.RecyclerEmptyHelperBuilder(getContext(),
                    recyclerView).setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.loadPartData();
                }
            }).build();
            // A divider is drawn below a row when the next row is of type 1, 11, 7 or 12, when the
            // next item is null, or when the row is the last one. For example, a reminder row
            // followed by another reminder row gets no divider, but one followed by a type 1 title
            // row does.
            recyclerView.addItemDecoration(new ListDividerDecoration(getContext(),
                    R.drawable.bg_recycler_item_decoration) {
                @Override
                protected boolean hasDividerAt(int position) {
                    if (affairAdapter.getItemCount() > position + 1) {
                        MultiItemResult next = affairAdapter.getItem(position + 1);
                        if (next == null) {
                            return true;
                        }
                        if (next.getItemType() == 1
                                || next.getItemType() == 11 ||
                                next.getItemType() == 7 ||
                                next.getItemType() == 12) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                    return true;
                }
            });

            // Only statistics rows (type 9) get 15dp of left and right inset. They are also the
            // only type reported as full-span, and every other type counts as a header type for
            // this decoration.
            recyclerView.addItemDecoration(new SpanAwareItemDecoration() {

                @Override
                public void applyOffsets(Rect outRect, int itemPosition, int spanSize, boolean
                        isFirstOfSpan, boolean isLastOfSpan) {
                    int divider = DensityUtils.dp2px(getContext(), 15);
                    MultiItemResult item = affairAdapter.getItem(itemPosition);
                    if(item != null && item.getItemType() == 9) {
                        outRect.set(divider, 0, divider, 0);
                    }
                }

                @Override
                public boolean isHeaderType(int itemType) {
                    return itemType != 9;
                }
                @Override
                public boolean isFullSpanType(int itemType) {
                    return itemType == 9;
                }
            });
            // Taps on whole rows are dispatched by item type. Types 4, 7, 8, 11 and 12 have no
            // case here, so tapping them does nothing at row level; type 4 panels react only
            // through child clicks.
            affairAdapter.setOnItemClickListener(new

                    BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view,
                                                int position) {
                            MultiItemResult result = affairAdapter.getItem(position);
                            switch (result.getItemType()) {
                                // Type 2 ("more") rows and type 10 ("see all") rows open the same
                                // activity-reminder screen.
                                case 2:
                                    ARouter.getInstance().build("/base/activityRemind").navigation();
                                    break;
                                case 3:
                                    SuggestBean bean = (SuggestBean) result.getData();
                                    ARouter.getInstance().build("/base/suggestDetail").withParcelable("suggest", bean).navigation();
                                    break;
                                // Title rows route by parent type. Parent 4 opens study, parent 6
                                // opens the organisation home when the title is one of two fixed
                                // strings and the branch page otherwise, and parent 3 opens the
                                // suggestion list at tab 0. Other parent types do nothing.
                                case 1:
                                    if (result.getParentType() == 4) {
                                        ARouter.getInstance().build("/base/leanEducation").navigation();
                                    } else if (result.getParentType() == 6) {
                                        if (result.getData().equals("组织工作") || result.getData().equals("党建工作")) {
                                              ARouter.getInstance().build("/base/orgHome").withParcelable
                                                        ("signInfo", signPresenter.getSignInfo()).navigation();
                                        } else {
                                            ARouter.getInstance().build("/base/branchOnline").withParcelable
                                                    ("signInfo", signPresenter.getSignInfo()).navigation();
                                        }
                                    }
                                    if (result.getParentType() == 3) {
                                        ARouter.getInstance().build("/base/suggest").withInt("position", 0).navigation();
                                    }
                                    break;
                                // position is passed along so handleOrgClick can rebind the tile
                                // after clearing its badge.
                                case 6:
                                    PartAffairBean.OrgBean org = (PartAffairBean.OrgBean) result.getData();
                                    handleOrgClick(org, position);
                                    break;
                                case 5:
                                    // The reminder is marked as read before navigating, and the
                                    // row is rebound so its unread marker (shown while isCheck is
                                    // 0) disappears right away.
                                    PartyReminder remind = (PartyReminder) result.getData();
                                    if (remind.getIsCheck() == 0) {
                                        remind.setIsCheck(1);
                                        affairAdapter.notifyItemChanged(position);
                                    }
                                    // The reminder type picks the target. "cost" opens one of two
                                    // payment screens depending on UserSession.hasPost(). "ac"
                                    // needs a numeric id, because Integer.parseInt throws
                                    // otherwise. "wt" passes the id as a string along with the
                                    // receiving unit. Any other type is only marked as read.
                                    if ("cost".equals(remind.getType())) {
                                        if (UserSession.getInstance().hasPost()) {
                                            ARouter.getInstance().build("/base/paymentWithPost").navigation();
                                        } else {
                                            ARouter.getInstance().build("/base/payment").navigation();
                                        }
                                    } else if ("birth".equals(remind.getType())) {
                                        ARouter.getInstance().build("/base/birthDay").navigation();
                                    } else if ("ac".equals(remind.getType())) {
                                        ARouter.getInstance().build("/base/activityDetail").withInt("activityId",
                                                Integer.parseInt(remind.getId())).navigation();
                                    } else if ("wt".equals(remind.getType())) {
                                        ARouter.getInstance().build("/base/toDoDetail")
                                                .withString("taskID", remind.getId())
                                                .withInt("type", 1)
                                                .withString("userUnitId", remind.getReceiveUnitId()).navigation();
                                    }
                                    break;
                                // Tapping the statistics card opens the current user's unit
                                // organisation page.
                                case 9:
                                    ARouter.getInstance().build("/base/myOrganization").withString("unitId",
                                            UserSession.getInstance().getUnitId()).navigation();
                                    break;
                                case 10:
                                    ARouter.getInstance().build("/base/activityRemind").navigation();
                                    break;
                            }
                        }
                    });
            // These child views are made clickable in convertItem with addOnClickListener:
            // img_reply on type 3, the three study panels on type 4, img_add_task on type 2 and
            // tv_message_all on type 11.
            affairAdapter.setOnItemChildClickListener(new

                    BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view,
                                                     int position) {
                            MultiItemResult result = affairAdapter.getItem(position);
                            switch (view.getId()) {
                                case R.id.img_reply:
                                    SuggestBean bean = (SuggestBean) result.getData();
                                    // A suggestion that already has a reply (isReply not 0)
                                    // ignores the tap.
                                    if (bean.getIsReply() == 0) {
                                        ARouter.getInstance().build("/base/suggestReply").withParcelable("suggest",
                                                bean).navigation();
                                    }
                                    break;
                                case R.id.ll_big:
                                case R.id.ll_small1:
                                case R.id.ll_small2:
                                    // ll_big, ll_small1 and ll_small2 map to indexes 0, 1 and 2,
                                    // matching the order convertItem binds them in. A small panel
                                    // is set GONE when the list is too short, so it cannot be
                                    // tapped to reach a missing index. channelId must parse as a
                                    // long.
                                    List<PartAffairBean.StudyBean> studyBeans = (List<PartAffairBean.StudyBean>)
                                            result.getData();
                                    PartAffairBean.StudyBean studyBean = null;
                                    if (view.getId() == R.id.ll_big) {
                                        studyBean = studyBeans.get(0);
                                    } else if (view.getId() == R.id.ll_small1) {
                                        studyBean = studyBeans.get(1);
                                    } else {
                                        studyBean = studyBeans.get(2);
                                    }
                                    Postcard postcard = ARouter.getInstance().build("/base/leanEducation");
                                    String channelId = studyBean.getChannelId();
                                    postcard.withLong("channelId", Long.parseLong(channelId)).navigation();
                                    break;
                                case R.id.img_add_task:
                                    ARouter.getInstance().build("/base/needDoWork").navigation();
                                    break;
                                case R.id.tv_message_all:
                                    // The month picker is anchored to the tapped "all" label of
                                    // the statistics title row.
                                    showMonthPopup(view);
                                    break;
                            }
                        }
                    });

            // Load-more is turned off; a pull reloads the rows and repeats the location request,
            // which also re-runs sign-in. onItemsLoaded ends the refresh animation.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    mPresenter.loadPartData();
                    locationPresenter.getLocation();
                }
            });
        }

        // Runs on every initList call, including a return from the simple version, so the year and
        // the rows are fetched again each time.
        loadServerYear();
        mPresenter.loadPartData();
    }

    /**
     * Returns the screen height minus the bottom edge of the view on screen. For example, screen
     * height 1920 with the view's top at 1500 and height 60 gives 1920 - 1560 = 360. The result is
     * negative when the view extends past the screen's bottom edge.
     */
    public int getSpaceBelow(Activity activity, View view) {
        int viewPos[] = new int[2];
        view.getLocationOnScreen(viewPos);
        int top = viewPos[1];
        int bottom = top + view.getHeight();
        int screenH = DisplayUtils.getScreenSize(activity).y;
        return screenH - bottom;
    }

    /**
     * Does nothing once the fragment is detached, since every size and the inflation need the
     * activity. Sizes are converted to pixels first: 15dp padding, a 13dp vertical overlap and a
     * 220dp popup width.
     */
    private void showMonthPopup(View view) {
        if (getActivity() != null) {
            int spaceBelow = getSpaceBelow(getActivity(),
                    view);

            int padding = StringUtils2.dpToPx(getActivity(), 15);
            int tinyRatio = StringUtils2.dpToPx(getActivity(), 13);
            int popWidth = StringUtils2.dpToPx(getActivity(), 220);
            monthCount = mPresenter.getMonthFromService();
            // The fourth constructor argument makes the popup focusable; with the transparent
            // background set below, a touch outside it dismisses it.
            if (monthPopup == null) {
                View pop = View.inflate(getActivity(),
                        R.layout.pop_month, null);
                monthPopup = new PopupWindow(pop, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT,
                        true);
                GridView gridView = pop.findViewById(R.id.gridview);
                gridView.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return monthCount;
                    }

                    @Override
                    public Object getItem(int position) {
                        return position;
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView,
                                        ViewGroup parent) {
                        // A new TextView is built for every cell, without reusing convertView.
                        // Each cell has 15dp vertical padding, so the popup height estimate below
                        // can use the same figure.
                        TextView view = new TextView(getContext());
                        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        // Cells are zero-based, so position 0 is labelled month 1 and position 11
                        // is labelled month 12.
                        view.setText(String.format("%s月", String.valueOf(position + 1)));
                        view.setPadding(0, padding, 0, padding);
                        view.setTextColor(Color.WHITE);
                        view.setGravity(Gravity.CENTER);
                        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        return view;
                    }
                });
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int
                            position, long id) {
                        // Picking the third cell requests statistics for month 3 of serverYear, or
                        // of the device year if the server year has not arrived yet. The popup is
                        // closed after the request is sent.
                        int year = serverYear != 0 ? serverYear : Calendar.getInstance().get(Calendar.YEAR);
                        mPresenter.getStatisData(year, position + 1);
                        monthPopup.dismiss();
                    }
                });
                monthPopup.setBackgroundDrawable(new ColorDrawable
                        (Color.TRANSPARENT));
                monthPopup.setAnimationStyle(R.style.ShowUpAnimation_TR);
            }
            // A second tap while the popup is already open neither scrolls nor re-shows it.
            if (!monthPopup.isShowing()) {
                // Scroll the list up when the popup would not fit below the anchor.
                int popHeight = ((monthCount + 3) / 4) * (StringUtils2.spToPx(getActivity(),
                        16) + 2 * padding) + padding;
                // The height estimate is ceil(monthCount / 4) rows, each a 16sp line plus two
                // paddings, plus one extra padding. With monthCount 10, 16sp = 48px and padding =
                // 45px, that is 3 * (48 + 90) + 45 = 459px; if only 300px are free below, the list
                // scrolls up by 159px.
                if (popHeight > spaceBelow) {
                    int span = popHeight - spaceBelow;
                    recyclerView.smoothScrollBy(0, span);
                }
                // The x offset puts the popup's right edge one padding inside the anchor's right
                // edge. The negative y offset raises it by 13dp so it overlaps the anchor
                // slightly.
                monthPopup.showAsDropDown(view, view.getWidth() - popWidth - padding,
                        -tinyRatio);
            }
        }
    }

    /**
     * The title text is re-read from the session on each event. One fixed role code turns it red,
     * and any other code restores the normal title colour. getRoleCode() must not return null
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeskNameEvent(MarkerTwo entity) {
        tvBarTitle.setText(UserSession.getInstance().getDeskName());
        if (UserSession.getInstance().getRoleCode().equals("A0058D")) {
            tvBarTitle.setTextColor(getResources().getColor(R.color.color_red_ff3254));
        } else {
            tvBarTitle.setTextColor(getResources().getColor(R.color.title_color));
        }
    }

    /**
     * Dispatches on the tile's function code; a Java string switch needs a non-null code. Codes
     * not listed fall through to the organisation-life screen with the tile's own tag id, even
     * when it is 0. Only CARECHILDREN, VOLUNTEER and THEMEEDUACT replace a 0 tag with a fixed
     * default, while ORGINLIVE_FUN passes 0 through.
     */
    private void handleOrgClick(PartAffairBean.OrgBean org, int position) {
        int tagId = 0;
        switch (org.getFunCode()) {
            case "PARTYMEMBERMANA":
                ARouter.getInstance().build("/base/memberManager").navigation();
                break;
            // QIANDAOMANA and QIANDAOOPER open the same sign-management route with the current
            // SignInfo.
            case "QIANDAOMANA":
                ARouter.getInstance().build("/base/signManager").withParcelable("signInfo", signPresenter.getSignInfo()).navigation();
                break;
            // After the plugin screen opens, the tile's count is set to 0 and the row is rebound,
            // so the badge (shown only for a count above 0) disappears.
            case "LA_BMLD":
                DahuaPlugin.openRecordActivity(ContextUtils.getActivity(getActivity()));
                org.setCount(0);
                affairAdapter.notifyItemChanged(position);
                break;
            case "HJXUANJU":
                ARouter.getInstance().build("/base/replacement").navigation();
                break;
            case "CARECHILDREN":
                tagId = org.getTagId();
                if (tagId == 0) {
                    tagId = 17;
                }
                ARouter.getInstance().build("/base/newOrganizeLife").withInt("tagId", tagId).navigation();
                break;
            case "ORGINLIVE_FUN":
                tagId = org.getTagId();
                ARouter.getInstance().build("/base/newOrganizeLife").withInt("tagId", tagId).navigation();
                break;
            case "VOLUNTEER":
                tagId = org.getTagId();
                if (tagId == 0) {
                    tagId = 4;
                }
                ARouter.getInstance().build("/base/newOrganizeLife").withInt("tagId", tagId).navigation();
                break;
            case "THEMEEDUACT":
                tagId = org.getTagId();
                if (tagId == 0) {
                    tagId = 16;
                }
                ARouter.getInstance().build("/base/newOrganizeLife").withInt("tagId", tagId).navigation();
                break;
            case "PARTYBIRTH":
                ARouter.getInstance().build("/base/birthDay").navigation();
                break;
            // Users with a post get the post payment screen. Others get the plain payment screen
            // titled with the tile's function name, which the reminder path in the item click does
            // not pass.
            case "PARTYCOAST":
                if (UserSession.getInstance().hasPost()) {
                    ARouter.getInstance().build("/base/paymentWithPost").navigation();
                } else {
                    ARouter.getInstance().build("/base/payment").withString("title", org.getFunName()).navigation();
                }
                break;
            case "EXAMINATION":
                ARouter.getInstance().build("/base/exam").navigation();
                break;
            case "DANGMAP":
                ARouter.getInstance().build("/base/map").navigation();
                break;
            case "BXGANCHAO":
                startActivity(new Intent(getContext(), BranchSummaryActivity.class));
                break;
            case "HEARTTOHEART":
                ARouter.getInstance().build("/base/heartToHeartList").navigation();
                break;
            case "WORKTASK":
                startActivity(new Intent(getContext(), MineTaskActivity.class));
                break;
            // Opened through an explicit Intent rather than ARouter, with the user's unit id, the
            // fixed type 3 and the tile's name as the title.
            case "ORGINSTRUCTURE":
                Intent intent = new Intent(getContext(),
                        UnitStructureActivity.class);
                intent.putExtra("unitId",
                        UserSession.getInstance().getUnitId());
                intent.putExtra("type", 3);
                intent.putExtra("title", org.getFunName());
                startActivity(intent);
                break;
            case "QIANDAOOPER":
                ARouter.getInstance().build("/base/signManager").withParcelable("signInfo", signPresenter.getSignInfo()).navigation();
                break;
            case "PARTYNOTICE":
                ARouter.getInstance().build("/base/noticeList").withBoolean("isMine", false).navigation();
                break;
            case "PARTYJYXC":
                ARouter.getInstance().build("/base/suggest").withInt("tagId", org.getTagId()).navigation();
                break;

            default:
                ARouter.getInstance().build("/base/newOrganizeLife").withInt("tagId", org.getTagId()).navigation();
                break;
        }
    }

    /**
     * The refresh animation is always finished, even in the simple version. The rows are applied
     * only in the full version, where affairAdapter exists.
     */
    @Override
    public void onItemsLoaded(List<MultiItemResult> dataList) {
        refreshLayout.finishRefresh();
        if (!UserSession.getInstance().isSimpleVersion()) {
            affairAdapter.setNewData(dataList);
        }
    }

    /**
     * The sign-in bar and the role-switch icon navigate from the host activity; the exam tip uses
     * ARouter's default context.
     */
    @OnClick({R.id.ll_sign, R.id.iv_code_scan, R.id.img_post_switch,
            R.id.cl_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sign:
                ARouter.getInstance().build("/base/signManager").withParcelable("signInfo", signPresenter.getSignInfo())
                        .navigation(getActivity());
                break;
            case R.id.iv_code_scan:
                // Goes through PartyAffairsCameraPermissions, which checks the CAMERA permission before
                // calling openCamera.
                PartyAffairsCameraPermissions.requestCameraPermission(this);
                break;
            case R.id.img_post_switch:
                ARouter.getInstance().build("/base/switchRole").navigation(getActivity());
                break;
            case R.id.cl_test:
                ARouter.getInstance().build("/base/exam").navigation();
                break;
        }
    }

    /**
     * Request code and grant results go to PartyAffairsCameraPermissions, so a camera request
     * started from the scan icon can finish in one of the annotated methods below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PartyAffairsCameraPermissions.onCameraPermissionResult(this,
                requestCode, grantResults);
    }

    /**
     * Reached through the permission helper once CAMERA is granted, so the scan screen is opened
     * only with that permission.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void openCamera() {
        ARouter.getInstance().build("/base/codeScan").navigation();
    }

    /**
     * The dialog cannot be dismissed with back or an outside touch, so the user must choose.
     * Proceeding repeats the system request; cancelling ends the request without asking.
     */
    @OnShowRationale(Manifest.permission.CAMERA)
    void showCameraRationale(final PermissionRequest request) {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setPositiveButton("好的",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int
                                    which) {
                                request.proceed();
                            }
                        })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage("需要相机权限，用于扫描二维码")
                .create();
        dialog.show();
    }

    /**
     * Shown when the user declines CAMERA in the system dialog; the scan screen is not opened.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied() {
        ToastUtils.showToast(getContext(), "拒绝相机权限将无法开启二维码扫描功能");
    }

    /**
     * Shown when CAMERA was denied with "don't ask again". The positive button opens this app's
     * system details page, built from the package name, as a new task. getActivity() must still be
     * attached when that button is tapped.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setPositiveButton("好的",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int
                                    which) {
                                Intent intent = new Intent();

                                intent.addFlags(Intent
                                        .FLAG_ACTIVITY_NEW_TASK);

                                intent.setAction
                                        ("android.settings" +
                                                ".APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package",
                                        getActivity().getPackageName(), null));

                                startActivity(intent);
                                dialog.cancel();
                            }
                        })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage("您已经禁止了相机权限,是否现在去开启")
                .create();
        dialog.show();
    }

    /**
     * A successful location fix is handed straight to the sign presenter.
     */
    @Override
    public void locationSuc(AMapLocation aMapLocation) {
        signPresenter.sign(aMapLocation);
    }

    /**
     * Besides the toast, the sign request still goes out, carrying null in place of a location.
     */
    @Override
    public void locationFailure(String msg) {
        ToastUtils.showToast(getContext(), "定位失败" + msg);
        signPresenter.sign(null);
    }

    /**
     * The bar starts 40dp above its place and animates back to 0. A sign state of 0 means not
     * signed in yet and adds a reminder prefix. The signed count and the percent are highlighted
     * in the same colour; with count 5 and percent "50%", both "5" and "50%" are coloured.
     * onSignEvent also calls this.
     */
    @Override
    public void signSuc(SignInfo signInfo) {
        llSign.setTranslationY(DensityUtils.dp2px(getContext(), -40));
        ViewCompat.animate(llSign).translationY(0).start();
        tvSign.setText(signInfo.getSignState() == 0 ? "签到" : "已签到");
        String signInfoText = signInfo.getSignState() == 0 ? "您还未签到，本支部今日签到人数" + signInfo.getSignedCount()
                + "人，占比" + signInfo.getPercent() :
                "本支部今日签到人数" + signInfo.getSignedCount() + "人，占比" + signInfo.getPercent();

        tvSignInfo.setText(SpannableUtils.highlightPatterns(Color.parseColor("#FF3254"),
                signInfoText, "" + signInfo.getSignedCount(), signInfo.getPercent()));
    }

    /**
     * Shown when the sign presenter reports a failed sign-in; the message says the user is outside
     * the check-in range.
     */
    @Override
    public void signFail() {
        ToastUtils.showToast(getActivity(), "超出打卡范围");
    }

    /**
     * Shown when the sign presenter reports an error; the message asks the user to try again.
     */
    @Override
    public void signError() {
        ToastUtils.showToast(getActivity(), "签到失败，请重试");
    }

    /**
     * The UI work is posted to the main thread, and skipped once the activity is gone or
     * finishing. Nothing changes unless names is non-empty and the full-version adapter exists;
     * each call builds a fresh flipper adapter and restarts flipping.
     */
    @Override
    public void onNamesLoaded(final List<String> names) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!ContextUtils.isEmpty(names) && noticeView != null && affairAdapter !=
                            null) {
                        noticeView.setVisibility(View.VISIBLE);
                        affairAdapter.startNoticeFlipper(names, filpper);
                    }
                }
            });
        }
    }

    /**
     * An unselected flag returns to the full list through initList, which reuses an existing
     * adapter. A selected flag loads the simple fragment into fl_container.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionSwtichEvent(SelectionFlag entity) {
        if (!entity.selected) {
            initList();
        } else {
            loadRootFragment(R.id.fl_container, new SimplePartAffairsFragment());
        }
    }

    /**
     * The SignInfo is stored before the bar is redrawn, so later navigations that read
     * signPresenter.getSignInfo() carry the new value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignEvent(SignInfoHolder holder) {
        signPresenter.setSignInfo(holder.signInfo);
        signSuc(holder.signInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeCheckedEvent(TitleUrlPair pair) {
        // The pair's title is matched against a reminder's type, and its url against the
        // reminder's id. For "cost" and "birth" the loop stops at the first reminder whose type
        // matches; for "ac" and "wt" it stops at the first one whose id matches as well.
        if (affairAdapter != null && affairAdapter.getData().size() > 0) {
            for (int i = 0; i < affairAdapter.getData().size(); i++) {
                MultiItemResult item = affairAdapter.getItem(i);
                // Only reminder rows (type 5) are considered, and their data is cast to
                // PartyReminder.
                if (item == null || 5 != item.getItemType()) {
                    continue;
                }
                PartyReminder remind = (PartyReminder) item.getData();
                // getType() must not be null, since equals is called on it.
                if (!remind.getType().equals(pair.getTitle())) {
                    continue;
                }
                // With title "ac" and url "12", an "ac" reminder with id "7" is skipped and the
                // one with id "12" is marked as read. A reminder whose type matches the title but
                // is none of the four listed types is neither marked nor stops the loop.
                if ("cost".equals(remind.getType()) || "birth".equals(remind.getType())) {
                    if (remind.getIsCheck() == 0) {
                        remind.setIsCheck(1);
                        affairAdapter.notifyItemChanged(i);
                    }
                    return;
                } else if ("ac".equals(remind.getType()) || "wt".equals(remind.getType())) {
                    if (!remind.getId().equals(pair.getUrl())) {
                        continue;
                    }
                    if (remind.getIsCheck() == 0) {
                        remind.setIsCheck(1);
                        affairAdapter.notifyItemChanged(i);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Every time the fragment becomes visible the rows are reloaded. In the simple version that
     * reload only ends the refresh animation in onItemsLoaded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mPresenter.loadPartData();
        }
    }

    /**
     * The tip fades from fully opaque to transparent over 10,000 ms.
     */
    private void showExamTip() {
        cl_test.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(1f, 0.0f);
        animation.setDuration(10000);
        StringUtils2.startAnimation(cl_test,animation);
        // The "ed" suffix marks today's tip as already shown.
        PrefsUtils.putValue(getActivity(), "newExamDay"
                , StringUtils2.formatDate(System.currentTimeMillis(),"yyyy-MM-dd") + "ed");
    }

    /**
     * The count itself is not used. The tip shows only when the stored value equals today exactly.
     * showExamTip stores today plus "ed", which can never equal today, so a later call on the same
     * day does not show it again.
     */
    @Override
    public void onCountLoaded(Integer count) {
        if (today.equals(PrefsUtils.getString3(getActivity(), "newExamDay"))) {
            showExamTip();
        }
    }

    /**
     * Maps each item type to a layout and binds rows by type. Module tiles (type 6) take one of
     * the four grid columns, and every other type spans all four.
     */
    public static class PartAffairAdapter extends BaseMultiItemQuickAdapter<MultiItemResult, BaseViewHolder> {
        private Context context;

        /**
         * Registers layouts for types 1 through 12. Types 8 and 10 have no case in convertItem, so
         * their layouts are shown unbound.
         */
        public PartAffairAdapter(Context context) {
            super(new ArrayList<MultiItemResult>());
            this.context = context;
            addItemType(1, R.layout.item_party_affairs_title);
            addItemType(2, R.layout.item_party_affairs_more);
            addItemType(3, R.layout.item_party_affairs_feedback);
            addItemType(4,
                    R.layout.item_party_affairs_study);
            addItemType(5,
                    R.layout.item_party_affairs_message);
            addItemType(6, R.layout.item_party_affair_moudle);
            addItemType(7, R.layout.item_party_affair_banner);
            addItemType(8, R.layout.item_party_affairs_empty);
            addItemType(9, R.layout.item_party_affairs_statistics);
            addItemType(11, R.layout.item_party_affairs_statis_title);
            addItemType(12, R.layout.item_party_affair_notice);
            addItemType(10, R.layout.item_party_affairs_see_all);
            setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    // Reads getData() by position, so the lookup must only run for positions
                    // inside the current list.
                    if(getData().get(position).getItemType() == 6) {
                        return 1;
                    } else {
                        return 4;
                    }
                }
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemResult item) {
            convertItem(helper, item);
        }

        /**
         * Each case casts item.getData() to the type its row expects, so a row must carry the data
         * matching its item type.
         */
        protected void convertItem(BaseViewHolder helper, MultiItemResult item) {
            switch (item.getItemType()) {
                // Binds the month header, then the four statistics panels, each with a fixed label
                // and its own colour.
                case 9:
                    StatisResult statis = (StatisResult) item.getData();
                    helper.setText(R.id.tv_statistics_month, statis.getMonth() + "月");
                    RoundRelativeLayout layout1 = helper.getView(R.id.rrl_statistics_child1);
                    RoundRelativeLayout layout2 = helper.getView(R.id.rrl_statistics_child2);
                    RoundRelativeLayout layout3 = helper.getView(R.id.rrl_statistics_child3);
                    RoundRelativeLayout layout4 = helper.getView(R.id.rrl_statistics_child4);

                    bindStatistics(layout1, statis.getStatisData().getSignData(), "签到考勤",
                            ContextCompat.getColor(mContext, R.color.statistics_color1));
                    bindStatistics(layout2, statis.getStatisData().getStudyData(), "学习教育",
                            ContextCompat.getColor(mContext, R.color.statistics_color2));
                    bindStatistics(layout3, statis.getStatisData().getActivityData(), "活动统计",
                            ContextCompat.getColor(mContext, R.color.statistics_color3));
                    bindStatistics(layout4, statis.getStatisData().getPartyPayData(), "党费缴纳",
                            ContextCompat.getColor(mContext, R.color.statistics_color4));
                    break;
                // Each bind of a notice row builds a new flipper adapter on that row's own flipper
                // and restarts flipping. Rows with null or empty data are left as they are.
                case 12:
                    if (item.getData() != null) {
                        List<String> list = (List<String>) item.getData();
                        if (list != null && list.size() > 0) {
                            AdapterViewFlipper flipper = helper.getView(R.id.filpper);
                            startNoticeFlipper(list, flipper);
                        }
                    }
                    break;
                case 1:
                    helper.setText(R.id.tv_title, (String) item.getData());
                    break;
                // The "all" label's text is cleared, but it stays clickable, which opens the month
                // popup through the child click handler.
                case 11:
                    helper.setText(R.id.tv_title, (String) item.getData());
                    helper.setText(R.id.tv_message_all, "");
                    helper.addOnClickListener(R.id.tv_message_all);
                    break;
                // Only the first banner is shown, so the banner list must not be empty. The same
                // drawable serves as placeholder and error image.
                case 7:
                    List<PartAffairBean.BannerBean> banners = (List<PartAffairBean.BannerBean>)
                            item.getData();
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.ic_part_banner)
                            .error(R.drawable.ic_part_banner)
                            .fitCenter()
                            .priority(Priority.HIGH);
                    ImageView img = helper.getView(R.id.img_banner);
                    String imgurl = banners.get(0).getBannerUrl();
                    Glide.with(mContext).load(imgurl).apply(options).into(img);
                    break;
                // The icon resource is looked up from the function code. A count of 3 shows the
                // badge "3", while 0 or less hides it.
                case 6:
                    PartAffairBean.OrgBean org = (PartAffairBean.OrgBean) item.getData();
                    helper.setText(R.id.tv_title, org.getFunName())
                            .setImageResource(R.id.img_title, ResourceUtils.getDrawableId
                                    (mContext, org.getFunCode()));

                    if (org.getCount() > 0) {
                        helper.setVisible(R.id.rtv_count, true).setText(R.id.rtv_count, "" + org
                                .getCount());
                    } else {
                        helper.setVisible(R.id.rtv_count, false);
                    }
                    break;
                // The add-task button is visible only when UserSession.hasPost() is true; its
                // click is registered either way.
                case 2:
                    helper.setText(R.id.tv_message_more, (String) item.getData())
                            .setVisible(R.id.img_add_task, UserSession.getInstance().hasPost());
                    helper.addOnClickListener(R.id.img_add_task);
                    break;
                // Tags are joined with "/": ["a", "b", "c"] gives "a/b/c", and an empty tag list
                // gives an empty title. The unread marker is visible only while isCheck is 0.
                case 5:
                    PartyReminder reminder = (PartyReminder) item.getData();
                    String titleText = "";
                    int index = 0;
                    for (String s : reminder.getTagList()) {
                        titleText += index > 0 ? ("/" + s) : s;
                        index++;
                    }
                    helper.setText(R.id.tv_message_title, titleText)
                            .setText(R.id.tv_message_content,
                                    reminder.getContent())
                            .setText(R.id.tv_activity_time, reminder.getTime())
                            .setText(R.id.tv_activity_status,
                                    reminder.getStatusText())
                            .setTextColor(R.id.tv_activity_status, reminder.getStatusColor())
                            .setVisible(R.id.tv_activity_check, reminder.getIsCheck() == 0);

                    ImageView statusImg = helper.getView(R.id.img_msg_status);
                    statusImg.setColorFilter(reminder.getStatusColor());
                    RoundRelativeLayout rrl = helper.getView(R.id.rrl_message);
                    // Consecutive messages form one card: only the last one keeps rounded bottom corners.
                    int indexTemp = helper.getAdapterPosition();
                    // For rows of types [5, 5, 1], row 0 is followed by a reminder, so its bottom
                    // corners are square. Row 1 is followed by a title, so they get a 4dp radius.
                    // A reminder in the very last position always gets the 4dp radius.
                    if (indexTemp != mData.size() - 1) {
                        MultiItemResult nextItem = getData().get(indexTemp + 1);
                        if (nextItem.getItemType() == 5) {
                            rrl.getDelegate().setCornerRadiusBL(0);
                            rrl.getDelegate().setCornerRadiusBR(0);
                        } else {
                            int round = DensityUtils.dp2px(mContext, 4);
                            rrl.getDelegate().setCornerRadiusBL(round);
                            rrl.getDelegate().setCornerRadiusBR(round);
                        }
                    } else {
                        int round = DensityUtils.dp2px(mContext, 4);
                        rrl.getDelegate().setCornerRadiusBL(round);
                        rrl.getDelegate().setCornerRadiusBR(round);
                    }
                    break;
                // An empty user name falls back to a fixed label, and origin type 2 appends a
                // suffix. Only the part of createTime before its first space is shown. setGone(id,
                // true) makes a view visible, so the reply icon is shown only when
                // UserSession.hasPost() is true, and its image depends on isReply.
                case 3:
                    SuggestBean suggest = (SuggestBean) item.getData();
                    helper.setImageResource(R.id.img_reply, suggest.getIsReply() == 1 ?
                            R.drawable.ic_suggest_reply_has : R.drawable.ic_suggest_reply);
                    helper.addOnClickListener(R.id.img_reply);
                    helper.setText(R.id.tv_feedback_name, (TextUtils.isEmpty
                            (suggest.getUserName()) ? "群众" :
                            suggest.getUserName()) + "的问题" +
                            (suggest.getOriginType() == 2 ? "（大富社区求助）" : ""))
                            .setText(R.id.tv_feedback_title, suggest.getSuggess())
                            .setText(R.id.tv_time, suggest.getCreateTime().split
                                    (" ")[0])
                            .setGone(R.id.img_reply, UserSession.getInstance().hasPost())
                            .addOnClickListener(R.id.img_reply);
                    // The reply block appears only when a reply object exists and its status is
                    // true. It shows the reply text, replier name, reply count and portrait.
                    if ((suggest.getReply() != null && suggest.isReplyStatus())) {
                        helper.setText(R.id.tv_feedback_content, suggest.getReply()
                                .getReply())
                                .setText(R.id.tv_user_name, suggest.getReply().getUserName());

                        helper.setVisible(R.id.tv_feedback_content, true)
                                .setVisible(R.id.tv_user_name, true)
                                .setVisible(R.id.ll_avatar_sub, true)
                                .setVisible(R.id.tv_feedback_content, true).setVisible(R.id
                                .tv_no_reply, false).setVisible(R.id.riv_portrait, true);
                        ImageView imageView = (ImageView) helper.getView(R.id.riv_portrait);
                        RequestOptions optionss = new RequestOptions()
                                .placeholder(R.drawable.ic_avatar_male)
                                .error(R.drawable.ic_avatar_male)
                                .priority(Priority.HIGH);
                        helper.setText(R.id.tv_reply_count, "共" +
                                suggest.getReply().getCount() + "条回复");
                        List<String> path = suggest.getReply().getPath();
                        String portraitString = "";
                        LinearLayout avatarLayout = (LinearLayout) helper.getView(R.id.ll_avatar);
                        // Keep only the last child; previously added avatars are removed.
                        if (avatarLayout.getChildCount() > 1) {
                            // Removing from childCount - 2 down to 0 keeps earlier indexes stable
                            // as views go. With 4 children, indexes 2, 1 and 0 are removed,
                            // leaving only the original last child.
                            for (int i = avatarLayout.getChildCount() - 2; i >= 0; i--) {
                                avatarLayout.removeViewAt(i);
                            }
                        }
                        // At most three avatars are added, because the loop breaks once childCount
                        // reaches 3. Each is 20dp square with a 5dp right margin and is inserted
                        // before the last child. The first path also becomes the large portrait.
                        if (path != null && path.size() > 0) {
                            portraitString = path.get(0);
                            int deciSize = DensityUtils.dp2px(mContext, 20);
                            int childCount = 0;
                            for (String portraitUrl : path) {
                                if (childCount > 2) {
                                    break;
                                }
                                RoundImageView img1 = (RoundImageView) View.inflate(mContext,
                                        R.layout.item_suggest_avatar, null);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(deciSize, deciSize);
                                params.setMargins(0, 0, deciSize / 4, 0);
                                Glide.with(mContext)
                                        .load(portraitUrl)
                                        .apply(optionss)
                                        .into(img1);
                                avatarLayout.addView(img1, avatarLayout.getChildCount() - 1, params);
                                childCount++;
                            }
                        }
                        Glide.with(mContext)
                                .load(portraitString)
                                .apply(optionss)
                                .into(imageView);
                    } else {
                        // With no reply, the reply content, name and portrait are removed and the
                        // avatar group is made invisible. The "no reply" label is visible only to
                        // users with a post.
                        helper.setGone(R.id.img_reply, UserSession.getInstance().hasPost());
                        helper.setGone(R.id.tv_feedback_content, false)
                                .setGone(R.id.tv_user_name, false)
                                .setVisible(R.id.ll_avatar_sub, false)
                                .setGone(R.id.tv_feedback_content, false)
                                .setVisible(R.id.tv_no_reply, UserSession.getInstance().hasPost())
                                .setGone(R.id.riv_portrait, false);
                    }
                    // For one fixed role code, every reply view and the reply icon are forced
                    // gone. This comes after both branches so it overrides whatever they set.
                    if ("A0057D".equals(UserSession.getInstance().getRoleCode())) {
                        helper.setGone(R.id.riv_portrait, false)
                                .setGone(R.id.tv_user_name, false)
                                .setGone(R.id.tv_feedback_content, false)
                                .setGone(R.id.ll_avatar_sub, false)
                                .setGone(R.id.tv_no_reply, false)
                                .setGone(R.id.img_reply, false);
                    }
                    break;
                // The big panel always uses index 0, so the study list must not be empty. The two
                // small panels depend on the list size: with 2 entries, only small1 is shown and
                // small2 is set GONE.
                case 4:
                    List<PartAffairBean.StudyBean> beanList = (List<PartAffairBean.StudyBean>)
                            item.getData();
                    PartAffairBean.StudyBean bigBean = beanList.get(0);
                    helper.setText(R.id.tv_big_title,
                            bigBean.getChannelName());
                    helper.setText(R.id.tv_big_content, bigBean.getTitle());
                    ImageView imageViewBig = (ImageView) helper.getView(R.id.img_big_content);
                    imageViewBig.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    RequestOptions optionsBig = new RequestOptions()
                            .placeholder(R.drawable.bg_avatar_default)
                            .centerCrop()
                            .priority(Priority.HIGH)
                            .transform(new RoundedCornersTransformation
                                    (DensityUtils.dp2px(mContext, 4)));
                    optionsBig.error(R.drawable.ic_study_big);
                    Glide.with(mContext).load(bigBean.getPicUrl()).apply(optionsBig).into(imageViewBig);
                    PartAffairBean.StudyBean smallBean1 = null;
                    if (beanList.size() > 1) {
                        smallBean1 = beanList.get(1);
                    }
                    if (smallBean1 != null) {
                        helper.setText(R.id.tv_small_title1,
                                smallBean1.getChannelName());
                        helper.setText(R.id.tv_small_content1,
                                smallBean1.getTitle());
                        ImageView imageViewSmall1 = (ImageView) helper.getView(R.id.img_small1);
                        imageViewSmall1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Glide.with(mContext)
                                .load(smallBean1.getPicUrl())
                                .apply(optionsBig.error(R.drawable.ic_study_small1))
                                .into(imageViewSmall1);
                        helper.setGone(R.id.ll_small1, true);
                    } else {
                        helper.setGone(R.id.ll_small1, false);
                    }

                    PartAffairBean.StudyBean smallBean2 = null;
                    if (beanList.size() > 2) {
                        smallBean2 = beanList.get(2);
                    }
                    if (smallBean2 != null) {
                        helper.setText(R.id.tv_small_title2,
                                smallBean2.getChannelName());
                        helper.setText(R.id.tv_small_content2,
                                smallBean2.getTitle());
                        ImageView imageViewSmall2 = (ImageView) helper.getView(R.id.img_small2);
                        imageViewSmall2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Glide.with(mContext)
                                .load(smallBean2.getPicUrl())
                                .apply(optionsBig.error(R.drawable.ic_study_small2))
                                .into(imageViewSmall2);
                        helper.setGone(R.id.ll_small2, true);
                    } else {
                        helper.setGone(R.id.ll_small2, false);
                    }
                    // All three panels are registered for clicks. A panel set GONE above cannot
                    // receive taps, so a click always matches an existing index in the item click
                    // handler.
                    helper.addOnClickListener(R.id.ll_big)
                            .addOnClickListener(R.id.ll_small1)
                            .addOnClickListener(R.id.ll_small2);
                    break;
                default:
                    break;
            }
        }

        /**
         * A null flipper makes this a no-op. Each string is prefixed with a fixed notice label,
         * and tapping any entry opens the same notice list, whichever entry it is. The in and out
         * animators are set before the adapter, and then flipping starts.
         */
        private void startNoticeFlipper(List<String> objects, AdapterViewFlipper flipper) {
            if (flipper == null) {
                return;
            }
            BaseListAdapter<String> listAdapter = new BaseListAdapter<String>
                    (context, R.layout.item_party_affair_notice_item, objects) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, String items) {
                    ((TextView) baseViewHolder.itemView).setText
                            (String.format("通知公告：%s", items));
                }

                @Override
                protected void onItemClick(BaseListAdapter adapter, String selectionItem) {
                    ARouter.getInstance()
                            .build("/base/noticeList")
                            .withBoolean("isMine", false)
                            .navigation();
                }
            };
            flipper.setInAnimation(context, R.animator.flipper_in);
            flipper.setOutAnimation(context, R.animator.flipper_out);
            flipper.setAdapter(listAdapter);
            flipper.startFlipping();
        }

        /**
         * except is the one colour used for the stroke, the dot, the label and the highlighted
         * counts. Statistics are shown only when there are at least two entries, and only the
         * first two are used; otherwise both lines read a fixed no-data text.
         */
        public void bindStatistics(RoundRelativeLayout layout, List<StatisResult.Entry> entries,
                                   String name, int except) {
            layout.getDelegate().setStrokeColor(except);
            ((TextView) layout.findViewById(R.id.tv_statistics_name)).setText(name);
            ((RoundTextView) layout.findViewById(R.id.rtv_point)).getDelegate().setBackgroundColor(except);
            ((TextView) layout.findViewById(R.id.tv_statistics_name)).setTextColor(except);
            if (entries != null && entries.size() > 1) {

                // For an entry with a two-character name and count 8, the text is the name, then
                // ":", then "8". The name length 2 is passed to highlightNumbers with that text
                // and marks where the name part ends.
                String text = entries.get(0).getName() + ":" + entries.get(0).getCount();
                String text1 = entries.get(1).getName() + ":" + entries.get(1).getCount();

                int length = entries.get(0).getName().length();
                int length1 = entries.get(1).getName().length();

                ((TextView) layout.findViewById(R.id.tv_statistics1)).setText
                        (SpannableUtils.highlightNumbers(length, except, text));

                ((TextView) layout.findViewById(R.id.tv_statistics2)).setText
                        (SpannableUtils.highlightNumbers(length1, except, text1));
            } else {
                ((TextView) layout.findViewById(R.id.tv_statistics1)).setText("暂无数据");

                ((TextView) layout.findViewById(R.id.tv_statistics2)).setText("暂无数据");
            }
        }
    }
}

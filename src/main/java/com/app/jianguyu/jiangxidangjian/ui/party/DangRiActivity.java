/*
 * Shows the political-birthday screen: a header with the user's portrait, name, unit, join time,
 * years in the party, an optional greeting card and a list of birthday cards, above a paged list
 * of unit members for the current month. initView builds the header, wires both adapters and
 * starts the requests. The member list is only requested, and pull-to-refresh and load-more only
 * stay enabled, when the user has a unit role. Refresh and load-more share the page field: refresh
 * resets it to 0, load-more advances it, and each response reads it to choose between replacing
 * and appending.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.party.DangRiBean;
import com.app.jianguyu.jiangxidangjian.bean.party.PartyBirthBean;
import com.app.jianguyu.jiangxidangjian.bean.user.PersonInfoBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.views.custom.RoundImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evverio.component.base.BaseActivity;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Calendar;
import java.util.List;

@Route(path = "/base/birthDay")
public class DangRiActivity extends BaseActivity {
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private DangRiAdapter mAdapter;
    /**
     * Zero-based page index of the member list; the request offset is page * 10, and the callbacks
     * read it to tell a refresh from a load-more.
     */
    private int page = 0;

    private RoundImageView imageView;
    private TextView tvName, tvTime, tvTime1, tv_unit_name;
    /**
     * Held so the request callbacks can read resources.
     */
    private Context mContext;
    private ImageView iv_greeting_card;
    private RecyclerView rv_birth;
    private BirthCardAdapter birthAdapter;

    @Override
    protected void initView(@Nullable Bundle b) {
        mContext = this;
        tvBarTitle.setText("政治生日");
        // The display name comes from this private preference file; if "username" is missing the
        // greeting is just "尊敬的".
        SharedPreferences sharespf = getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        View header = View.inflate(this, R.layout.head_dang_ri, null);
        imageView = header.findViewById(R.id.icon_user_portrait);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DangRiAdapter();
        // BaseQuickAdapter keeps the header above its data rows, so the later setNewData and
        // addData calls never remove it.
        mAdapter.addHeaderView(header);
        recyclerView.setAdapter(mAdapter);
        tvName = header.findViewById(R.id.tv_name);
        tvTime = header.findViewById(R.id.tv_time);
        tvTime1 = header.findViewById(R.id.tv_time1);
        tv_unit_name = header.findViewById(R.id.tv_unit_name);
        iv_greeting_card = header.findViewById(R.id.iv_greeting_card);
        rv_birth = header.findViewById(R.id.rv_birth);
        tv_unit_name.setText(UserSession.getInstance().getUnitName());
        tvName.setText("尊敬的" + sharespf.getString("username", ""));
        rv_birth.setLayoutManager(new LinearLayoutManager(this));
        birthAdapter = new BirthCardAdapter();
        birthAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the birthday-card page with a URL built from ApiClient.baseUrl, the card's
                // id and the session passport, and passes the id again as its own extra. Example:
                // id 12 gives baseUrl + "card/birth/?id=12&passport=" + passport.
                ARouter.getInstance().build("/base/partyBirth").withString("url", ApiClient.baseUrl + "card/birth/?id=" + birthAdapter.getItem(position).getInfoCardBirthdayId() + "&passport=" + UserSession.getInstance().getPassport()).withString("infoCardBirthdayId", birthAdapter.getItem(position).getInfoCardBirthdayId()).navigation();
            }
        });
        rv_birth.setAdapter(birthAdapter);
        // The requests run independently and each fills different views, so their completion order
        // does not matter.
        listUserBirthdayCard();
        StringUtils2.loadUserPortrait(this, imageView);
        getPersonalInformation();
        // 有单位角色时显示本单位列表，否则关闭刷新和加载更多
        if (UserSession.getInstance().getUnitRole() != 0) {
            header.findViewById(R.id.v2).setVisibility(View.VISIBLE);
            header.findViewById(R.id.v3).setVisibility(View.VISIBLE);
            header.findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
            header.findViewById(R.id.ll_title1).setVisibility(View.VISIBLE);
            getUnitInfomation();
        } else {
            // Without a unit role the member list is never loaded and both gestures are turned
            // off, leaving the listeners below with nothing to trigger them.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(false);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resetting to 0 makes the response replace the list instead of appending to it.
                page = 0;
                getUnitInfomation();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Advanced before the request so the offset points at the next ten rows; onError
                // steps it back if the request fails.
                page++;
                getUnitInfomation();
            }
        });
    }

    private void getPersonalInformation() {
        subscribeOn(ApiClient.getInstance().getCommunityInterface().getPersonalInformation(UserSession.getInstance().getAccountId(), UserSession.getInstance().getUnitId(), UserSession.getInstance().getUserId()), new HttpSubscriber<PersonInfoBean>(this) {
            @Override
            public void onSuccess(PersonInfoBean o) {
                showPersonInfo(o);
            }

            // Errors are ignored; the header keeps the layout's own text for the join time and
            // years, and no greeting card is loaded.
            @Override
            public void onError(Throwable e) {
            }

            public void showPersonInfo(PersonInfoBean personInfoBean) {
                tvTime.setText("您的入党时间：" + personInfoBean.getJoinTime());
                String sss = "您已入党 " + personInfoBean.getPartyTime() + " 周年";
                SpannableString spannableString1 = new SpannableString(sss);
                // Example: with partyTime 5 the text is "您已入党 5 周年". highlightStart is 4 (the space
                // before 5) and highlightEnd is 7, so the colour and the 30sp size cover " 5 ". The
                // prefix has no other space, so the first match is the right one.
                int highlightStart = sss.indexOf(" " + personInfoBean.getPartyTime());
                int highlightEnd = sss.indexOf("周年");
                spannableString1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_0097ee)), highlightStart, highlightEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // The 30sp size is turned into pixels with ScreenUtil.sp2px because the
                // one-argument AbsoluteSizeSpan takes pixels.
                spannableString1.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(30.0F)), highlightStart, highlightEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvTime1.setText(spannableString1);
                // The greeting card image appears only when the response carries a non-empty URL;
                // Glide then loads it into the view.
                if (StringUtils2.isNotEmpty(personInfoBean.getUrl())) {
                    iv_greeting_card.setVisibility(View.VISIBLE);
                    Glide.with(DangRiActivity.this).load(personInfoBean.getUrl()).into(iv_greeting_card);
                }
            }
        });
    }

    // 按当前月份分页加载，每页 10 条
    private void getUnitInfomation() {
        // Calendar.MONTH is zero-based, so + 1 sends 1 for January through 12 for December. The 10
        // and page * 10 arguments give the page size and offset: page 2 asks for 10 rows from
        // offset 20.
        subscribeOn(ApiClient.getInstance().getCommunityInterface().getUnitInfomation(UserSession.getInstance().getAccountId(), UserSession.getInstance().getUnitId(), Calendar.getInstance().get(Calendar.MONTH) + 1, 10, page * 10), new HttpSubscriber<List<DangRiBean>>(this) {
            @Override
            public void onSuccess(List<DangRiBean> o) {
                showUnitInfo(o);
            }

            @Override
            public void onError(Throwable e) {
                // A failed first page only stops the refresh animation and leaves the old rows.
                if (page == 0)
                    refreshLayout.finishRefresh();
                else {
                    // Stepping back undoes the increment from onLoadMore, so the next load-more
                    // asks for the same page again.
                    page--;
                    refreshLayout.finishLoadMore();
                }
            }

            public void showUnitInfo(List<DangRiBean> dangRiBeans) {
                // Page 0 means a refresh or the first load, so the new rows replace everything;
                // later pages append to the end.
                if (page == 0) {
                    mAdapter.setNewData(dangRiBeans);
                    refreshLayout.finishRefresh();
                } else {
                    mAdapter.addData(dangRiBeans);
                    refreshLayout.finishLoadMore();
                }

            }
        });
    }

    /**
     * Loads the user's birthday cards into the header list; on failure the list stays as it was.
     */
    private void listUserBirthdayCard() {
        subscribeOn(ApiClient.getInstance().getCommunityInterface().listUserBirthdayCard(), new HttpSubscriber<PartyBirthBean>(this) {
            @Override
            public void onSuccess(PartyBirthBean o) {
                showBirthCards(o);
            }

            @Override
            public void onError(Throwable e) {

            }

            public void showBirthCards(PartyBirthBean birthBean) {
                // Each card row is clickable through the listener set in initView, which reads the
                // id from the adapter item at the clicked position.
                birthAdapter.setNewData(birthBean.getList());
            }
        });
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int setLayoutID() {
        return R.layout.activity_dang_ri1;
    }

    /**
     * Member rows below the header; each row shows the unit name, user name and time from
     * DangRiBean.
     */
    private class DangRiAdapter extends BaseQuickAdapter<DangRiBean, BaseViewHolder> {

        public DangRiAdapter() {
            super(R.layout.item_dang_ri);
        }

        @Override
        protected void convert(BaseViewHolder helper, DangRiBean item) {
            bindDangRiItem(helper, item);
        }

        protected void bindDangRiItem(BaseViewHolder baseViewHolder, DangRiBean item) {
            baseViewHolder.setText(R.id.tv_unit_name, item.getUnitName()).setText(R.id.tv_user_name, item.getUserName()).setText(R.id.tv_join_time, item.getTime());
        }
    }

    //生日贺卡
    private class BirthCardAdapter extends BaseQuickAdapter<PartyBirthBean.ListBean, BaseViewHolder> {

        public BirthCardAdapter() {
            super(R.layout.item_party_birth);
        }

        @Override
        protected void convert(BaseViewHolder helper, PartyBirthBean.ListBean item) {
            bindBirthItem(helper, item);
        }

        protected void bindBirthItem(BaseViewHolder holder, PartyBirthBean.ListBean bean) {
            // The date comes from createTime through StringUtils2.formatTime with the pattern
            // "yyyy年-MM-dd", and two spaces separate it from the title.
            holder.setText(R.id.tv_birth, StringUtils2.formatTime(bean.getCreateTime(), "yyyy年-MM-dd") + "  " + bean.getTitle());
        }
    }
}

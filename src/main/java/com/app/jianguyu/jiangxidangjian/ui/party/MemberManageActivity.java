/*
 * Shows member counts for one organisational unit, plus one tab per member type. Each tab's page
 * lists that type's members. On start it loads the user's units for the picker and the counts for
 * an empty permission id. Each counts response fills the count labels and rebuilds the tab titles
 * and fragments. The counts reload, with a unit's permission id, when the picker dialog is
 * confirmed or when a new intent arrives carrying a unitName. The picker view is inflated once and
 * reused, so each dialog button detaches it from its parent before the next dialog can attach it
 * again.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.party.PartManagerCount;
import com.app.jianguyu.jiangxidangjian.bean.user.UserUnitBean;
import com.app.jianguyu.jiangxidangjian.common.UserSession;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.ui.other.adapter.ViewPageFragmentAdapter;
import com.app.jianguyu.jiangxidangjian.util.StringUtils2;
import com.app.jianguyu.jiangxidangjian.views.custom.PagerSlidingTabStrip;
import com.app.jianguyu.jiangxidangjian.views.custom.PickValueView;
import com.evverio.component.base.BaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 党员管理
 */
@Route(path = "/base/memberManager")
public class MemberManageActivity extends BaseActivity implements PickValueView.OnSelectedChangeListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.img_bar_right)
    ImageView imgBarRight;
    @BindView(R.id.iv_site)
    ImageView ivSite;
    @BindView(R.id.tv_unit_name)
    TextView tvUnitName;
    @BindView(R.id.tv_change_unit)
    TextView tvChangeUnit;
    @BindView(R.id.iv_all_menber)
    ImageView ivAllMenber;
    @BindView(R.id.tv_all_menber)
    TextView tvAllMenber;
    @BindView(R.id.iv_activists_member)
    ImageView ivActivistsMember;
    @BindView(R.id.tv_activists_member)
    TextView tvActivistsMember;
    @BindView(R.id.iv_develop_member)
    ImageView ivDevelopMember;
    @BindView(R.id.tv_develop_member)
    TextView tvDevelopMember;
    @BindView(R.id.iv_probationary_menber)
    ImageView ivProbationaryMenber;
    @BindView(R.id.tv_probationary_menber)
    TextView tvProbationaryMenber;
    @BindView(R.id.iv_official_menber)
    ImageView ivOfficialMenber;
    @BindView(R.id.tv_official_menber)
    TextView tvOfficialMenber;
    @BindView(R.id.pager_tabstrip)
    PagerSlidingTabStrip pagerTabstrip;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_apply_member)
    TextView tv_apply_member;
    private Context mContext;
    /**
     * Tab labels in the same order as userTypeList. handleCounts fills them before initTabData
     * reads them.
     */
    private String[] titles;
    private ViewPageFragmentAdapter mTabsAdapter;
    private AlertDialog.Builder builder;
    private View rollSelectView;
    private LinearLayout pvLayout;
    private PickValueView pickString;
    /**
     * The wheel's current value, updated on every scroll through onSelected. It only takes effect
     * when the dialog is confirmed.
     */
    private String unitName;
    /**
     * Stays null unless the user belongs to more than one unit, because handleUnits skips shorter
     * lists.
     */
    private String[] unitNames;
    /**
     * Blocks a second dialog while one is open. It is set after show() and cleared by both
     * buttons.
     */
    private boolean isDialogShow;
    /**
     * Used to turn a picked unit name back into its permission id.
     */
    private List<UserUnitBean> userUnitList = new ArrayList<>();
    private List<PartManagerCount.UserTypeListBean> userTypeList = new ArrayList<>();

    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected int setLayoutID() {
        return R.layout.activity_menber_manage;
    }
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mContext = this;
        tvBarTitle.setText("党员管理");
        // The unit picker and its names are set up here; the unit switch reads both.
        initDialog();
        userUnits();
        // No unit has been chosen yet, so an empty id is sent. The same empty id is passed down to
        // every tab fragment.
        unitMemberCountInfo("");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Acts only when the intent carries a non-empty unitName. The name becomes the search bar
        // text, and the counts reload for the intent's permissionId extra.
        if(StringUtils2.isNotEmpty(intent.getStringExtra("unitName"))){
            tv_search.setText(intent.getStringExtra("unitName"));
            unitMemberCountInfo(intent.getStringExtra("permissionId"));
        }
    }


    private void initTabData(String permissionId){
        // Drops the old fragments and tabs so that a reload replaces them rather than appending to
        // them.
        fragments.clear();
        if (mTabsAdapter != null) {
            mTabsAdapter.removeAll();
        }
        for (PartManagerCount.UserTypeListBean userTypeListBean : userTypeList) {
            MemberManageFragment fragment = MemberManageFragment.newInstance(userTypeListBean.getSearchKey(),permissionId);
            fragments.add(fragment);
        }
        // With the limit equal to the tab count, the pager keeps every page alive, so switching
        // tabs does not re-create a page and refetch its list.
        pager.setOffscreenPageLimit(userTypeList.size());
        mTabsAdapter = new ViewPageFragmentAdapter(getSupportFragmentManager(), pagerTabstrip, pager, fragments);
        pagerTabstrip.setSlidingRatio(0.4f);
        pagerTabstrip.setAllowWidthFull(false);
        //循环添加TAB项
        mTabsAdapter.addAllTab(titles);
    }

    /**
     * Only the view and the icon are set here. The buttons are attached to the same builder each
     * time the dialog opens.
     */
    private void initDialog(){
        builder = new AlertDialog.Builder(this).setCancelable(false);// 点击外围不消失
        //设置图标
        builder.setIcon(R.mipmap.ic_launcher);
        LayoutInflater inflater = LayoutInflater.from(this);
        rollSelectView = inflater.inflate(R.layout.dialog_roll_select, null);
        pvLayout = (LinearLayout) rollSelectView.findViewById(R.id.Main_pvLayout);
        pickString = (PickValueView) rollSelectView.findViewById(R.id.pickString);
        pickString.setOnSelectedChangeListener(this);
        builder.setView(rollSelectView);
    }

    @Override
    public void onSelected(PickValueView pickValueView, Object selected, Object selected1, Object selected2) {
        // Only the first column is used. The cast holds because the wheel is filled with the
        // unitNames strings.
        unitName = (String) selected;
    }

    @OnClick({R.id.img_back, R.id.tv_change_unit,R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_change_unit:

                if (! isDialogShow) {
                    try {
                        // The current label is passed as the preselected value. Any exception is
                        // printed and the dialog still opens.
                        pickString.setData(unitNames, tvUnitName.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //显示滚轮视图
                    showDialog(pickString);
                    //监听dialog
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The label changes only when a name has been picked, but the counts
                            // reload in either case.
                            if (StringUtils2.isNotEmpty(unitName)) {
                                tvUnitName.setText(unitName);
                            }
                            // A name that is not in userUnitList maps to an empty id, which loads
                            // the counts the same way as at startup.
                            unitMemberCountInfo(getPermissionId(unitName));
                            ((ViewGroup) rollSelectView.getParent()).removeView(rollSelectView);
                            isDialogShow = false;
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((ViewGroup) rollSelectView.getParent()).removeView(rollSelectView);
                            isDialogShow = false;
                        }
                    }).show();
                    // Set after show() so the button listeners above are already in place.
                    isDialogShow = true;
                }
                break;
            case R.id.ll_search:
                ARouter.getInstance().build("/base/searchMember").navigation();
                break;
        }
    }

    /**
     * Linear search on the exact name; the first match wins if names repeat. Returns an empty
     * string when nothing matches, for example when there are fewer than two units and
     * userUnitList stayed empty.
     */
    private String getPermissionId(String unitName){
        for (UserUnitBean bean : userUnitList) {
            if(unitName.equals(bean.getUnit_name())){
                return bean.getPermission_id();
            }
        }
        return "";
    }

    /**
     * Hides every child of the dialog layout and then shows only the given picker.
     */
    private void showDialog(View v) {
        for (int i = 0; i < pvLayout.getChildCount(); i++) {
            pvLayout.getChildAt(i).setVisibility(View.GONE);
        }
        v.setVisibility(View.VISIBLE);
    }

    //获取登录用户所属基层组织
    private void userUnits(){
       subscribeOn(ApiClient.getInstance().getCommunityInterface().userUnits(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken()),
               new HttpSubscriber<List<UserUnitBean>>(this,"orgList") {
                   @Override
                   public void onSuccess(List<UserUnitBean> o) {
                        handleUnits(o);
                   }

                   @Override
                   public void onError(Throwable e) {

                   }
               });
    }


    /**
     * For units A and B, unitNames becomes [A, B] and userUnitList keeps both. A list of one unit,
     * or none, leaves both fields as they were.
     */
    private void handleUnits(List<UserUnitBean> unitList){
        if(unitList.size()>1) {
            unitNames = new String[unitList.size()];
            for (int i = 0; i < unitList.size(); i++) {
                unitNames[i] = unitList.get(i).getUnit_name();
            }
            userUnitList = unitList;
        }
    }

    /**
     * permissionId is final so that the callback can pass it through handleCounts to each new
     * fragment.
     */
    private void unitMemberCountInfo(final String permissionId){
        subscribeOn(ApiClient.getInstance().getCommunityInterface().unitMemberCountInfo(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(),permissionId),
                new HttpSubscriber<PartManagerCount>(this) {
            @Override
            public void onSuccess(PartManagerCount o) {
                handleCounts(o, permissionId);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void handleCounts(PartManagerCount managerCount, String permissionId){
        // Entries are matched by their Chinese label. Labels outside these six cases are ignored,
        // and a label that gets no entry keeps its previous text.
        for (PartManagerCount.UserNumberListBean userListBean : managerCount.getUserNumberList()) {
            String number = userListBean.getCount()+"";
            switch (userListBean.getName()){
                case "总人数":
                    tvAllMenber.setText(number);
                    break;
                case "正式党员":
                    tvOfficialMenber.setText(number);
                    break;
                case "预备党员":
                    tvProbationaryMenber.setText(number);
                    break;
                case "入党积极分子":
                    tvActivistsMember.setText(number);
                    break;
                case "发展对象":
                    tvDevelopMember.setText(number);
                    break;
                case "入党申请人":
                    tv_apply_member.setText(number);
                    break;
            }
        }

        // titles[i] and the fragment built from userTypeList.get(i) share the index i, so each
        // label sits on its own page.
        userTypeList = managerCount.getUserTypeList();
        titles = new String[userTypeList.size()];
        for(int i=0;i<userTypeList.size();i++) {
            titles[i] = userTypeList.get(i).getName();
        }
        initTabData(permissionId);
    }

    /**
     * Formats a count in units of ten thousand with one decimal place. For example, 12345 becomes
     * 12345/10000f = 1.2345, which prints as "1.2万".
     */
    private String intToWan(int i){
        DecimalFormat df = new DecimalFormat("0.0");
       return df.format(i/10000f)+"万";
    }

}

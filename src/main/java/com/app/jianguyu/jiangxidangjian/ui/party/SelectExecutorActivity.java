/*
 * Lets the user pick organizations and members for one role, and returns the member list to the
 * caller. The int extra "select_member_type" chooses the mode: 1 and 2 set their own title, show
 * both tip texts and ask for phone numbers; 3 hides the tips and does not ask for phones. The
 * starting selection comes from intent extras. Organizations come back from PartyContactActivity
 * through onActivityResult. The member list is replaced by a ContactSortResult event. sortModels
 * is the shared state that the member picker receives, the event replaces and confirm turns back
 * into UserListBean results.
 */
package com.app.jianguyu.jiangxidangjian.ui.party;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.event.ContactSortResult;
import com.app.jianguyu.jiangxidangjian.bean.contacts.SortModel;
import com.app.jianguyu.jiangxidangjian.bean.party.UserListBean;
import com.app.jianguyu.jiangxidangjian.ui.unit.PartyContactActivity;
import com.app.jianguyu.jiangxidangjian.ui.unit.PartyUnitUserActivity;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.evverio.component.base.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectExecutorActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_select_org)
    ImageView ivSelectOrg;
    @BindView(R.id.tv_select_org_please)
    TextView tvSelectOrgPlease;
    @BindView(R.id.tv_select_org_num)
    TextView tvSelectOrgNum;
    @BindView(R.id.rl_select_org)
    RelativeLayout rlSelectOrg;
    @BindView(R.id.tv_selected_org_show)
    TextView tvSelectedOrgShow;
    @BindView(R.id.ll_select_org)
    LinearLayout llSelectOrg;
    @BindView(R.id.tv_select_org_tips)
    TextView tvSelectOrgTips;
    @BindView(R.id.iv_select_member)
    ImageView ivSelectMember;
    @BindView(R.id.tv_select_member_please)
    TextView tvSelectMemberPlease;
    @BindView(R.id.tv_select_member_num)
    TextView tvSelectMemberNum;
    @BindView(R.id.rl_select_member)
    RelativeLayout rlSelectMember;
    @BindView(R.id.tv_selected_member_show)
    TextView tvSelectedMemberShow;
    @BindView(R.id.ll_select_member)
    LinearLayout llSelectMember;
    @BindView(R.id.tv_more_tips)
    TextView tvMoreTips;

    /**
     * Holds the activity itself; used as the Context for intents and toasts.
     */
    private Context context;
    /**
     * 1, 2 or 3 by the switch in initView; defaults to 1 when the extra is absent.
     */
    private int memberType;
    /**
     * selUnitIds and selUnitNames hold the current organization selection; names are
     * space-separated and the count shown is taken from splitting on spaces.
     */
    private String oriUnitId, selUnitIds, selUnitNames, selectedMemberNames, oriUnitName;
    /**
     * Written only by onActivityResult.
     */
    private String[] unitNameParts;
    //是否查询人员的电话号码
    private boolean showPhone;

    private ArrayList<SortModel> sortModels = new ArrayList<>();//调用该类接口以后设置给后面界面

    /**
     * Filled from the intent in initView; becomes null there when the caller passed no
     * "selected_mem_list" extra.
     */
    private ArrayList<UserListBean> selectedMembers = new ArrayList<>();

    @Override
    protected int setLayoutID() {
        return R.layout.activity_select_executor;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        context = this;
        Intent intent = getIntent();
        // A missing extra falls back to mode 1. A value outside 1 to 3 leaves the title and tips
        // as in the layout, and showPhone stays false.
        memberType = intent.getIntExtra("select_member_type", 1);
        switch (memberType) {
            case 1://负责人
                tvTitle.setText(getString(R.string.executor));
                tvSelectOrgTips.setVisibility(View.VISIBLE);
                tvMoreTips.setVisibility(View.VISIBLE);
                showPhone = true;
                break;
            case 2://参与人
                tvTitle.setText(getString(R.string.participant));
                tvSelectOrgTips.setVisibility(View.VISIBLE);
                tvMoreTips.setVisibility(View.VISIBLE);
                showPhone = true;
                break;
            case 3://提议对象
                tvTitle.setText(getString(R.string.suggest_object));
                tvSelectOrgTips.setVisibility(View.INVISIBLE);
                tvMoreTips.setVisibility(View.INVISIBLE);
                showPhone = false;
                break;


        }
        oriUnitId = intent.getStringExtra("ori_unit_id");
        oriUnitName = intent.getStringExtra("ori_unit_name");
        selUnitIds = intent.getStringExtra("select_unit_ids");
        selUnitNames = intent.getStringExtra("select_unit_names");
        // The original unit name is shown first; the selUnitNames block below overwrites it when a
        // selection was passed in.
        if (!TextUtils.isEmpty(oriUnitName)) {
            tvSelectOrgNum.setTextColor(getResources().getColor(R.color.color_0097ee));
            tvSelectOrgNum.setText(oriUnitName);
        }
        // Example: "A B C" splits into 3 parts, so the count label reads 3 and the full names are
        // shown below it; "A" shows the name itself. An empty string splits to one empty part, so
        // only a string made of spaces (e.g. "  ", which splits to zero parts) reaches the last
        // branch.
        if (selUnitNames != null) {
            String[] units = selUnitNames.split(" ");
            if (units.length > 1) {
                tvSelectOrgNum.setTextColor(getResources().getColor(R.color.color_0097ee));
                tvSelectOrgNum.setText(getString(R.string.selected_org_num, units.length));
                tvSelectedOrgShow.setVisibility(View.VISIBLE);
                tvSelectedOrgShow.setText(selUnitNames);
            } else if (units.length > 0) {
                tvSelectOrgNum.setText(selUnitNames);
                tvSelectOrgNum.setTextColor(getResources().getColor(R.color.color_0097ee));
                tvSelectedOrgShow.setVisibility(View.GONE);
            } else {
                tvSelectedOrgShow.setVisibility(View.GONE);
            }
        }
        selectedMembers = intent.getParcelableArrayListExtra("selected_mem_list");
        if (null != selectedMembers && selectedMembers.size() > 0) {
            tvSelectMemberNum.setTextColor(getResources().getColor(R.color.color_0097ee));
            tvSelectMemberNum.setText(getString(R.string.selected_mem_num, selectedMembers.size()));
            tvSelectedMemberShow.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            // Rebuilt from the passed members so that confirm and the member picker start from the
            // caller's selection.
            sortModels.clear();
            // Each UserListBean becomes a SortModel carrying user id, name, unit id and mobile.
            for (UserListBean member : selectedMembers) {
                SortModel model = new SortModel();
                model.setUser_id(member.getUserId());
                model.setUser_name(member.getUserName());
                model.setUnit_id(member.getUnitId());
                model.setMobile_number(member.getMobile());
                sortModels.add(model);
                sb.append("、" + member.getUserName());
            }
            // Every name is prefixed with "、", and substring(1) drops the first one; e.g. [A, B]
            // gives "、A、B", which becomes "A、B". The list is non-empty here, so there is always a
            // leading separator.
            selectedMemberNames = sb.toString().substring(1);
            tvSelectedMemberShow.setText(selectedMemberNames);
        } else {
            tvSelectedMemberShow.setVisibility(View.GONE);
            tvSelectMemberNum.setTextColor(getResources().getColor(R.color.base_text_color));
            tvSelectMemberNum.setText(R.string.please_select_string);
        }

    }


    @OnClick({R.id.iv_back, R.id.tv_confirm, R.id.rl_select_org, R.id.rl_select_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Confirm needs at least one member; no organization is required, and the unit ids
                // and names are returned as they are, possibly null.
                if (sortModels.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("select_unit_ids", selUnitIds);
                    intent.putExtra("select_unit_names", selUnitNames);
                    // Converts sortModels back into UserListBean, copying the same four fields
                    // that initView read.
                    ArrayList<UserListBean> conversionMembers = new ArrayList<>();
                    for (SortModel model : sortModels) {
                        UserListBean member = new UserListBean();
                        member.setUserId(model.getUser_id());
                        member.setUserName(model.getUser_name());
                        member.setUnitId(model.getUnit_id());
                        member.setMobile(model.getMobile_number());
                        conversionMembers.add(member);
                    }
                    intent.putParcelableArrayListExtra("selected_mem_list", conversionMembers);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showToastImmediately(context, "您尚未选择成员,请确认");
                }
                break;
            case R.id.rl_select_org:
                // The picker's extra keys ("oriUnitID", "selUnitIds", ...) differ from this
                // screen's own keys, and it returns "selunitID" and "selunitName".
                Intent orgSelectIntent = new Intent(context, PartyContactActivity.class);
                orgSelectIntent.putExtra("oriUnitID", oriUnitId);
                orgSelectIntent.putExtra("oriUnitName", oriUnitName);
                orgSelectIntent.putExtra("selUnitIds", selUnitIds);
                orgSelectIntent.putExtra("selUnitNames", selUnitNames);
                // Request code 9 is the one onActivityResult checks for.
                startActivityForResult(orgSelectIntent, 9);
                break;
            case R.id.rl_select_member:
                Intent memberSelectIntent = new Intent(context, PartyUnitUserActivity.class);
                // Uses the chosen unit ids, or the original unit when none have been chosen yet.
                memberSelectIntent.putExtra("unitID", TextUtils.isEmpty(selUnitIds) ? oriUnitId : selUnitIds);
                // Sends the current selection as "##userId,unitId" per member, with substring(2)
                // removing the leading "##"; e.g. (u1, A) and (u2, B) give "u1,A##u2,B".
                if (sortModels.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (SortModel model : sortModels) {
                        builder.append("##" + model.getUser_id() + "," + model.getUnit_id());
                    }
                    String selectMemList = builder.toString().trim().substring(2);
                    memberSelectIntent.putExtra("selMemList", selectMemList);
                }
                // All other modes allow any member.
                if (1 == memberType) {//负责人只能选择党员
                    memberSelectIntent.putExtra("isOnlyPartyWorker", true);
                } else {
                    memberSelectIntent.putExtra("isOnlyPartyWorker", false);
                }
                memberSelectIntent.putExtra("is_show_phone", showPhone);
                // onActivityResult does not check request 16; the new member list is applied by
                // onEventMainThread.
                startActivityForResult(memberSelectIntent, 16);
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode && requestCode == 9 && data != null) {
            selUnitIds = data.getStringExtra("selunitID");
            selUnitNames = data.getStringExtra("selunitName");
            unitNameParts = selUnitNames.split(" ");
            if (unitNameParts.length > 1) {
                tvSelectOrgNum.setTextColor(getResources().getColor(R.color.color_0097ee));
                tvSelectOrgNum.setText(getString(R.string.selected_org_num, unitNameParts.length));
                tvSelectedOrgShow.setVisibility(View.VISIBLE);
                tvSelectedOrgShow.setText(selUnitNames);
            } else if (unitNameParts.length > 0) {
                tvSelectOrgNum.setText(selUnitNames);
                tvSelectOrgNum.setTextColor(getResources().getColor(R.color.color_0097ee));
                tvSelectedOrgShow.setVisibility(View.GONE);
            } else {
                tvSelectedOrgShow.setVisibility(View.GONE);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactSortResult result) {
        // Replaces the list reference with the event's list, so confirm and the next member-picker
        // launch use this selection.
        sortModels = (ArrayList<SortModel>) result.getSortModels();
        int num = sortModels.size();
        if (num > 0) {
            StringBuilder builder = new StringBuilder();
            for (SortModel model : sortModels) {
                builder.append("、" + model.getUser_name());
            }
            tvSelectMemberNum.setTextColor(getResources().getColor(R.color.color_0097ee));
            tvSelectMemberNum.setText(getString(R.string.selected_mem_num, num));
            tvSelectedMemberShow.setVisibility(View.VISIBLE);
            // Same join as in initView: drop the leading "、" from the built string.
            selectedMemberNames = builder.toString().substring(1);
            tvSelectedMemberShow.setText(selectedMemberNames);
        } else {
            // An empty selection resets the label to the prompt in the base text color and hides
            // the names line.
            tvSelectedMemberShow.setVisibility(View.GONE);
            tvSelectMemberNum.setTextColor(getResources().getColor(R.color.base_text_color));
            tvSelectMemberNum.setText(R.string.please_select_string);
        }

    }
}

/*
 * Shows the branch committee screen: a member list whose rows open a one-to-one chat, a header
 * banner warning that the term is ending, and a dialog for how many months ahead to remind.
 * onCreate reads the login values from SharedPreferences, adds the header before attaching the
 * adapter, then starts two requests. loadRemindInfo fills termYears, remindMonths and the banner.
 * loadLeaders fills the list and hides the progress indicator. onClick serves the remind icon and
 * both dialog buttons. submitRemindMonths sends the edited value and restores the previous one if
 * the request fails.
 */
package com.app.jianguyu.jiangxidangjian.ui.branch;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jianguyu.jiangxidangjian.R;
import com.app.jianguyu.jiangxidangjian.bean.branch.BranchUserInfo;
import com.app.jianguyu.jiangxidangjian.common.BaseCompatActivity;
import com.app.jianguyu.jiangxidangjian.http.ApiClient;
import com.app.jianguyu.jiangxidangjian.http.HttpSubscriber;
import com.app.jianguyu.jiangxidangjian.nim.session.SessionHelper;
import com.app.jianguyu.jiangxidangjian.ui.branch.adapter.BranchCommitteeAdapter;
import com.app.jianguyu.jiangxidangjian.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evverio.component.view.dialog.BaseDialog;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 支部委员会界面
 * 展示委员列表、任期届满提示,以及换届提前提醒的设置
 */

public class BranchCommitteeActivity extends BaseCompatActivity implements View.OnClickListener {
    @BindView(R.id.re_branch_committee)
    RecyclerView re_branch_committee;
    @BindView(R.id.img_remind)
    ImageView remindImg;
    /**
     * Rebuilt on each tap of the remind icon, so it and monthEdit refer to the latest dialog.
     */
    BaseDialog remindDialog;//设置提前提醒的弹窗
    EditText monthEdit;//弹窗里面编辑提前提醒月数的EditText
    private BranchCommitteeAdapter adapter;
    private KProgressHUD progressHud;
    String userPhone, token, unitId;//基本的参数信息
    /**
     * Stays 3 until loadRemindInfo replaces it. If it turns negative, the dialog shows an empty
     * field.
     */
    private int remindMonths=3;//提前提醒的月数
    private int termYears = 3;//任期的年数,在loadRemindInfo中计算
    private int postType;//职位类型,为1或2时可以设置提前提醒月数
    private  View headerView;

    @Override
    protected int setLayoutID() {
        return R.layout.activity_branch_committee;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressHud = KProgressHUD.create(this).setBackgroundColor(Color.TRANSPARENT).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(true).setAnimationSpeed(2).setDimAmount(0.5f);
        // Dismissed when loadLeaders completes or fails.
        progressHud.show();
        SharedPreferences spf = getSharedPreferences("jiangxidangjian", Context.MODE_PRIVATE);
        // A missing key gives null, which is passed to the requests unchanged.
        userPhone = spf.getString("userphone", null);
        token = spf.getString("token", null);
        unitId = spf.getString("UnitId", null);
        postType = spf.getInt("postType", 0);
        re_branch_committee.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BranchCommitteeAdapter(new ArrayList<BranchUserInfo>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the activity's adapter field, not the callback parameter of the same name,
                // and opens a chat with that member's user id.
                SessionHelper.startP2PSession(BranchCommitteeActivity.this, ((BranchUserInfo) (BranchCommitteeActivity.this.adapter.getData().get(position))).getUser_id());
            }
        });
        String pId=spf.getString("pId","").trim();
        remindImg.setVisibility("A0030D".equals(pId) ? View.VISIBLE : View.INVISIBLE);//只有pId为A0030D时才可见
        // Kept in a field because applyRemindInfo looks up the banner TextView inside it once the
        // remind data arrives.
        headerView=View.inflate(BranchCommitteeActivity.this,R.layout.layout_branch_commitee_head,null);
        adapter.addHeaderView(headerView);
        re_branch_committee.setAdapter(adapter);
        loadRemindInfo();
        loadLeaders();
    }

    /**
     * 获取支部委员会班子提醒设置信息
     */
    public void loadRemindInfo() {
        // Observed on the main thread so applyRemindInfo can update the header. Errors are
        // ignored, which leaves the defaults of 3 years and 3 months.
        ApiClient.getInstance().getHttpInterface().getRemindInformation(userPhone, token, unitId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber<Map<String, Long>>(this, "trasitionInfo") {
            @Override
            public void onSuccess(Map<String, Long> data) {
                applyRemindInfo(data);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable error) {

            }


            /**展示提前提醒设置内容
             */
            public void applyRemindInfo(Map<String, Long> map) {
                if (map != null) {
                    long endTime = map.get("endTime");
                    long remindTime = map.get("remindTime");
                    // Turns milliseconds into whole days by integer division. 1000*60*60*24 is
                    // 86,400,000, which fits in an int, and the long operand keeps the subtraction
                    // in long.
                    int surplusDays = (int) ((endTime - map.get("selectedTime")) / (1000 * 60 * 60 * 24));
                    // For example, 1,095 days gives 1095/365 = 3.0, rounded to 3 years, and 1,000
                    // days gives 2.74, also rounded to 3.
                    termYears = Math.round(surplusDays / 365f);
                    // Takes the days between the remind and end times, divides by 30 and
                    // truncates: 90 days gives 3 months, and so does 100 days.
                    remindMonths=(int)((endTime-remindTime) /(1000 * 60 * 60 * 24)/30);
                    long currentTime=System.currentTimeMillis();
                    // The banner appears only strictly inside the reminder window. Otherwise the
                    // header keeps its layout default.
                    if(currentTime>remindTime&&currentTime<endTime) {
                        TextView tv=(TextView)headerView.findViewById(R.id.tv_commitee_remind);
                        tv.setVisibility(View.VISIBLE);
                    String endTimeString=TimeUtil.getDateTimeString(endTime, "yyyy-MM-dd");
                        SpannableStringBuilder builder=new SpannableStringBuilder("支部委员会于"+endTimeString+"任期届满");
                        // Colours only the date. With yyyy-MM-dd, the span runs from index 6,
                        // after the six-character prefix, to index 16.
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#db752c")),"支部委员会于".length(),("支部委员会于"+endTimeString).length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        tv.setText(builder);
                    }
                }
            }
        });
    }

    /**
     * 提交换届提前提醒的月数到服务器
     */
    public void submitRemindMonths(String months) {
        // Captured before onClick overwrites remindMonths with the new value, so onError can
        // restore the previous one.
        final int oldRemindMonths = remindMonths;
        ApiClient.getInstance().getHttpInterface().remindUnitMembersTransition(userPhone, token, unitId, months).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber<String>(this, "") {
            @Override
            public void onSuccess(String data) {
                showRemindSuccess(data);
            }

            @Override
            public void onCompleted() {
                progressHud.dismiss();
            }

            @Override
            public void onError(Throwable error) {
                remindMonths = oldRemindMonths;
                ToastUtils.showToast(BranchCommitteeActivity.this, "设置提醒失败");
            }


            private void showRemindSuccess(String token) {
                ToastUtils.showToast(BranchCommitteeActivity.this, "设置提醒成功");
            }
        });

    }

    public void loadLeaders() {
        ApiClient.getInstance().getHttpInterface().getleaders(userPhone, token).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber<List<BranchUserInfo>>(this, "datamap") {
            @Override
            public void onSuccess(List<BranchUserInfo> data) {
                showLeaders(data);
            }

            @Override
            public void onCompleted() {
                progressHud.dismiss();
            }

            @Override
            public void onError(Throwable error) {
                progressHud.dismiss();
                ToastUtils.showToast(BranchCommitteeActivity.this, "加载失败");
            }


            private void showLeaders(List<BranchUserInfo> branchUserInfoList) {
                // Replaces the whole list with the server's data.
                adapter.setNewData(branchUserInfoList);
            }
        });
    }

    @OnClick({R.id.icon_back})
    public void back() {
        finish();
    }

    @OnClick({R.id.img_remind})
    @Override
    public void onClick(View view) {
        // The dialog buttons get this activity as their listener only when the dialog is built, so
        // they can be reached only after the remind icon has been tapped.
        switch (view.getId()) {
            case R.id.img_remind: {
                View dialogView = View.inflate(this, R.layout.dialog_committee_remind, null);
                remindDialog = new BaseDialog.Builder(this).setCancelable(true).setCanceledOnTouchOutside(false).setGravity(Gravity.CENTER).setContentView(dialogView).build();
                dialogView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
                dialogView.findViewById(R.id.tv_dialog_enter).setOnClickListener(this);
                monthEdit = (EditText) dialogView.findViewById(R.id.et_dialog_month);
                monthEdit.setText(remindMonths>=0?remindMonths+"":"");
                monthEdit.setEnabled(postType==1||postType==2);//只有postType为1或2时可以编辑提醒月数
                TextView yearText = (TextView) dialogView.findViewById(R.id.et_dialog_year);
                // Fills the term_year format with termYears, which stays 3 until loadRemindInfo
                // arrives.
                yearText.setText(String.format(getString(R.string.term_year), termYears));
                remindDialog.show();
            }
            break;
            case R.id.tv_dialog_cancel: {
                remindDialog.dismiss();
            }
            break;
            case R.id.tv_dialog_enter:
                // For other post types the dialog just closes and nothing is sent.
                if(postType==1||postType==2){
                    String monthsText = monthEdit.getText().toString();
                    // Empty input shows a toast and leaves the dialog open, since break skips the
                    // dismiss below.
                    if (TextUtils.isEmpty(monthsText)) {
                        ToastUtils.showToast(this, "请填入提前提醒月数");
                        break;
                    }
                    // Sent as text. remindMonths is updated right after, so the dialog shows the
                    // new value next time.
                    submitRemindMonths(monthsText);
                    remindMonths=Integer.parseInt(monthsText);
                }
                remindDialog.dismiss();
                break;
        }
    }
}
